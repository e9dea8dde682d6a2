/*
 * Tests the order list screen's three tabs against the stub server: tab 0 uses sentRecycler, tab 1
 * unsentRecycler and tab 2 unpaidRecycler. login stores user 1001 before each test, and resetStore
 * resets the server afterwards because some tests create or delete orders. open builds the
 * activity and waits for the first row of tab 0. openTab then switches the pager and waits for the
 * chosen tab's first row. Row lookup and taps go through ShopTestHelper, and one test creates an
 * order from the shop detail screen so the unpaid tab can be checked against it.
 */
package com.calderen.partner.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calderen.partner.R;
import com.calderen.partner.StubServerRule;
import com.calderen.partner.bean.MyOrderBean;
import com.calderen.partner.utils.SpUtil;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.calderen.partner.activity.ShopTestHelper.row;
import static com.calderen.partner.activity.ShopTestHelper.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** J-B14: the three tabs, paging, and the row actions: tracking, machines, notify delivery, pay, delete. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void login() {
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "1001");
        SpUtil.getInstance().putString(SpUtil.PrefKey.ISREALNAME, "3");
    }

    @After
    public void resetStore() throws Exception {
        StubServerRule.server().reset();
    }

    static MyOrder open() {
        final MyOrder a = Robolectric.buildActivity(MyOrder.class).setup().get();
        StubServerRule.waitFor(() -> row(a.sentRecycler, 0) != null);
        return a;
    }

    static MyOrder openTab(int tab) {
        final MyOrder a = open();
        a.my_partner_viewpager.setCurrentItem(tab);
        // Any tab other than 1 is treated as the unpaid tab; tab 0 needs only open.
        final RecyclerView list = tab == 1 ? a.unsentRecycler : a.unpaidRecycler;
        StubServerRule.waitFor(() -> row(list, 0) != null);
        return a;
    }

    static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    static String popupText() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Returns null both before any popup has been shown and after the latest one is dismissed,
        // so a test can wait for a popup to appear or to go away.
        return p == null || !p.isShowing() ? null : ((TextView) p.getContentView().findViewById(R.id.order_popup_tv)).getText().toString();
    }

    @Test
    public void anOrderMadeShowsUnderUnpaidOpensPaymentAndDeletingRemovesIt() {
        CyDetailActivity shop = CyDetailActivityTest.open("1");
        tap(shop.cy_pay);
        StubServerRule.waitFor(() -> shadowOf(shop).peekNextStartedActivity() != null);
        // Paying on the shop detail screen creates the order, and its number is taken from the
        // extras of the activity the shop starts.
        String orderNo = shadowOf(shop).getNextStartedActivity().getStringExtra("orderNo");

        MyOrder a = openTab(2);
        RecyclerView unpaid = a.unpaidRecycler;
        // The new order is first on the unpaid tab with quantity "1 台" and amount "¥ 149.00". The
        // payment screen receives the amount without the currency sign, as "149.00".
        assertEquals(orderNo, text(unpaid, 0, R.id.my_order_item_orderNo));
        assertEquals("1 台", text(unpaid, 0, R.id.my_order_item_num));
        assertEquals("¥ 149.00", text(unpaid, 0, R.id.my_order_item_money));

        tap(row(unpaid, 0).findViewById(R.id.order_item_right_btn));
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(SubmitPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderNo, pay.getStringExtra("orderNo"));
        assertEquals("149.00", pay.getStringExtra("money"));

        assertEquals("删除订单", text(unpaid, 0, R.id.order_item_left_btn));
        tap(row(unpaid, 0).findViewById(R.id.order_item_left_btn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancelling closes the confirmation and leaves the order in place; only the ok button
        // deletes it.
        tap(confirm.findViewById(R.id.cancle));
        assertFalse(confirm.isShowing());
        assertEquals(orderNo, text(unpaid, 0, R.id.my_order_item_orderNo));

        tap(row(unpaid, 0).findViewById(R.id.order_item_left_btn));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        // The order counts as gone once another order takes row 0, and the unpaid orders read back
        // through ShopTestHelper no longer include its number.
        StubServerRule.waitFor(() -> !orderNo.equals(text(unpaid, 0, R.id.my_order_item_orderNo)));
        for (MyOrderBean o : ShopTestHelper.unpaidOrders()) {
            assertNotEquals(orderNo, o.getOrderId());
        }
    }

    @Test
    public void opensOnTheLoadedTabAndPagesByTen() {
        final MyOrder a = open();
        assertEquals(0, a.my_partner_viewpager.getCurrentItem());
        assertEquals(10, a.sentRecycler.getAdapter().getItemCount());
        assertEquals("O20240612000012", text(a.sentRecycler, 0, R.id.my_order_item_orderNo));
        assertEquals("2024-06-12", text(a.sentRecycler, 0, R.id.my_order_item_time));

        // The one-element array lets the anonymous observer count calls. A single onChanged means
        // page 2 is announced with one full data change, since range notifications do not reach
        // onChanged.
        final int[] changes = {0};
        a.sentRecycler.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        a.sentRefresh.beginLoadingMore();
        // Page 2 adds 2 orders to the first 10. The next load-more shows the no-more-data toast
        // and leaves 12.
        StubServerRule.waitFor(() -> a.sentRecycler.getAdapter().getItemCount() == 12);
        assertEquals(1, changes[0]);
        ListsTestSupport.runDelayed();
        a.sentRefresh.beginLoadingMore();
        StubServerRule.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, a.sentRecycler.getAdapter().getItemCount());

        a.my_partner_viewpager.setCurrentItem(1);
        StubServerRule.waitFor(() -> a.unsentRecycler.getAdapter().getItemCount() == 10);
    }

    @Test
    public void anApplyTimeWithoutATimePartShowsWhole() {
        // Replaces the user stored by login before opening, so the list shows user 1002's orders,
        // whose first apply time carries only a date.
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "1002");
        MyOrder a = open();
        assertEquals("2024-10-21", text(a.sentRecycler, 0, R.id.my_order_item_time));
    }

    @Test
    public void failedLoadsEndTheirIndicatorAndTheNextLoadAsksForTheRightPage() throws Exception {
        final MyOrder a = open();
        // Every failed or refused request from here on must end the load-more indicator and keep
        // the page counter. After a dead-server load-more, a refused load-more and a refused
        // refresh, the next load-more must still ask for page 2, giving 12 rows.
        System.setProperty("partner.server", ListsTestSupport.deadServer());
        a.sentRefresh.beginLoadingMore();
        ListsTestSupport.awaitLoadMoreEnded(a.sentRefresh);
        assertEquals(a.getString(R.string.load_fail), ShadowToast.getTextOfLatestToast());
        StubServerRule.server();
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "9999");
        ListsTestSupport.loadMoreUntil(a.sentRefresh, () -> "用户不存在，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        ListsTestSupport.awaitLoadMoreEnded(a.sentRefresh);
        // Clearing toasts makes the wait below end on the refresh's own toast, after which the
        // layout must be back to IDLE.
        ShadowToast.reset();
        a.sentRefresh.beginRefreshing();
        StubServerRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(BGARefreshLayout.RefreshStatus.IDLE, a.sentRefresh.getCurrentRefreshStatus());

        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "1001");
        ListsTestSupport.loadMoreUntil(a.sentRefresh, () -> a.sentRecycler.getAdapter().getItemCount() == 12);

        System.setProperty("partner.server", ListsTestSupport.deadServer());
        a.my_partner_viewpager.setCurrentItem(1);
        // Tab 1's first load fails and shows its panel. The two load-mores on its empty list must
        // not move its page, so when the tab is shown again it loads 10 rows.
        StubServerRule.waitFor(() -> a.unsentLoadFailLayout.getVisibility() == View.VISIBLE);
        a.unsentRefresh.beginLoadingMore();
        a.unsentRefresh.beginLoadingMore();
        StubServerRule.server();
        a.my_partner_viewpager.setCurrentItem(0);
        a.my_partner_viewpager.setCurrentItem(1);
        StubServerRule.waitFor(() -> a.unsentRecycler.getAdapter().getItemCount() == 10);
    }

    @Test
    public void pullToRefreshShowsAnOrderMadeMeanwhile() {
        final MyOrder a = openTab(2);
        String shown = text(a.unpaidRecycler, 0, R.id.my_order_item_orderNo);
        // Creates an order directly through ShopTestHelper.call with the parameters
        // HttpApi.productOrderParams builds, and reads the new order id from the JSON payload with
        // fastjson.
        String made = com.alibaba.fastjson.JSON.parseObject((String) ShopTestHelper.call(
                com.calderen.partner.request.HttpApi.productOrderParams("P301", "1"), 10032).payload).getString("orderid");
        assertNotEquals(shown, made);

        // Refreshing puts the order just made first and moves the earlier first order to position
        // 1.
        a.unpaidRefresh.beginRefreshing();
        StubServerRule.waitFor(() -> made.equals(text(a.unpaidRecycler, 0, R.id.my_order_item_orderNo)));
        assertEquals(shown, text(a.unpaidRecycler, 1, R.id.my_order_item_orderNo));
    }

    @Test
    public void shippedRowsShowTheirTrackingAndMachines() {
        MyOrder a = open();
        RecyclerView sent = a.sentRecycler;
        tap(row(sent, 0).findViewById(R.id.order_item_right_btn));
        // A shipped row's right button shows the courier and tracking number in a popup that
        // closes without a tap. Waiting for null lets the second row's popup be read fresh.
        assertEquals("顺丰速运 SF1000000012", popupText());
        StubServerRule.waitFor(() -> popupText() == null);
        tap(row(sent, 1).findViewById(R.id.order_item_right_btn));
        assertEquals("顺丰速运 SF1000000006", popupText());

        tap(row(sent, 0).findViewById(R.id.order_item_left_btn));
        // The left button loads the order's machines and lists them in an AlertDialog; the first
        // order has 2.
        StubServerRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog machines = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("机具列表", ((TextView) machines.findViewById(R.id.textView)).getText().toString());
        RecyclerView list = (RecyclerView) machines.findViewById(R.id.dialog_recycle);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("LKL000240012", ((TextView) row(list, 0).findViewById(R.id.list_dialog_item_tv)).getText().toString());
    }

    @Test
    public void unshippedRowsNotifyDelivery() {
        MyOrder a = openTab(1);
        View left = row(a.unsentRecycler, 0).findViewById(R.id.order_item_left_btn);
        // Unshipped rows hide the left button. The right button asks for delivery, and the reply
        // text appears in the popup.
        assertEquals(View.GONE, left.getVisibility());
        tap(row(a.unsentRecycler, 0).findViewById(R.id.order_item_right_btn));
        StubServerRule.waitFor(() -> popupText() != null);
        assertEquals("已为您通知客服发货！", popupText());
    }
}
