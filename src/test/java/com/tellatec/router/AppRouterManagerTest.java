/*
 * Tests which links AppRouterManager.route follows. Only links with the app's scheme and package
 * host are acted on, and "/view/out" opens its decoded url in a browser. A link with no path, or a
 * mini program link whose path cannot be decoded, starts nothing. setUp gives App the Robolectric
 * application and installs RoutingOnCallingThread before init, so routing finishes on the test
 * thread and started activities can be read right after route().
 */
package com.tellatec.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tellatec.commonservice.AppRouterConf;

import component.toolkit.utils.App;

import com.tellatec.testing.RoutingOnCallingThread;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppRouterManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        App.getInstance().application = app;
        RoutingOnCallingThread.install();
        AppRouterManager.INSTANCE.init(app, true, AppRouterConf.Common.scheme, AppRouterConf.Common.packageName, "wx-app-id");
    }

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    @Test
    public void opensOutLinksInTheBrowserAndRefusesOtherSchemesAndHosts() {
        String out = "/view/out?url=https%3A%2F%2Fexample.org%2Fa";
        // These three links differ only in scheme or host. Just the third, built on the base
        // router, should act, so exactly one ACTION_VIEW intent appears, with the percent-encoded
        // url decoded. The second getNextStartedActivity returning null shows the other two
        // started nothing.
        AppRouterManager.INSTANCE.route(app, "other://" + AppRouterConf.Common.packageName + out);
        AppRouterManager.INSTANCE.route(app, AppRouterConf.Common.scheme + "://com.dbj.app" + out);
        AppRouterManager.INSTANCE.route(app, AppRouterConf.Common.getBaseRouter() + out);

        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/a", browser.getDataString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anAppLinkWithNoPathAndAMiniProgramLinkWithAnUndecodablePathAreIgnored() {
        // The base router alone carries no path, and the wx link's path is expected not to decode.
        AppRouterManager.INSTANCE.route(app, AppRouterConf.Common.getBaseRouter());
        AppRouterManager.INSTANCE.route(app, AppRouterConf.Common.getBaseRouter() + "/view/wx?userName=gh_mini&path=abcde");

        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
