package component.interfaces;

import android.content.Context;

/**
 * Hands the application context to components that resolve it through ComponentTransfer.
 */
public interface IAppContext {
    /**
     * Should give the application context, which outlives any one activity.
     */
    Context AppContext();
}
