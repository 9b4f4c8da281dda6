package com.tellatec.testing;

import com.tellatec.commonservice.AppOptions;
import com.tellatec.server.StandInServer;

import component.toolkit.utils.App;
import component.toolkit.utils.SPUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URI;

/**
 * Starts the stand-in server once per test run on the port of the server setting (chosen by
 * ServerPortListener before the app reads it), and gives each test the server's data fresh from its
 * file, signed out. Also sets the App holder and runs ARouter's interceptors on the calling thread.
 */
public class StandInServerRule extends ExternalResource {

    /**
     * Static, so one server serves every test in the JVM.
     */
    private static StandInServer server;

    public StandInServer server() {
        return server;
    }

    @Override
    protected void before() throws IOException {
        // Set before routing and start-up code reach for App's application.
        App.getInstance().application = RuntimeEnvironment.getApplication();
        RoutingOnCallingThread.install();
        if (server == null) {
            // the port ServerPortListener chose before the app read the setting
            server = new StandInServer(URI.create(System.getProperty(AppOptions.SERVER_PROPERTY)).getPort());
            server.start();
        }
        // Restores the data from its file, undoing the previous test's changes.
        server.reset();
        // Clears the token and uid, so each test starts signed out.
        SPUtils.getInstance("dybx_sp_common_config").clear();
    }

    /**
     * SPUtils keeps its preferences across tests: the next test's app starts as a first start, with no
     * consent stored, so no start-up work of this test's app (InitManager's config fetch) runs into it.
     */
    @Override
    protected void after() {
        SPUtils.getInstance("sp_main").clearSync(true);
    }
}
