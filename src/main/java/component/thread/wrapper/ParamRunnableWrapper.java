/*
 * Adapts a ParamRunnable to the Executable interface, so the typed input goes straight into the
 * task and its result comes straight back from execute.
 */
package component.thread.wrapper;

import component.thread.base.Executable;
import component.thread.base.ParamRunnable;

/**
 * desc   : ParamRunnable Wrapper，可执行的任务，带返回值
 */
public class ParamRunnableWrapper<Input, Output> implements Executable<Input, Output> {

    private ParamRunnable<Input, Output> paramRunnable;

    public ParamRunnableWrapper(ParamRunnable<Input, Output> paramRunnable) {
        this.paramRunnable = paramRunnable;
    }

    @Override
    public Output execute(Input input) {
        return paramRunnable.execute(input);
    }

    @Override
    public boolean isCanceled() {
        // The wrapper keeps no cancel state, so it always reports false, and onCancel below does
        // nothing.
        return false;
    }

    @Override
    public void onCancel() {
    }
}
