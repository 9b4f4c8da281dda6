package component.thread.base;

/**
 * A task with an input and an output.
 */
public interface ParamRunnable<Input, Output> {
    /**
     * Same shape as Executable.execute, without cancellation.
     */
    Output execute(Input input);
}
