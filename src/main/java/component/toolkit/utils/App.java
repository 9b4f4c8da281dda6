package component.toolkit.utils;

import android.app.Application;

/**
 * Lazy holder singleton: the instance is created on first getInstance call, thread-safe through
 * class initialization.
 */
public class App {
    private static class Holder {
        private static App instance = new App();
    }

    private App() {
    }

    public static App getInstance() {
        return Holder.instance;
    }

    /**
     * The same holder, as Kotlin callers name it (App.instance).
     */
    public static final App instance = getInstance();

    /**
     * Must be set before any utility that reads it is called, or those calls throw
     * NullPointerException.
     */
    public Application application;

    /**
     * The application field under the name Kotlin callers use (App.getInstance().app).
     */
    public Application getApp() {
        return application;
    }

    public void setApp(Application app) {
        this.application = app;
    }
}
