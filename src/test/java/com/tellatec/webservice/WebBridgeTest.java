package com.tellatec.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvobex.bindinterfaceannoatation.BindImpl;
import com.tellatec.commonservice.AppOptions;
import com.tellatec.commonservice.AppRouterConf;
import com.tellatec.reddotinterface.interfacc.IRedDotService;
import com.tellatec.router.AppRouterManager;
import com.tellatec.serviceinterface.interfacc.ILoginService;
import com.tellatec.serviceinterface.interfacc.IUserInfoService;
import com.tellatec.testing.StandInServerRule;
import com.tellatec.webservice.hybrid.HybridWebActivity;
import com.tellatec.webservice.pure.PureWebActivity;

import component.event.EventDispatcher;
import component.event.EventHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The page's part is played by calling the bridge as a page does: onJsPrompt with the message JSON. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    @Rule
    public final StandInServerRule standIn = new StandInServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private String page;
    private HybridWebActivity activity;
    private WebView web;

    @BindImpl
    public static class SignedInUser implements ILoginService, IUserInfoService, IRedDotService {
        static final List<String> readRedDots = new ArrayList<>();
        public boolean isLogin() { return true; }
        public void gotoLogin(Activity activity) { }
        public void loginOut(boolean gotoLogin) { }
        public String getToken() { return "token-1"; }
        public void requestUserInfo() { }
        public String getUid() { return "42"; }
        public String getBirthday() { return ""; }
        public String getPic() { return ""; }
        public String getGrade() { return ""; }
        public String getGradeId() { return "3"; }
        public String getMobile() { return ""; }
        public String getDescribeTxt() { return ""; }
        public String getEquityLevelIcon() { return ""; }
        public String getWXHeadUrl() { return ""; }
        public String getWXNickName() { return ""; }
        public String getWXBindStatus() { return ""; }
        public String getUserName() { return "Ann"; }
        public void getRedDotInfo() { }
        public void reportReadRedDot(String key, boolean isRead) { readRedDots.add(key + "=" + isRead); }
        public void clearLocalInfo() { }
    }

    @Before
    public void setUp() {
        AppRouterManager.INSTANCE.init(app, true, AppRouterConf.Common.scheme, AppRouterConf.Common.packageName, "wx-app-id");
        page = AppOptions.URL.homeUrl();
        activity = WebScreensTest.open(HybridWebActivity.class, "/web/hybrid", page);
        web = WebScreensTest.webView(activity);
    }

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    private String prompt(WebView view, String handler, String action, String params) {
        JsPromptResult result = new JsPromptResult(answered -> { });
        String message = "{\"handler\":\"" + handler + "\",\"action\":\"" + action + "\",\"params\":" + params
                + ",\"callbackId\":\"7\",\"callbackFunction\":\"onAnswer\",\"msgType\":\"sync\"}";
        shadowOf(view).getWebChromeClient().onJsPrompt(view, page, message, "", result);
        return result.getStringResult();
    }

    private String prompt(String handler, String action, String params) {
        return prompt(web, handler, action, params);
    }

    @Test
    public void getTokenAnswersTheLoginToken() {
        assertEquals("token-1", prompt("Common", "getToken", "{}"));
    }

    @Test
    public void loginStatusReportsOneWhenSignedIn() {
        prompt("Common", "loginStatus", "{}");
        assertEquals("javascript:onAnswer('7','1');", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void exeRouterOpensTheAppRoute() {
        String url = AppRouterConf.Common.getBaseRouter() + "/view/in/web/pure?url=" + Uri.encode(page);
        prompt("Common", "exeRouter", "{\"url\":\"" + url + "\"}");
        assertEquals(PureWebActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void getUserInformationAnswersTheUserAndReachesTheCallback() {
        String answer = prompt("UserInfo", "getUserInformation", "{}");
        JSONObject user = JSON.parseObject(answer);
        assertEquals("token-1", user.getString("usertoken"));
        assertEquals("42", user.getJSONObject("userinfo").getString("userid"));
        assertEquals("Ann", user.getJSONObject("userinfo").getString("userName"));
        assertEquals("javascript:onAnswer('7','" + answer.replace("\"", "\\\"") + "');",
                shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void answerSendsTheScore() {
        List<Object> scores = new ArrayList<>();
        EventHandler handler = event -> scores.add(event.getData());
        EventDispatcher.getInstance().subscribe(1048579, handler);
        prompt("Study", "answer", "{\"score\":\"87.5\"}");
        EventDispatcher.getInstance().unsubscribe(1048579, handler);
        assertEquals(List.of(87.5f), scores);
    }

    @Test
    public void exchangeClosesTheOtherWebPagesButNotTheExchangePage() {
        HybridWebActivity exchange = WebScreensTest.open(HybridWebActivity.class, "/web/hybrid",
                AppOptions.EnvironmentConfig.getH5Host() + "courseExchange/index");
        prompt(WebScreensTest.webView(exchange), "Order", "exchange", "{\"result\":\"success\"}");
        assertTrue(activity.isFinishing());
        assertFalse(exchange.isFinishing());
    }

    @Test
    public void clickEventReportsTheRedDotRead() {
        SignedInUser.readRedDots.clear();
        prompt("RedDot", "clickEvent", "{\"id\":\"mine_orders\"}");
        assertEquals(List.of("mine_orders=true"), SignedInUser.readRedDots);
    }

    @Test
    public void anUnknownHandlerAnswersEmpty() {
        assertEquals("", prompt("Nobody", "getToken", "{}"));
    }
}
