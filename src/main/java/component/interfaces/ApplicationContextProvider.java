package component.interfaces;

import android.content.Context;

import component.toolkit.utils.App;

/**
 * The IAppContext that ComponentTransfer makes for the "appContext" key: the application that
 * App holds.
 */
public class ApplicationContextProvider implements IAppContext {
    @Override
    public Context AppContext() {
        return App.getInstance().application;
    }
}
