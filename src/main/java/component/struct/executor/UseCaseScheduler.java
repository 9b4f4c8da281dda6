/*
 * Decouples where use case work runs from where results are delivered: execute runs the work, and
 * the two notify methods deliver results to a callback.
 */
package component.struct.executor;

public interface UseCaseScheduler
{
    void execute(Runnable runnable);

    <V extends UseCase.ResponseValue> void notifyError(final Exception exception,
                                                       final UseCase.UseCaseCallback<V> useCaseCallback);

    <V extends UseCase.ResponseValue> void notifySuccess(final V response,
                                                         final UseCase.UseCaseCallback<V> useCaseCallback);
}
