/*
 * Tests the merchant list screen against the stub server, with open setting the user id before
 * Robolectric setup so the first request carries it. rows counts the single list's adapter items,
 * rowText reads a label inside a laid-out child, and choose opens a header's filter popup through
 * the static MyMerchants.popup field and taps one of its two options. The first test changes the
 * stored user id in the middle of paging and gets a refusal, which shows each request reads the id
 * afresh. The second test checks how a refused, an empty and a failed first load each leave the
 * failure panel.
 */
package com.calderen.partner.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calderen.partner.R;
import com.calderen.partner.StubServerRule;
import com.calderen.partner.utils.SpUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/** J-B13 My merchants: sort and activation filters, count, paging; empty and failure panels. */
@RunWith(RobolectricTestRunner.class)
public class MyMerchantsTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        ListsTestSupport.enableButterKnifeClicks();
    }

    static MyMerchants open(String userId) {
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, userId);
        return Robolectric.buildActivity(MyMerchants.class).setup().get();
    }

    static RecyclerView list(MyMerchants a) {
        return (RecyclerView) a.findViewById(R.id.partner_recycle);
    }

    static int rows(MyMerchants a) {
        return list(a).getAdapter().getItemCount();
    }

    static String rowText(MyMerchants a, int row, int id) {
        // getChildAt indexes laid-out children, not adapter positions, so a row index matches the
        // adapter position only while the list is scrolled to the top.
        return ((TextView) list(a).getChildAt(row).findViewById(id)).getText().toString();
    }

    static void choose(MyMerchants a, int header, int row) {
        ListsTestSupport.click(a.findViewById(header));
        // The popup is reached through a static field, which must be set by the header click or
        // this line throws. Waiting for two children lets the options be laid out before one is
        // tapped.
        RecyclerView options = (RecyclerView) MyMerchants.popup.getContentView().findViewById(R.id.recycler_view);
        StubServerRule.waitFor(() -> options.getChildCount() == 2);
        ListsTestSupport.click(options.getChildAt(row));
    }

    @Test
    public void sortAndActivationFiltersCountAndPaging() {
        MyMerchants a = open("1001");
        StubServerRule.waitFor(() -> rows(a) == 10);
        // The merchant view hides the partner header and shows the merchant header. The count
        // reads 24 even though page 1 lists only 10 rows.
        assertEquals(View.GONE, a.findViewById(R.id.partner_head).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.merchants_head).getVisibility());
        assertEquals("24", ((TextView) a.findViewById(R.id.merchants_num)).getText().toString());
        assertEquals("东城面馆", rowText(a, 0, R.id.my_merchants_item_name));
        assertEquals("已激活", rowText(a, 0, R.id.my_merchants_item_statue));

        BGARefreshLayout refresh = (BGARefreshLayout) a.findViewById(R.id.partner_refresh);
        // a refused load-more asks for the same page next time
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "9999");
        refresh.beginLoadingMore();
        StubServerRule.waitFor(() -> "用户不存在，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // With user 1001 restored, loadMoreUntil reaches 13 rows, which is 10 plus page 2's 3, so
        // the refused attempt neither skipped a page nor appended twice.
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "1001");
        ListsTestSupport.loadMoreUntil(refresh, () -> rows(a) == 13);
        ListsTestSupport.runDelayed();
        refresh.beginLoadingMore();
        StubServerRule.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        ListsTestSupport.runDelayed();

        // Option 1 of the sort header reloads from page 1, so the list drops back to 10 rows with
        // a different first row. A choice also clears the static popup field.
        choose(a, R.id.partner_hhr, 1);
        StubServerRule.waitFor(() -> rows(a) == 10);
        assertNull(MyMerchants.popup);
        assertEquals("按名称排序", ((TextView) a.findViewById(R.id.partner_hhr)).getText().toString());
        assertNotEquals("东城面馆", rowText(a, 0, R.id.my_merchants_item_name));

        // Option 1 of the status filter keeps the sort and reloads: the first row becomes an
        // inactive merchant, page 1 has 10 rows and page 2 adds one.
        choose(a, R.id.partner_status, 1);
        StubServerRule.waitFor(() -> "未激活".equals(rowText(a, 0, R.id.my_merchants_item_statue)));
        assertEquals(10, rows(a));
        refresh.beginLoadingMore();
        StubServerRule.waitFor(() -> rows(a) == 11);
        ListsTestSupport.runDelayed();
    }

    @Test
    public void emptyAndFailurePanels() throws Exception {
        MyMerchants refused = open("9999");
        StubServerRule.waitFor(() -> refused.findViewById(R.id.load_fail_ll).getVisibility() == View.VISIBLE);
        // After a refused first load, the latest dialog must no longer be showing over the panel.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        MyMerchants empty = open("1003");
        StubServerRule.waitFor(() -> empty.findViewById(R.id.load_fail_ll).getVisibility() == View.VISIBLE);
        // An empty result hides the retry button and shows a count of 0, whereas the failed load
        // below shows both the button and the failure text.
        assertEquals(View.GONE, empty.findViewById(R.id.load_fail_btn).getVisibility());
        assertEquals("0", ((TextView) empty.findViewById(R.id.merchants_num)).getText().toString());

        System.setProperty("partner.server", ListsTestSupport.deadServer());
        MyMerchants down = open("1001");
        StubServerRule.waitFor(() -> down.findViewById(R.id.load_fail_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, down.findViewById(R.id.load_fail_btn).getVisibility());
        assertEquals("加载失败", ((TextView) down.findViewById(R.id.load_fail_tv)).getText().toString());
    }
}
