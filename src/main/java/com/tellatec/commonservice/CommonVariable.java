package com.tellatec.commonservice;

/**
 * Values the web pages share with the app while it runs: the paper id a page sets (appState), the
 * diacrisis archive type (channel), the answer-analysis setting (sdkVersion) and the archive id
 * (userToken).
 */
public final class CommonVariable {

    /**
     * One shared instance for the whole process.
     */
    public static final CommonVariable instance = new CommonVariable();

    /**
     * Volatile because the pages set it while the app reads it.
     */
    private volatile int appState;
    /**
     * channel and sdkVersion have no setter in this class and stay 0.
     */
    private int channel;
    private int sdkVersion;
    private String userToken = "";

    public int getAppState() {
        return appState;
    }

    public void setAppState(int appState) {
        this.appState = appState;
    }

    public int getChannel() {
        return channel;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public String getUserToken() {
        return userToken;
    }
}
