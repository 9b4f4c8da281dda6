package component.thread.base;

/**
 * A task that FunctionalThread runs: takes an input, gives an output, and can be cancelled.
 */
public interface Executable<Input, Output> {
    Output execute(Input input);

    /**
     * FunctionalThread checks this once before execute and skips the task if true.
     */
    boolean isCanceled();

    void onCancel();
}
