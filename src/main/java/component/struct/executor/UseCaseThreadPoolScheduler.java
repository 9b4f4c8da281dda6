/*
 * Schedules use cases through the FunctionalThread singleton. The work passed to execute runs on a
 * background thread, and success and error callbacks are posted to the UI thread.
 */
package component.struct.executor;

import component.thread.FunctionalThread;

public class UseCaseThreadPoolScheduler implements UseCaseScheduler
{

    @Override
    public <V extends UseCase.ResponseValue> void notifySuccess(final V response, final UseCase.UseCaseCallback<V> callback)
    {
        // The callback is invoked on the UI thread, whichever thread the use case reported success
        // from.
        FunctionalThread
                .getInstance()
                .plan(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        callback.onSuccess(response);
                    }
                })
                .onUiThread()
                .start();
    }

    @Override
    public <V extends UseCase.ResponseValue> void notifyError(final Exception exception, final UseCase.UseCaseCallback<V> callback)
    {

        // Errors follow the same UI-thread route as successes.
        FunctionalThread
                .getInstance()
                .plan(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        callback.onError(exception);
                    }
                })
                .onUiThread()
                .start();

    }

    @Override
    public void execute(Runnable runnable)
    {
        // This keeps use case work off the UI thread.
        FunctionalThread.getInstance()
                .plan(runnable)
                .onBackgroundThread()
                .start();
    }
}
