package com.tellatec.testing;

import com.tellatec.commonservice.AppOptions;
import com.tellatec.server.StandInServer;

import component.toolkit.utils.App;
import component.toolkit.utils.SPUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * Starts the stand-in server once per test run, points AppOptions' server setting at it before the
 * app reads it, and gives each test the server's data fresh from its file, signed out. Also sets the App holder.
 */
public class StandInServerRule extends ExternalResource {

    private static StandInServer server;

    public StandInServer server() {
        return server;
    }

    @Override
    protected void before() throws IOException {
        App.getInstance().application = RuntimeEnvironment.getApplication();
        if (server == null) {
            server = new StandInServer();
            System.setProperty(AppOptions.SERVER_PROPERTY, server.start());
        }
        server.reset();
        SPUtils.getInstance("dybx_sp_common_config").clear();
    }
}
