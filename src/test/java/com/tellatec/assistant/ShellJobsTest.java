package com.tellatec.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tellatec.assistant.wxapi.WXEntryActivity;
import com.tellatec.commonservice.AppOptions;
import com.tellatec.commonservice.AppRouterConf;
import com.tellatec.router.AppRouterManager;
import com.tellatec.studybusiness.complete.ui.StudyCompleteActivity;
import com.tellatec.testing.StandInServerRule;
import com.tellatec.webservice.hybrid.HybridWebActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import component.event.Event;
import component.event.EventDispatcher;
import component.event.EventHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    @Rule
    public final StandInServerRule standIn = new StandInServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppRouterManager.INSTANCE.init(app, true, AppRouterConf.Common.scheme, AppRouterConf.Common.packageName, "wx");
    }

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    /** Runs the main looper (its clock too) until an activity was started; returns its intent. */
    static Intent nextStarted(Application app) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return next;
    }

    @Test
    public void weChatsAuthReplyIsDispatchedAsEventMinus101() {
        List<Object> codes = new ArrayList<>();
        EventHandler login = event -> codes.add(event.getData());
        EventDispatcher.getInstance().subscribe(-101, login);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-auth-code";
        // as WeChat starts the app's entry activity with its reply
        Bundle reply = new Bundle();
        resp.toBundle(reply);
        String content = "weixin://sendresp";
        int sdkVersion = 0x27000D00;
        Intent intent = new Intent(app, WXEntryActivity.class).putExtras(reply)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        EventDispatcher.getInstance().unsubscribe(-101, login);
        assertEquals(List.of("wx-auth-code"), codes);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void theStudyScoreFromAWebPageShowsTheResultScreen() throws InterruptedException {
        // the study route table comes into the build with the lesson screens (issue 12): its result route
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/study/result", RouteMeta.build(RouteType.ACTIVITY,
                StudyCompleteActivity.class, "/study/result", "study", null, -1, Integer.MIN_VALUE)));
        app.registerActivityLifecycleCallbacks(ActivityLifeCycle.INSTANCE);
        ARouter.getInstance().build("/web/hybrid").withString("url", AppOptions.URL.studyUrl()).navigation();
        HybridWebActivity web = Robolectric.buildActivity(HybridWebActivity.class, nextStarted(app)).setup().get();
        // the web page's study bridge reports the score
        EventDispatcher.getInstance().dispatch(new Event(1048579, 95f));
        Intent result = nextStarted(app);
        app.unregisterActivityLifecycleCallbacks(ActivityLifeCycle.INSTANCE);
        assertEquals(StudyCompleteActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(95f, result.getFloatExtra("score", 0), 0);
        assertTrue(web.isFinishing());
    }
}
