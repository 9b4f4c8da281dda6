package com.tellatec.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.tellatec.commonservice.AppRouterConf;
import com.tellatec.pay.ui.CheckoutActivity;
import com.tellatec.router.AppRouterManager;
import com.tellatec.studybusiness.detail.ui.DetailActivity;
import com.tellatec.testing.SignedInUser;
import com.tellatec.testing.StandInServerRule;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CheckoutActivityTest {

    @Rule
    public final StandInServerRule standIn = new StandInServerRule();

    /**
     * One entry per event the handler receives, holding its type. Since the handler is subscribed
     * only to 1048599, tests can assert the list is empty or holds exactly one entry.
     */
    private final List<Integer> paidEvents = new ArrayList<>();
    private final EventHandler paidHandler = event -> paidEvents.add(event.getType());

    @Before
    public void setUp() {
        SignedInUser.signIn(standIn.server());
        AppRouterManager.INSTANCE.init(RuntimeEnvironment.getApplication(), true, AppRouterConf.Common.scheme,
                AppRouterConf.Common.packageName, "wx-app-id");
        // Subscribing here, before open(), catches an event dispatched while the activity is still
        // starting.
        EventDispatcher.getInstance().subscribe(1048599, paidHandler);
    }

    @After
    public void tearDown() {
        EventDispatcher.getInstance().unsubscribe(1048599, paidHandler);
        ARouter.getInstance().destroy();
    }

    /**
     * Routes "/pay/cashierdesk" and takes the intent that navigation() started from the shadow
     * application, so navigation must have started it by the time it returns. setup() then
     * creates, starts and resumes the activity. goods_name and real_price feed the texts checked
     * later ("您已成功购买数学课", "微信支付 ¥9.9"). success_btn_router is the link the result button opens.
     */
    private CheckoutActivity open(long orderId, String targetView) {
        ARouter.getInstance().build("/pay/cashierdesk").withLong("order_id", orderId).withString("target_view", targetView)
                .withString("goods_name", "数学课").withString("real_price", "9.9")
                .withString("success_btn_router", AppRouterConf.Common.getBaseRouter() + "/view/in/study/detail?course_id=101").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
    }

    private JSONObject order(String id) {
        return standIn.server().data().getJSONObject("orders").getJSONObject(id);
    }

    /**
     * Each round sleeps 10 ms of real time, so work on other threads can finish, and advances the
     * main looper 100 ms, so delayed posts run. That is at most 400 rounds: about 4 s of sleep and
     * 40 s of looper time. An already true condition returns at once, and one that never holds
     * fails the final assert.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void alipayAnsweringUnpaidShowsTheCancelMessageAndNoSuccess() throws Exception {
        // An empty target_view leaves the channel choice open. The cancel toast, the hidden result
        // layout and a "checks" count of 0 show the order was never polled.
        CheckoutActivity activity = open(5001, "");
        activity.findViewById(R.id.tv_pay_btn).performClick();
        waitFor(() -> "支付宝支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_pay_result).getVisibility());
        assertEquals(0, order("5001").getIntValue("checks"));
        assertTrue(paidEvents.isEmpty());
    }

    @Test
    public void aPaidOrderShowsSuccessRoutesTheButtonAndSendsThePaidEvent() throws Exception {
        // The order is paid before opening, and "result" opens straight on the result view, so the
        // first query already succeeds.
        order("5001").put("paid", true);
        CheckoutActivity activity = open(5001, "result");
        waitFor(() -> "支付完成".equals(text(activity, R.id.tv_pay_result)));
        // List.of(1048599) also fails if the paid event is sent twice.
        assertEquals(List.of(1048599), paidEvents);
        assertEquals("您已成功购买数学课", text(activity, R.id.tv_pay_result_des));
        activity.findViewById(R.id.tv_pay_result_btn).performClick();
        // The click's navigation is posted, so the looper is idled before reading the next started
        // activity. The route with course_id=101 must resolve to DetailActivity, and the checkout
        // finishes itself.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUpgradeAlertShowsTheLevelUpDialog() throws Exception {
        // Order 5002 is paid too. The test expects its answer to raise a level-up dialog carrying
        // growth text and a grade image.
        order("5002").put("paid", true);
        open(5002, "result");
        // getLatestDialog is null until some dialog exists, so it is checked before isShowing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("成长值+100", ((TextView) dialog.findViewById(R.id.tv_growth_value)).getText().toString());
        assertTrue(dialog.findViewById(R.id.iv_grade) != null);
    }

    @Test
    public void anUnpaidOrderIsCheckedFiveTimesThenShowsFailureAndRetry() throws Exception {
        // An unpaid order is polled. After two checks the pending text shows, and after five the
        // failure texts and the "重新查询" button replace it. Clicking that button runs another round
        // of five, so the count reaches 5 + 5 = 10.
        CheckoutActivity activity = open(5001, "result");
        waitFor(() -> order("5001").getIntValue("checks") == 2);
        assertEquals("支付确认中，\n 请稍等...", text(activity, R.id.tv_pay_result));
        waitFor(() -> order("5001").getIntValue("checks") == 5 && "重新查询".equals(text(activity, R.id.tv_pay_result_btn)));
        assertEquals("支付失败，请稍后重试", text(activity, R.id.tv_pay_result));
        assertEquals("失败原因：订单未支付", text(activity, R.id.tv_pay_result_des));
        assertTrue(paidEvents.isEmpty());

        activity.findViewById(R.id.tv_pay_result_btn).performClick();
        waitFor(() -> order("5001").getIntValue("checks") == 10 && "重新查询".equals(text(activity, R.id.tv_pay_result_btn)));
    }

    @Test
    public void weChatPayWithoutWeChatShowsTheAppsMessage() throws Exception {
        // PayManager gets the same app id given to AppRouterManager in setUp.
        PayManager.INSTANCE.init(RuntimeEnvironment.getApplication(), "wx-app-id", 0);
        CheckoutActivity activity = open(5001, "");
        RecyclerView channels = activity.findViewById(R.id.rv_pay_channel);
        // Row 1 of the channel list selects WeChat, which the pay button's label confirms with the
        // price from open().
        channels.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("微信支付 ¥9.9", text(activity, R.id.tv_pay_btn));
        activity.findViewById(R.id.tv_pay_btn).performClick();
        // String.valueOf turns a missing toast into "null", so the check is false instead of
        // throwing.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("您未安装最新版本微信"));
        // WeChat's reply, as the app's wxapi pay activity hands it on
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A user-cancel PayResp goes to the handler PayManager exposes. The cancel toast must
        // follow, and no paid event.
        PayManager.INSTANCE.getWxApiEventHandler().onResp(cancelled);
        waitFor(() -> "微信支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(paidEvents.contains(1048599));
    }
}
