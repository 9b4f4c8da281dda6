/*
 * Base class for a unit of work run with stored request values. UseCaseHandler sets the request
 * values and the callback first, then calls runUseCase, which passes the stored values to
 * executeUseCase. Subclasses report their outcome through getCallback().
 */
package component.struct.executor;

public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue>
{

    private Q requestValues;

    private UseCaseCallback<P> callback;

    protected abstract void executeUseCase(Q requestValues);

    public UseCaseCallback<P> getCallback()
    {
        return callback;
    }

    /**
     * Package-private, so code outside this package cannot trigger execution directly and goes
     * through UseCaseHandler.
     */
    void runUseCase()
    {
        executeUseCase(requestValues);
    }

    public void setRequestValues(Q requestValues)
    {
        this.requestValues = requestValues;
    }

    public void setCallback(UseCaseCallback<P> useCaseCallback)
    {
        this.callback = useCaseCallback;
    }

    public interface RequestValues
    {
    }


    public interface ResponseValue
    {
    }

    public interface UseCaseCallback<R>
    {
        void onSuccess(R response);

        void onError(Exception e);
    }
}
