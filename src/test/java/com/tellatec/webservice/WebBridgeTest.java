/*
 * Checks the JavaScript bridge of HybridWebActivity. Each test feeds onJsPrompt of the WebView's
 * chrome client the message JSON a page would send. It then reads the prompt's result, the last
 * evaluated JavaScript, the started activity, a posted event or the server data. setUp initialises
 * routing, signs in and keeps the token, and opens the hybrid screen on the home URL. That URL is
 * the origin each prompt reports unless a test passes another. Covered calls are the token, login
 * status, routing, user info, a score event, the exchange result closing other web pages, a red
 * dot read report, a frame from another host getting no answer, and an unknown handler.
 */
package com.tellatec.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tellatec.commonservice.AppOptions;
import com.tellatec.commonservice.AppRouterConf;
import com.tellatec.router.AppRouterManager;
import com.tellatec.testing.MainLooper;
import com.tellatec.testing.SignedInUser;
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

    /**
     * JUnit requires a rule field to be public.
     */
    @Rule
    public final StandInServerRule standIn = new StandInServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * URL of the opened page, used as the prompt's origin unless another is given.
     */
    private String page;
    private String token;
    private HybridWebActivity activity;
    private WebView web;

    @Before
    public void setUp() {
        AppRouterManager.INSTANCE.init(app, true, AppRouterConf.Common.scheme, AppRouterConf.Common.packageName, "wx-app-id");
        // The returned token is what getToken and user info must answer.
        token = SignedInUser.signIn(standIn.server());
        page = AppOptions.URL.homeUrl();
        // Opens the hybrid screen on the page URL; web is its WebView, which most prompts go to.
        activity = WebScreensTest.open(HybridWebActivity.class, "/web/hybrid", page);
        web = WebScreensTest.webView(activity);
    }

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    private String prompt(WebView view, String handler, String action, String params) {
        return prompt(view, page, handler, action, params);
    }

    private String prompt(WebView view, String from, String handler, String action, String params) {
        // The listener does nothing; only the string stored in the result is read.
        JsPromptResult result = new JsPromptResult(answered -> { });
        // params is embedded as raw JSON. The message asks for a sync answer with callback id 7 to
        // onAnswer, so a direct answer comes back as the result string and a callback shows up as
        // an evaluated javascript: call.
        String message = "{\"handler\":\"" + handler + "\",\"action\":\"" + action + "\",\"params\":" + params
                + ",\"callbackId\":\"7\",\"callbackFunction\":\"onAnswer\",\"msgType\":\"sync\"}";
        shadowOf(view).getWebChromeClient().onJsPrompt(view, from, message, "", result);
        return result.getStringResult();
    }

    private String prompt(String handler, String action, String params) {
        return prompt(web, handler, action, params);
    }

    @Test
    public void getTokenAnswersTheLoginToken() {
        assertEquals(token, prompt("Common", "getToken", "{}"));
    }

    @Test
    public void aPageFromAnotherHostGetsNoAnswerFromTheBridges() {
        // A frame from another host gets null from both handlers, and no callback runs.
        assertNull(prompt(web, "https://other.example/frame.html", "Common", "getToken", "{}"));
        assertNull(prompt(web, "https://other.example/frame.html", "UserInfo", "getUserInformation", "{}"));
        assertFalse(String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("onAnswer"));
    }

    @Test
    public void loginStatusReportsOneWhenSignedIn() {
        prompt("Common", "loginStatus", "{}");
        // The callback takes the form javascript:onAnswer(callbackId, value), with 1 for signed
        // in.
        assertEquals("javascript:onAnswer('7','1');", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void exeRouterOpensTheAppRoute() {
        // Uri.encode keeps the inner page URL inside a single query parameter.
        String url = AppRouterConf.Common.getBaseRouter() + "/view/in/web/pure?url=" + Uri.encode(page);
        prompt("Common", "exeRouter", "{\"url\":\"" + url + "\"}");
        assertEquals(PureWebActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void getUserInformationAnswersTheUserAndReachesTheCallback() {
        String answer = prompt("UserInfo", "getUserInformation", "{}");
        JSONObject user = JSON.parseObject(answer);
        assertEquals(token, user.getString("usertoken"));
        assertEquals(SignedInUser.UID, user.getJSONObject("userinfo").getString("userid"));
        // Double quotes in the answer are escaped with backslashes inside the single-quoted
        // callback argument.
        assertEquals("javascript:onAnswer('7','" + answer.replace("\"", "\\\"") + "');",
                shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void answerSendsTheScore() {
        List<Object> scores = new ArrayList<>();
        EventHandler handler = event -> scores.add(event.getData());
        // The handler is subscribed only around the call, so it sees this prompt's event alone.
        // The string 87.5 must arrive as the float 87.5.
        EventDispatcher.getInstance().subscribe(1048579, handler);
        prompt("Study", "answer", "{\"score\":\"87.5\"}");
        EventDispatcher.getInstance().unsubscribe(1048579, handler);
        assertEquals(List.of(87.5f), scores);
    }

    @Test
    public void exchangeClosesTheOtherWebPagesButNotTheExchangePage() {
        // A second hybrid screen is opened on the exchange page. Its success message must finish
        // the first screen and leave itself open.
        HybridWebActivity exchange = WebScreensTest.open(HybridWebActivity.class, "/web/hybrid",
                AppOptions.EnvironmentConfig.getH5Host() + "courseExchange/index");
        prompt(WebScreensTest.webView(exchange), "Order", "exchange", "{\"result\":\"success\"}");
        assertTrue(activity.isFinishing());
        assertFalse(exchange.isFinishing());
    }

    @Test
    public void clickEventReportsTheRedDotRead() throws InterruptedException {
        prompt("RedDot", "clickEvent", "{\"id\":\"b_order\"}");
        // The report reaches the server data later, so idleUntil waits until the user's
        // badges_read entry mentions b_order before the exact list is checked.
        MainLooper.idleUntil(() -> String.valueOf(standIn.server().data().getJSONObject("badges_read").get(SignedInUser.UID)).contains("b_order"));
        assertEquals(List.of("b_order"), standIn.server().data().getJSONObject("badges_read").getJSONArray(SignedInUser.UID));
    }

    @Test
    public void anUnknownHandlerAnswersEmpty() {
        // An unknown handler answers the empty string, whereas a frame from another host gets
        // null.
        assertEquals("", prompt("Nobody", "getToken", "{}"));
    }
}
