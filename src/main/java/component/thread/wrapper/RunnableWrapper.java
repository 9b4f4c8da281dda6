/*
 * Adapts a plain Runnable to Executable: execute ignores its input and returns null after the run,
 * and the task never reports itself canceled.
 */
package component.thread.wrapper;

import component.thread.base.Executable;

public class RunnableWrapper<Input, Output> implements Executable<Input, Output> {

    private Runnable runnable;

    public RunnableWrapper(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public Output execute(Input input) {
        runnable.run();
        return null;
    }

    @Override
    public boolean isCanceled() {
        return false;
    }

    @Override
    public void onCancel() {
    }
}
