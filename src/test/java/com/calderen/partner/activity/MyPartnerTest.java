/*
 * Tests the partner list screen against the stub server. open writes the user id into SpUtil
 * before Robolectric setup, rows and text read the list size and labels, and choose drives the
 * filter popup held in the static MyPartner.filterPopup field. The tests switch the stored user id
 * and the partner.server property between steps, so each request is expected to read both afresh:
 * a dead server gives a failure, user 9999 a refusal, 1003 an empty list and 1001 rows over two
 * pages. The failure test checks that every ended refresh or load-more returns the layout to IDLE
 * and leaves the next page unchanged.
 */
package com.calderen.partner.activity;

import android.content.Intent;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J-B7 (activity) My partners: filters, counts, paging, dialling, search; empty and failure panels. */
@RunWith(RobolectricTestRunner.class)
public class MyPartnerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        ListsTestSupport.enableButterKnifeClicks();
    }

    static MyPartner open(String userId) {
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, userId);
        return Robolectric.buildActivity(MyPartner.class).setup().get();
    }

    static int rows(MyPartner a) {
        return ((RecyclerView) a.findViewById(R.id.partner_recycle)).getAdapter().getItemCount();
    }

    static String text(MyPartner a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the filter popup under the header and taps its row. */
    static void choose(MyPartner a, int header, int row) {
        ListsTestSupport.click(a.findViewById(header));
        RecyclerView options = (RecyclerView) MyPartner.filterPopup.getContentView().findViewById(R.id.recycler_view);
        // Waiting for two laid-out children keeps the tap from landing before the popup's list is
        // bound; getChildAt then picks the option by its laid-out position.
        StubServerRule.waitFor(() -> options.getChildCount() == 2);
        ListsTestSupport.click(options.getChildAt(row));
    }

    @Test
    public void filtersCountsPagingDiallingAndSearch() {
        MyPartner a = open("1001");
        StubServerRule.waitFor(() -> rows(a) == 10);
        // With the default filters the counters read 11 and 3; page 1 shows 10 rows, and the
        // load-more below adds the eleventh.
        assertEquals("11", text(a, R.id.sm_num));
        assertEquals("3", text(a, R.id.wsm_num));

        BGARefreshLayout refresh = (BGARefreshLayout) a.findViewById(R.id.partner_refresh);
        refresh.beginLoadingMore();
        StubServerRule.waitFor(() -> rows(a) == 11);
        ListsTestSupport.runDelayed();

        // a direct partner's row dials the number
        RecyclerView list = (RecyclerView) a.findViewById(R.id.partner_recycle);
        // getChildAt(0) is the top laid-out row. For a direct partner, tapping it starts
        // ACTION_DIAL with a tel: URI, which opens the dialler without calling.
        ListsTestSupport.click(list.getChildAt(0));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().startsWith("tel:130000000"));

        // 间接合伙人, then 未实名合伙人: back to page 1 each time
        choose(a, R.id.partner_hhr, 1);
        StubServerRule.waitFor(() -> rows(a) == 3);
        // A choice clears the static popup field. The indirect filter also changes the second
        // counter from 3 to 2 and leaves 3 rows.
        assertNull(MyPartner.filterPopup);
        assertEquals("间接合伙人", text(a, R.id.partner_hhr));
        assertEquals("2", text(a, R.id.wsm_num));
        choose(a, R.id.partner_status, 1);
        // The status filter is applied on top of the indirect one, which leaves 2 rows.
        StubServerRule.waitFor(() -> rows(a) == 2);
        assertEquals("未实名合伙人", text(a, R.id.partner_status));

        // indirect partners are not dialled
        ListsTestSupport.click(((RecyclerView) a.findViewById(R.id.partner_recycle)).getChildAt(0));
        assertNull(shadowOf(a).getNextStartedActivity());

        ListsTestSupport.click(a.findViewById(R.id.title_search));
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search button passes this screen's kind to SearchActivity through the SearchType
        // extra, here "partner".
        assertEquals("partner", search.getStringExtra("SearchType"));
    }

    @Test
    public void emptyAndFailurePanels() throws Exception {
        MyPartner empty = open("1003");
        StubServerRule.waitFor(() -> empty.findViewById(R.id.load_fail_ll).getVisibility() == View.VISIBLE);
        // An empty list hides the retry button and leaves no rows, unlike the failure case below,
        // where the button shows.
        assertEquals(View.GONE, empty.findViewById(R.id.load_fail_btn).getVisibility());
        assertEquals(0, rows(empty));

        System.setProperty("partner.server", ListsTestSupport.deadServer());
        MyPartner down = open("1001");
        StubServerRule.waitFor(() -> down.findViewById(R.id.load_fail_ll).getVisibility() == View.VISIBLE);
        assertEquals("加载失败", text(down, R.id.load_fail_tv));
        assertEquals(View.VISIBLE, down.findViewById(R.id.load_fail_btn).getVisibility());

        // the retry button loads again once the server answers
        System.setProperty("partner.server", server.url());
        ListsTestSupport.click(down.findViewById(R.id.load_fail_btn));
        StubServerRule.waitFor(() -> rows(down) == 10);
        // A successful retry hides the whole failure panel again.
        assertEquals(View.GONE, down.findViewById(R.id.load_fail_ll).getVisibility());
    }

    @Test
    public void failedAndRefusedLoadsEndTheirIndicatorAndKeepThePage() throws Exception {
        open("9999");
        StubServerRule.waitFor(() -> "用户不存在，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // A refused first load shows the server's message, and the latest dialog is no longer
        // showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        MyPartner a = open("1001");
        StubServerRule.waitFor(() -> rows(a) == 10);
        BGARefreshLayout refresh = (BGARefreshLayout) a.findViewById(R.id.partner_refresh);
        System.setProperty("partner.server", ListsTestSupport.deadServer());
        // A refresh that cannot reach the server must show the panel and return the layout to
        // IDLE. The refused refresh that follows must also end in IDLE.
        refresh.beginRefreshing();
        StubServerRule.waitFor(() -> a.findViewById(R.id.load_fail_ll).getVisibility() == View.VISIBLE);
        assertEquals(BGARefreshLayout.RefreshStatus.IDLE, refresh.getCurrentRefreshStatus());
        System.setProperty("partner.server", server.url());
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "9999");
        ShadowToast.reset();
        refresh.beginRefreshing();
        StubServerRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(BGARefreshLayout.RefreshStatus.IDLE, refresh.getCurrentRefreshStatus());

        // a load-more that fails, then one the server refuses: each asks for page 2 again next time
        System.setProperty("partner.server", ListsTestSupport.deadServer());
        ShadowToast.reset();
        ListsTestSupport.loadMoreUntil(refresh, () -> ShadowToast.getTextOfLatestToast() != null);
        ListsTestSupport.awaitLoadMoreEnded(refresh);
        System.setProperty("partner.server", server.url());
        ShadowToast.reset();
        ListsTestSupport.loadMoreUntil(refresh, () -> "用户不存在，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        ListsTestSupport.awaitLoadMoreEnded(refresh);

        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "1001");
        // Eleven rows show that, after both failed load-mores, the next one still asked for page
        // 2.
        ListsTestSupport.loadMoreUntil(refresh, () -> rows(a) == 11);
    }
}
