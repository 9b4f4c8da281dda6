/*
 * Robolectric tests of the app shell: consent at first start, the cached splash ad, the main
 * screen's tabs and back-to-exit, routes that require login, WeChat's auth reply, the class scan
 * under a full shared pool, and a study score that opens the result screen. Activities started by
 * the code under test are only recorded by Robolectric. nextStarted takes each recorded intent and
 * the test builds that activity itself, so each flow is driven one screen at a time. Consent is
 * stored as main_showPrivacy in the sp_main preferences. These preferences are cleared before and
 * after each test, so each case starts as a first start unless it stores consent itself.
 */
package com.tellatec.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tellatec.advertisingbusiness.AdvertisingManager;
import com.tellatec.assistant.splash.SplashActivity;
import com.tellatec.assistant.wxapi.WXEntryActivity;
import com.alvobex.bindinterfaceapi.InterfaceBinder;
import com.alvobex.utils.ClassUtils;
import com.alvobex.utils.DefaultPoolExecutor;
import com.rich.oauth.core.RichAuth;
import com.tellatec.commonservice.AppOptions;
import com.tellatec.commonservice.AppRouterConf;
import com.tellatec.passservice.login.ui.LoginActivity;
import com.tellatec.passservice.login.ui.LoginLoadingActivity;
import com.tellatec.router.AppRouterManager;
import com.tellatec.serviceinterface.interfacc.ILoginService;
import com.tellatec.studybusiness.complete.ui.StudyCompleteActivity;
import com.tellatec.minebusiness.ui.MineFragment;
import com.tellatec.testing.MainLooper;
import com.tellatec.testing.SignedInUser;
import com.tellatec.testing.StandInServerRule;
import com.tellatec.webservice.fragment.HomeHybridWebFragment;
import com.tellatec.webservice.hybrid.HybridWebActivity;
import com.tellatec.webservice.normal.NormalWebActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import component.event.Event;
import component.event.EventDispatcher;
import component.event.EventHandler;
import component.toolkit.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    @Rule
    public final StandInServerRule standIn = new StandInServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // sp_advertising is cleared as well, so a splash ad only appears in the test that fetches
        // one.
        SPUtils.getInstance("sp_main").clear();
        SPUtils.getInstance("sp_advertising").clear();
    }

    @After
    public void tearDown() {
        SPUtils.getInstance("sp_main").clear();
        // the next test's APP routes with its own context (destroy works in debug mode only)
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** Runs the main looper (its clock too) until an activity was started; returns its intent. */
    static Intent nextStarted(Application app) throws InterruptedException {
        // Polls for up to 10 s of real time, moving the looper clock 100 ms per round and sleeping
        // 10 ms. Returns null when no activity was started, which makes the caller's next use of
        // the intent fail.
        long end = System.currentTimeMillis() + 10_000;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return next;
    }

    /** Starts the manifest's launcher, as the launcher app does. */
    private SplashActivity launch() {
        // The launch intent is resolved from the manifest, so this also checks that the launcher
        // entry is SplashActivity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    private MainActivity openMain() throws InterruptedException {
        // The next started activity must be MainActivity; it is then built with that intent.
        Intent main = nextStarted(app);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    private static Fragment shown(MainActivity main) {
        // Idling first lets pending fragment transactions commit. The method then returns the
        // first fragment that is not hidden, or null.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) return fragment;
        }
        return null;
    }

    @Test
    public void theFirstStartAsksForConsentAndAgreeingReachesTheHomeWebTab() throws InterruptedException {
        SplashActivity splash = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        // On a first start, the latest dialog is the showing privacy dialog.
        assertTrue(privacy instanceof PrivacyProtocolDialog && privacy.isShowing());
        List<Object> configFetched = new ArrayList<>();
        EventHandler config = configFetched::add;
        // Subscribed before the confirm click, so the dispatch that follows it cannot be missed.
        EventDispatcher.getInstance().subscribe(1048594, config);
        privacy.findViewById(R.id.privacy_tv_confirm).performClick();
        MainActivity main = openMain();
        // agreeing started the app's services: the config fetch has ended
        MainLooper.idleUntil(() -> !configFetched.isEmpty());
        EventDispatcher.getInstance().unsubscribe(1048594, config);
        // Agreeing stores consent as true.
        assertTrue(SPUtils.getInstance("sp_main").getBoolean("main_showPrivacy", false));
        assertTrue(splash.isFinishing());
        Fragment home = shown(main);
        assertTrue(home instanceof HomeHybridWebFragment);
        // The home tab's fragment gets homeUrl as its url argument.
        assertEquals(AppOptions.URL.homeUrl(), home.getArguments().getString("url"));
    }

    @Test
    public void decliningConsentClosesTheApp() {
        SplashActivity splash = launch();
        // Closing the dialog finishes the splash screen without storing consent.
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_tv_close).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(SPUtils.getInstance("sp_main").getBoolean("main_showPrivacy", false));
    }

    @Test
    public void aSecondStartSkipsTheDialog() throws InterruptedException {
        SPUtils.getInstance("sp_main").putBoolean("main_showPrivacy", true);
        SplashActivity splash = launch();
        // With consent stored, no dialog is created at all.
        assertNull(ShadowDialog.getLatestDialog());
        openMain();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aCachedSplashAdShowsAndItsSkipGoesToMain() throws InterruptedException {
        SPUtils.getInstance("sp_main").putBoolean("main_showPrivacy", true);
        SignedInUser.signIn(standIn.server());
        // Fetching the ad info stores its raw JSON in sp_advertising; the wait below lasts until
        // that stored string is non-empty.
        AdvertisingManager.INSTANCE.fetchAdvertisingInfo();
        MainLooper.idleUntil(() -> !SPUtils.getInstance("sp_advertising").getString("advertising_raw_json", "").isEmpty());
        SplashActivity splash = launch();
        // After 600 ms of clock the skip button shows "跳过3".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TextView skip = splash.findViewById(com.tellatec.advertisingbusiness.R.id.tv_close);
        assertEquals("跳过3", skip.getText().toString());
        skip.performClick();
        Intent main = nextStarted(app);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // getBooleanExtra defaults to true here, so the assertion holds only when the extra is
        // present and false.
        assertFalse(main.getBooleanExtra("mainIsShowDialog", true));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theBottomTabsSwitchFragmentsAndTheMineTabShows() throws InterruptedException {
        SPUtils.getInstance("sp_main").putBoolean("main_showPrivacy", true);
        launch();
        MainActivity main = openMain();
        BottomNavigationView tabs = main.findViewById(R.id.nav_view);
        // setSelectedItemId goes through the view's selection listener, as a tap does.
        tabs.setSelectedItemId(R.id.navigation_study);
        assertEquals(AppOptions.URL.studyUrl(), shown(main).getArguments().getString("url"));
        tabs.setSelectedItemId(R.id.navigation_mine);
        assertTrue(shown(main) instanceof MineFragment);
        tabs.setSelectedItemId(R.id.navigation_home);
        assertEquals(AppOptions.URL.homeUrl(), shown(main).getArguments().getString("url"));
    }

    @Test
    public void backTwiceExits() throws InterruptedException {
        SPUtils.getInstance("sp_main").putBoolean("main_showPrivacy", true);
        launch();
        MainActivity main = openMain();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // After the first back press the process is still alive; ShadowProcess records a kill
        // instead of performing it.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second press with no clock time between the two kills the process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Gives consent on the first start, which starts the app's services, and opens the main screen. */
    private MainActivity agreeAndOpenMain() throws InterruptedException {
        launch();
        List<Object> configFetched = new ArrayList<>();
        EventHandler config = configFetched::add;
        EventDispatcher.getInstance().subscribe(1048594, config);
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_tv_confirm).performClick();
        MainActivity main = openMain();
        MainLooper.idleUntil(() -> !configFetched.isEmpty());
        EventDispatcher.getInstance().unsubscribe(1048594, config);
        return main;
    }

    /** Signs in by SMS on the login screen, as the pass area's screen asks. */
    private void smsLogin(LoginActivity login) throws InterruptedException {
        String phone = "13800000001";
        ((TextView) login.findViewById(com.tellatec.passservice.R.id.et_num_input)).setText(phone);
        ((CheckBox) login.findViewById(com.tellatec.passservice.R.id.passCheckBox)).setChecked(true);
        login.findViewById(com.tellatec.passservice.R.id.tv_identify_get).performClick();
        // Waits until the server has recorded a code for this phone under sentCodes, then types
        // that code and taps login. The consent checkbox is ticked before the code is requested.
        MainLooper.idleUntil(() -> standIn.server().data().getJSONObject("sentCodes").getString(phone) != null);
        ((TextView) login.findViewById(com.tellatec.passservice.R.id.et_identify))
                .setText(standIn.server().data().getJSONObject("sentCodes").getString(phone));
        login.findViewById(com.tellatec.passservice.R.id.tv_login_common).performClick();
    }

    /** Goes through the login screens a logged-out route opens and checks the route then opens the page. */
    private void assertAnSmsLoginThenOpens(String page) throws InterruptedException {
        // A logged-out route first starts LoginLoadingActivity, which then starts LoginActivity.
        // After the SMS login, the original route is replayed and opens NormalWebActivity with the
        // page as its url extra.
        Robolectric.buildActivity(LoginLoadingActivity.class, nextStarted(app)).setup();
        Intent loginIntent = nextStarted(app);
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        smsLogin(Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get());
        Intent replayed = nextStarted(app);
        assertEquals(NormalWebActivity.class.getName(), replayed.getComponent().getClassName());
        assertEquals(page, replayed.getStringExtra("url"));
    }

    @Test
    public void aRouteNeedingLoginOpensLoginAndGoesOnAfterAnSmsLogin() throws InterruptedException {
        RichAuth.getInstance().setNumber(null);
        MainActivity main = agreeAndOpenMain();
        String page = AppOptions.URL.getServiceAgreementUrl();
        // Uri.encode keeps the page URL's own query characters inside the url parameter;
        // requireLogin=1 in the route's query is what asks for login.
        AppRouterManager.INSTANCE.route(main, AppRouterConf.Common.getBaseRouter() + "/view/in/web/norm?requireLogin=1&url=" + Uri.encode(page));
        // logged out: the one-click login finds no number and gives way to the SMS login
        assertAnSmsLoginThenOpens(page);
    }

    @Test
    public void aRouteNeedingLoginByItsExtrasKeepsItsOtherExtrasAfterAnSmsLogin() throws InterruptedException {
        RichAuth.getInstance().setNumber(null);
        MainActivity main = agreeAndOpenMain();
        String page = AppOptions.URL.getServiceAgreementUrl();
        // Here requireLogin and url travel as ARouter extras instead of query parameters, and url
        // must still reach the replayed page.
        ARouter.getInstance().build("/web/norm").withString("requireLogin", "1").withString("url", page).navigation(main);
        assertAnSmsLoginThenOpens(page);
    }

    @Test
    public void weChatsAuthReplyReachesTheLoginScreenAsEventMinus101() throws InterruptedException {
        agreeAndOpenMain();
        ARouter.getInstance().build("/pass/login").navigation();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(app)).setup().get();
        // WeChat is not installed here: the login screen listens as its WeChat button makes it
        EventDispatcher.getInstance().subscribe(-101, login);
        SendAuth.Resp resp = new SendAuth.Resp();
        // ERR_OK with a code is what the login screen receives as a successful authorisation.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-bound";
        // as WeChat starts the app's entry activity with its reply
        Bundle reply = new Bundle();
        resp.toBundle(reply);
        String content = "weixin://sendresp";
        // content and sdkVersion are each used twice: in their own extras and as inputs to the
        // checksum extra, so changing one means the checksum is computed from the new value.
        int sdkVersion = 0x27000D00;
        Intent intent = new Intent(app, WXEntryActivity.class).putExtras(reply)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // The entry activity finishes itself once it has handled the reply.
        assertTrue(entry.isFinishing());
        ILoginService loginService = InterfaceBinder.getInstance().getService(ILoginService.class);
        long end = System.currentTimeMillis() + 10_000;
        // Same polling as nextStarted: up to 10 s, 100 ms of looper clock and 10 ms of sleep per
        // round, until the login service reports a login.
        while (!loginService.isLogin() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Unsubscribed before the assertion, so a failure does not leave the screen subscribed.
        EventDispatcher.getInstance().unsubscribe(-101, login);
        assertTrue(loginService.isLogin());
    }

    @Test
    public void theServiceScanFinishesWhileTheSharedPoolIsFull() throws Exception {
        // Holds every pool task submitted below until the finally block counts it down.
        CountDownLatch release = new CountDownLatch(1);
        ExecutorService caller = Executors.newSingleThreadExecutor();
        // A task that happens to run on the test thread itself skips the wait, so filling the pool
        // can never block this loop.
        Thread self = Thread.currentThread();
        DefaultPoolExecutor pool = DefaultPoolExecutor.getInstance();
        try {
            // every worker busy and the queue full, so the scan's own task is rejected
            while (pool.getActiveCount() < pool.getCorePoolSize() || pool.getQueue().remainingCapacity() > 0) {
                pool.execute(() -> {
                    try {
                        if (Thread.currentThread() != self) release.await();
                    } catch (InterruptedException ignored) {
                    }
                });
            }
            // Runs the scan on its own thread so get can time out; the prefix ends in a dot, and
            // the result must include MainActivity.
            Future<Set<String>> scan = caller.submit(() -> ClassUtils.getFileNameByPackageName(app, "com.tellatec.assistant."));
            assertTrue(scan.get(10, TimeUnit.SECONDS).contains(MainActivity.class.getName()));
        } finally {
            // Frees the blocked pool workers even when the scan fails or times out. shutdownNow
            // then ends the caller thread.
            release.countDown();
            caller.shutdownNow();
        }
    }

    @Test
    public void theStudyScoreFromAWebPageShowsTheResultScreen() throws InterruptedException {
        // ActivityLifeCycle is registered only for this test and unregistered once the result
        // screen's intent is taken.
        app.registerActivityLifecycleCallbacks(ActivityLifeCycle.INSTANCE);
        ARouter.getInstance().build("/web/hybrid").withString("url", AppOptions.URL.studyUrl()).navigation();
        HybridWebActivity web = Robolectric.buildActivity(HybridWebActivity.class, nextStarted(app)).setup().get();
        // the web page's study bridge reports the score
        EventDispatcher.getInstance().dispatch(new Event(1048579, 95f));
        Intent result = nextStarted(app);
        app.unregisterActivityLifecycleCallbacks(ActivityLifeCycle.INSTANCE);
        assertEquals(StudyCompleteActivity.class.getName(), result.getComponent().getClassName());
        // The float from the event becomes the score extra of StudyCompleteActivity.
        assertEquals(95f, result.getFloatExtra("score", 0), 0);
        // The web screen that reported the score is finishing.
        assertTrue(web.isFinishing());
    }
}
