/*
 * Adapts a CancelRunnable to the Executable interface: execute ignores its input, runs the task
 * and returns null, while the cancel check and cancel callback pass straight through to the
 * wrapped task.
 */
package component.thread.wrapper;

import component.thread.base.CancelRunnable;
import component.thread.base.Executable;

/**
 * desc   : CancelRunnable Wrapper,可取消的可执行的任务，不带返回值
 */
public class CancelRunnableWrapper<Input, Output> implements Executable<Input, Output> {

    private CancelRunnable runnable;

    public CancelRunnableWrapper(CancelRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public Output execute(Input input) {
        runnable.run();
        return null;
    }

    @Override
    public boolean isCanceled() {
        return runnable.isCanceled();
    }

    @Override
    public void onCancel() {
        runnable.onCancel();
    }
}
