/*
 * Tests that the web screens of the app open through their ARouter routes and behave as expected:
 * the hybrid screen loads pages on the app's H5 host and refuses other hosts, the normal screen
 * shows the page title and the offline error, the pure screen loads its URL, and the home fragment
 * reloads on app events and guards pages that need login. Each test routes the same way the app
 * does and then finds the screen's WebView by walking its views. Robolectric's shadow WebView
 * records loads but runs no page, so the tests call the client callbacks themselves.
 */
package com.tellatec.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tellatec.commonservice.AppOptions;
import com.tellatec.commonservice.AppRouterConf;
import com.tellatec.router.AppRouterManager;
import com.tellatec.testing.SignedInUser;
import com.tellatec.testing.StandInServerRule;
import com.tellatec.uicomponent.CommonHeaderView;
import com.tellatec.webservice.fragment.HomeHybridWebFragment;
import com.tellatec.webservice.hybrid.HybridWebActivity;

import component.event.Event;
import component.event.EventDispatcher;
import component.toolkit.utils.NetworkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    @Rule
    public final StandInServerRule standIn = new StandInServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppRouterManager.INSTANCE.init(app, true, AppRouterConf.Common.scheme, AppRouterConf.Common.packageName, "wx-app-id");
        // NetworkUtils keeps a ConnectivityManager in a static field, so clearing it before every
        // test keeps a manager from an earlier test's application from carrying over; the offline
        // check changes the network state on this application's manager.
        Field cached = NetworkUtils.class.getDeclaredField("connectivityManager");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    @After
    public void tearDown() {
        // The router is set up again in every setUp, so its state is dropped after each test.
        ARouter.getInstance().destroy();
    }

    /** Opens the route the way the app does and starts the activity ARouter asked for. */
    static <T extends Activity> T open(Class<T> type, String path, String url) {
        // The URL travels as the "url" string extra, the same key the screens read.
        ARouter.getInstance().build(path).withString("url", url).navigation();
        // Under Robolectric the navigation only records the start intent, and this call takes it
        // off that queue.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Checks that the route resolved to the expected activity before the test goes on with it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent hands its extras to the activity; setup runs it
        // through create, start and resume so its WebView has loaded.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null when the tree
     * holds none.
     */
    static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // The instanceof test runs on each pass, so a view that is not a ViewGroup ends the loop
        // at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static WebView webView(Activity activity) {
        // Searching from the decor view covers the whole window, whatever layout the activity
        // sets.
        return webView(activity.getWindow().getDecorView());
    }

    @Test
    public void hybridOpensAnAppPageAndRefusesAForeignHost() {
        // A path on the configured H5 host, which the hybrid screen accepts.
        String page = AppOptions.EnvironmentConfig.getH5Host() + "courseExchange/index";
        assertEquals(page, shadowOf(webView(open(HybridWebActivity.class, "/web/hybrid", page))).getLastLoadedUrl());
        HybridWebActivity foreign = open(HybridWebActivity.class, "/web/hybrid", "https://foreign.invalid/page");
        // A host outside the app is not loaded; the WebView is left on a blank page.
        assertEquals("about:blank", shadowOf(webView(foreign)).getLastLoadedUrl());
    }

    /** Plays the WebView's part of a page load, which Robolectric's WebView does not run. */
    private static void finishLoading(WebView web, String url) {
        // Started comes before finished, in the order a real load would call them.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    @Test
    public void normLoadsAnyUrlWithItsTitleAndShowsTheErrorWhenOffline() {
        String url = "https://foreign.invalid/agreement";
        Activity norm = open(com.tellatec.webservice.normal.NormalWebActivity.class, "/web/norm", url);
        WebView web = webView(norm);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The header title is set from the finished page, so it can only be checked after this.
        finishLoading(web, url);
        CommonHeaderView header = norm.findViewById(com.tellatec.WebService.R.id.chv_header);
        assertEquals(web.getTitle(), header.centerTitle.getText().toString());
        assertTrue(web.isShown());

        // Clearing the active network makes the device look offline to this application.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Finishing the load again while offline has to bring up the error state with its retry
        // button.
        finishLoading(web, url);
        assertTrue(norm.findViewById(com.tellatec.uicomponent.R.id.state_btn_retry).isShown());
    }

    @Test
    public void pureLoadsItsUrl() {
        String url = AppOptions.EnvironmentConfig.getH5Host() + "agreement/child";
        Activity pure = open(com.tellatec.webservice.pure.PureWebActivity.class, "/web/pure", url);
        assertEquals(url, shadowOf(webView(pure)).getLastLoadedUrl());
    }

    /** The home tab's web page with its arguments, in a host activity. */
    private static HomeHybridWebFragment openHome(int webType) {
        // The fragment reads the page to load from the "url" argument and its behaviour from
        // "webType".
        HomeHybridWebFragment home = new HomeHybridWebFragment();
        Bundle arguments = new Bundle();
        arguments.putString("url", AppOptions.URL.homeUrl());
        arguments.putInt("webType", webType);
        home.setArguments(arguments);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its view and WebView exist when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    @Test
    public void homeFragmentLoadsTheHomePageAndReloadsOnLoginAndLogout() {
        HomeHybridWebFragment home = openHome(0);
        WebView web = webView(home.getView());
        assertEquals(AppOptions.URL.homeUrl(), shadowOf(web).getLastLoadedUrl());

        // Each of the two event codes has to make the fragment load the home page again.
        for (int event : new int[] {5242880, 5242881}) {
            // Moving the WebView off the home page first means the later assertion can only pass
            // through a fresh reload, not the first load.
            web.loadUrl("about:blank");
            EventDispatcher.getInstance().dispatch(new Event(event, null));
            // The fragment handles the event through the main looper, so the looper is drained
            // before checking.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(AppOptions.URL.homeUrl(), shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void aHomePageThatNeedsLoginShowsTheLoginGuideUntilTheUserSignsIn() {
        // Type 1 is the variant whose page needs a signed-in user.
        HomeHybridWebFragment home = openHome(1);
        WebView web = webView(home.getView());
        // Reporting full progress plays the end of the load, which is when the fragment decides
        // whether to show the login guide.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertTrue(home.getView().findViewById(com.tellatec.uicomponent.R.id.state_btn_login).isShown());

        // Signs a user in against the test server before the fragment is told to reload.
        SignedInUser.signIn(standIn.server());
        EventDispatcher.getInstance().dispatch(new Event(5242880, null));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        View guide = home.getView().findViewById(com.tellatec.uicomponent.R.id.state_btn_login);
        // Passes both when the guide view is gone and when it is still there but hidden.
        assertTrue(guide == null || !guide.isShown());
    }
}
