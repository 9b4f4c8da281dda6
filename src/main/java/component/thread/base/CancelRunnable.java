package component.thread.base;

/**
 * A Runnable that can be cancelled.
 */
public interface CancelRunnable extends Runnable {
    /**
     * Whether cancel was requested; onCancel is the notice of it.
     */
    boolean isCanceled();

    void onCancel();
}
