/*
 * Robolectric tests of the product detail screen for one channel, run against the stub server with
 * user 1001 logged in and verified, and the server store reset after each test because paying adds
 * an unpaid order. The helpers open the screen and wait for its product rows, tap a control inside
 * a row, read a row's quantity and read which screen was started next. The tests follow the price
 * as the quantity changes and keep the quantity between 1 and the product's maximum. They also
 * cover row selection, the real-name checks on the pay button, a channel with no products and the
 * about and address links.
 */
package com.calderen.partner.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calderen.partner.R;
import com.calderen.partner.StubServerRule;
import com.calderen.partner.bean.MyOrderBean;
import com.calderen.partner.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.calderen.partner.activity.ShopTestHelper.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J-B21: products, quantity within 1..max, row selection, about page, address, the pay button's branches, the order. */
@RunWith(RobolectricTestRunner.class)
public class CyDetailActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * The status "3" lets pay go on; the pay tests set "2" and "1" to reach the under-review and
     * not-verified branches.
     */
    @Before
    public void login() {
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "1001");
        SpUtil.getInstance().putString(SpUtil.PrefKey.ISREALNAME, "3");
    }

    /**
     * Tests read unpaidOrders().get(0) as the order just made, so the orders one test adds must
     * not reach the next.
     */
    @After
    public void resetStore() throws Exception {
        StubServerRule.server().reset();
    }

    /**
     * Waits until a second product row exists, so the server's answer is bound before any row is
     * tapped; channel "4" has no products and is opened directly in its own test.
     */
    static CyDetailActivity open(String channelId) {
        Intent intent = new Intent().putExtra("channelId", channelId);
        final CyDetailActivity a = Robolectric.buildActivity(CyDetailActivity.class, intent).setup().get();
        StubServerRule.waitFor(() -> row(a.cy_recyclew, 1) != null);
        return a;
    }

    static void click(CyDetailActivity a, int position, int id) {
        ShopTestHelper.tap(row(a.cy_recyclew, position).findViewById(id));
    }

    static String num(CyDetailActivity a, int position) {
        return ((TextView) row(a.cy_recyclew, position).findViewById(R.id.tv_num)).getText().toString();
    }

    /**
     * getNextStartedActivity consumes the intent, so each call reports the next start after the
     * one already read, and null when nothing was started.
     */
    static String openedClass(CyDetailActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * One tap on plus takes the first product from 1 to 2, and the price follows: 2 × 149.00 shows
     * as "¥ 298.0" with one decimal, while the order records "298.00".
     */
    @Test
    public void plusThenPayMakesTheOrderAndOpensPayment() {
        final CyDetailActivity a = open("1");
        assertEquals("拉卡拉电签(标准版)", ((TextView) row(a.cy_recyclew, 0).findViewById(R.id.cy_item_name)).getText().toString());
        assertTrue(row(a.cy_recyclew, 0).findViewById(R.id.cy_img).isSelected());
        assertEquals("¥ 149.00", a.cy_price.getText().toString());

        click(a, 0, R.id.ic_add);
        assertEquals("2", num(a, 0));
        assertEquals("¥ 298.0", a.cy_price.getText().toString());

        ShopTestHelper.tap(a.cy_pay);
        // peekNextStartedActivity leaves the intent in place, so the following
        // getNextStartedActivity still returns it.
        StubServerRule.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SubmitPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("298.0", next.getStringExtra("money"));
        // The detail screen finishes itself once the payment screen is opened.
        assertTrue(a.isFinishing());

        MyOrderBean made = ShopTestHelper.unpaidOrders().get(0);
        assertEquals(next.getStringExtra("orderNo"), made.getOrderId());
        assertEquals("2", made.getNumber());
        assertEquals("298.00", made.getMoney());
    }

    /**
     * In channel 2 the first product starts at 1, so minus is refused with a toast. The second
     * product allows at most 5: four taps on plus go from 1 to 5, a fifth is refused, and 5 ×
     * 199.00 gives "¥ 995.0".
     */
    @Test
    public void quantityStaysWithinOneAndMaxAndARowTapSelectsIt() {
        CyDetailActivity a = open("2");
        click(a, 0, R.id.ic_reduce);
        assertEquals("已经为最小值", ShadowToast.getTextOfLatestToast());
        assertEquals("1", num(a, 0));

        // S-34: a tap on the second row (收钱吧POS, max 5) selects it
        ShopTestHelper.tap(row(a.cy_recyclew, 1));
        assertTrue(row(a.cy_recyclew, 1).findViewById(R.id.cy_img).isSelected());
        assertFalse(row(a.cy_recyclew, 0).findViewById(R.id.cy_img).isSelected());
        assertEquals("¥ 199.00", a.cy_price.getText().toString());

        for (int i = 0; i < 4; i++) {
            click(a, 1, R.id.ic_add);
        }
        assertEquals("5", num(a, 1));
        click(a, 1, R.id.ic_add);
        assertEquals("已达到购买上限", ShadowToast.getTextOfLatestToast());
        assertEquals("5", num(a, 1));
        assertEquals("¥ 995.0", a.cy_price.getText().toString());

        ShopTestHelper.tap(a.cy_pay);
        StubServerRule.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        MyOrderBean made = ShopTestHelper.unpaidOrders().get(0);
        assertEquals("5", made.getNumber());
        assertEquals("995.00", made.getMoney());
    }

    /**
     * After plus on row 0, rebinding every row must still show 1 in row 1 and 2 in row 0, so the
     * quantity belongs to the product position and not to a reused view.
     */
    @Test
    public void theChosenQuantityStaysWhenOtherRowsBindFirst() {
        CyDetailActivity a = open("1");
        click(a, 0, R.id.ic_add);
        a.cy_recyclew.getAdapter().notifyDataSetChanged();
        assertEquals("1", num(a, 1));
        a.cy_recyclew.getAdapter().notifyItemChanged(0);
        assertEquals("2", num(a, 0));
    }

    /**
     * The id of the newest order is taken before the taps, so the last check shows that neither
     * refused tap made an order; status "2" opens nothing, while status "1" opens the real-name
     * screen.
     */
    @Test
    public void payAsksForRealNameUnlessVerified() {
        CyDetailActivity a = open("1");
        String newest = ShopTestHelper.unpaidOrders().get(0).getOrderId();
        SpUtil.getInstance().putString(SpUtil.PrefKey.ISREALNAME, "2");
        ShopTestHelper.tap(a.cy_pay);
        assertEquals("您的实名信息正在审核中,请耐心等待", ShadowToast.getTextOfLatestToast());
        assertNull(openedClass(a));

        SpUtil.getInstance().putString(SpUtil.PrefKey.ISREALNAME, "1");
        ShopTestHelper.tap(a.cy_pay);
        assertEquals("您还没有实名，请先实名", ShadowToast.getTextOfLatestToast());
        assertEquals(RealnameActivity.class.getName(), openedClass(a));
        assertEquals(newest, ShopTestHelper.unpaidOrders().get(0).getOrderId());
    }

    @Test
    public void aPlatformWithoutProductsHidesThePurchase() {
        Intent intent = new Intent().putExtra("channelId", "4");
        CyDetailActivity a = Robolectric.buildActivity(CyDetailActivity.class, intent).setup().get();
        // This channel has no product rows to wait for, so the test waits for the about page URL,
        // which is set from the channel id.
        StubServerRule.waitFor(() -> a.aboutUrl.endsWith("/page/about_4.html"));
        assertEquals(View.GONE, a.cy_detail_ll.getVisibility());
        assertEquals(View.GONE, a.cy_pay.getVisibility());
    }

    @Test
    public void aboutImageAndAddressOpenTheirScreens() {
        CyDetailActivity a = open("1");
        ShopTestHelper.tap(a.cy_item_tv);
        Intent about = shadowOf(a).getNextStartedActivity();
        assertEquals(AdvOpenActivity.class.getName(), about.getComponent().getClassName());
        // The about page passed on is the one named after channel 1.
        assertTrue(about.getStringExtra("adv_url").endsWith("/page/about_1.html"));

        ShopTestHelper.tap(a.findViewById(R.id.cy_address));
        assertEquals(AddressActivity.class.getName(), openedClass(a));
    }
}
