/*
 * Checks the payment screen for an unpaid order against the stub server, where neither WeChat nor
 * Alipay payment completes. Before each test user 1001 is stored, PAYSTATE is cleared, and the
 * newest unpaid order is fetched through the app's own request layer; open() starts the screen
 * with that order's number and amount. The Alipay failure, WeChat without the app, a WeChat result
 * arriving while paused and the back button all end by opening MyOrder. stillUnpaid asks the
 * server again to confirm that the order was not marked paid.
 */
package com.calderen.partner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calderen.partner.R;
import com.calderen.partner.StubServerRule;
import com.calderen.partner.bean.MyOrderBean;
import com.calderen.partner.utils.SpUtil;
import com.calderen.partner.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J-B22 / J-A9: paying an unpaid order with WeChat or Alipay ends unpaid here; the result and then MyOrder. */
@RunWith(RobolectricTestRunner.class)
public class SubmitPayActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private MyOrderBean order;

    @Before
    public void anUnpaidOrder() {
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "1001");
        // PAYSTATE carries the WeChat outcome from the result activity back to the payment screen,
        // so a value left by another test would change what the resumed screen shows.
        SpUtil.getInstance().removeKey(SpUtil.PrefKey.PAYSTATE);
        // Takes the first, newest unpaid order; the server data must hold at least one, or get(0)
        // throws.
        order = ShopTestHelper.unpaidOrders().get(0);
    }

    @After
    public void resetStore() throws Exception {
        StubServerRule.server().reset();
    }

    ActivityController<SubmitPayActivity> open() {
        // The screen receives the order number and amount as extras; the first test reads both
        // back from its labels.
        Intent intent = new Intent().putExtra("orderNo", order.getOrderId()).putExtra("money", order.getMoney());
        return Robolectric.buildActivity(SubmitPayActivity.class, intent).setup();
    }

    static void opensMyOrder(final SubmitPayActivity a) {
        // MyOrder is opened after the result has been shown, so this polls before taking the
        // intent.
        StubServerRule.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MyOrder.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    boolean stillUnpaid() {
        // Fetches the first page of unpaid orders again and reports true only if the test's order
        // id is among them.
        List<MyOrderBean> unpaid = ShopTestHelper.unpaidOrders();
        for (MyOrderBean o : unpaid) {
            if (o.getOrderId().equals(order.getOrderId())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void alipayEndsUnpaidShowsFailureAndOpensMyOrder() {
        final SubmitPayActivity a = open().get();
        assertEquals(order.getOrderId(), a.submit_pay_orderNo.getText().toString());
        assertEquals("¥" + order.getMoney(), a.submit_pay_money.getText().toString());
        // WeChat is checked by default, so the Alipay test must check Alipay itself.
        assertTrue(a.pay_wechat.isChecked());

        a.pay_alipay.setChecked(true);
        ShopTestHelper.tap(a.findViewById(R.id.submit_pay_btn));
        StubServerRule.waitFor(() -> a.submitPay_status_rl.getVisibility() == View.VISIBLE);
        assertEquals("付款失败", a.submitPay_status.getText().toString());
        // While the result panel is shown, the back button no longer responds.
        assertFalse(a.title_back.isClickable());
        opensMyOrder(a);
        assertTrue(stillUnpaid());
    }

    @Test
    public void weChatCannotPayWithoutTheAppAndTheReturnOpensMyOrder() {
        ActivityController<SubmitPayActivity> c = open();
        final SubmitPayActivity a = c.get();
        ShopTestHelper.tap(a.findViewById(R.id.submit_pay_btn));
        // Without the WeChat app the tap still stores "cy" in PAYSTATE; the wait ends once that
        // value is there.
        StubServerRule.waitFor(() -> "cy".equals(SpUtil.getInstance().getString(SpUtil.PrefKey.PAYSTATE, "")));

        // Pausing and resuming plays the return from WeChat: the resumed screen acts on "cy", then
        // opens MyOrder and clears PAYSTATE, as the wait for an empty value below shows.
        c.pause().resume();
        assertFalse(a.title_back.isClickable());
        opensMyOrder(a);
        StubServerRule.waitFor(() -> "".equals(SpUtil.getInstance().getString(SpUtil.PrefKey.PAYSTATE, "")));
        assertTrue(stillUnpaid());
    }

    /** The intent the WeChat app sends back to the WeChat SDK's result activity. */
    static Intent fromWeChat(int errCode) {
        // The errCode travels inside the extras written by PayResp.toBundle; the test below passes
        // -2 and expects "cy_fail".
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdkVersion = 0x27000D00;
        String wx = "com.tencent.mm";
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putString("_mmessage_content", content);
        extras.putInt("_mmessage_sdkVersion", sdkVersion);
        extras.putString("_mmessage_appPackage", wx);
        extras.putByteArray("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, wx));
        return new Intent().putExtras(extras);
    }

    @Test
    public void theWeChatResultIsShownWhenThePaymentScreenReturns() {
        ActivityController<SubmitPayActivity> c = open();
        // The payment screen is paused first, as it would be in the background while the result
        // activity runs.
        c.pause();

        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(-2)).setup().get();
        assertTrue(cancelled.isFinishing());
        // The result activity finishes at once and stores errCode -2 as "cy_fail".
        assertEquals("cy_fail", SpUtil.getInstance().getString(SpUtil.PrefKey.PAYSTATE, ""));

        // On resume the screen reads the stored failure, shows the failure text and then opens
        // MyOrder.
        c.resume();
        assertEquals(View.VISIBLE, c.get().submitPay_status_rl.getVisibility());
        assertEquals("付款失败", c.get().submitPay_status.getText().toString());
        opensMyOrder(c.get());
    }

    @Test
    public void theResultActivityIgnoresIntentsNotFromWeChat() {
        // An intent with no WeChat extras must be dropped: the activity finishes and PAYSTATE
        // stays empty.
        WXPayEntryActivity other = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        assertTrue(other.isFinishing());
        assertEquals("", SpUtil.getInstance().getString(SpUtil.PrefKey.PAYSTATE, ""));
    }

    @Test
    public void backOpensMyOrder() {
        SubmitPayActivity a = open().get();
        // Back leaves to MyOrder rather than the previous screen, and finishes the payment screen.
        ShopTestHelper.tap(a.title_back);
        assertEquals(MyOrder.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
