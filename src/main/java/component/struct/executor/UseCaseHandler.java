/*
 * Runs a UseCase on the scheduler and sends its outcome back through the same scheduler. execute
 * stores the request values, wraps the caller's callback, and submits runUseCase as a task. When
 * the use case calls onSuccess or onError on the wrapper, the result goes to notifySuccess or
 * notifyError. That lets the scheduler pick the thread on which the caller's callback runs. The
 * shared instance uses UseCaseThreadPoolScheduler.
 */
package component.struct.executor;

public class UseCaseHandler
{

    private static UseCaseHandler instance;

    private final UseCaseScheduler scheduler;

    public UseCaseHandler(UseCaseScheduler scheduler)
    {
        this.scheduler = scheduler;
    }

    /**
     * Created on the first call without any locking.
     */
    public static UseCaseHandler getInstance()
    {
        if (instance == null)
        {
            instance = new UseCaseHandler(new UseCaseThreadPoolScheduler());
        }
        return instance;
    }

    private <V extends UseCase.ResponseValue> void notifyError(final Exception response,
                                                               final UseCase.UseCaseCallback<V> useCaseCallback)
    {
        scheduler.notifyError(response, useCaseCallback);
    }

    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValue> void execute(
            final UseCase<T, R> useCase, T values, UseCase.UseCaseCallback<R> callback)
    {
        useCase.setRequestValues(values);
        // The subclass only sees this wrapper, so its results reach the caller through the
        // scheduler and not directly.
        useCase.setCallback(new UseCaseHandler.UiCallbackWrapper<R>(callback, this));

        // The use case body runs on whatever thread the scheduler's execute picks.
        scheduler.execute(new Runnable()
        {
            @Override
            public void run()
            {
                useCase.runUseCase();
            }
        });
    }

    public <V extends UseCase.ResponseValue> void notifySuccess(final V response,
                                                                final UseCase.UseCaseCallback<V> useCaseCallback)
    {
        scheduler.notifySuccess(response, useCaseCallback);
    }

    /**
     * Holds the caller's real callback and the handler whose scheduler delivers results to it.
     */
    private static final class UiCallbackWrapper<V extends UseCase.ResponseValue> implements
            UseCase.UseCaseCallback<V>
    {
        private final UseCase.UseCaseCallback<V> callback;

        private final UseCaseHandler handler;

        public UiCallbackWrapper(UseCase.UseCaseCallback<V> callback, UseCaseHandler handler)
        {
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public void onError(Exception response)
        {
            handler.notifyError(response, callback);
        }


        @Override
        public void onSuccess(V response)
        {
            handler.notifySuccess(response, callback);
        }
    }
}
