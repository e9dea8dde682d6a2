/*
 * Exercises the machine list screen against the stub server, with open storing the user id before
 * Robolectric setup so the first request is made for that user. page picks tab 0 or tab 1 from the
 * activity's firstPageView and secondPageView fields, and rows and text read that page's list and
 * labels. Lists arrive asynchronously, so network-dependent steps poll with StubServerRule.waitFor
 * before asserting. Setting partner.server to ListsTestSupport.deadServer is how both tests make
 * requests fail.
 */
package com.calderen.partner.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J-B11 My machines: two tabs, totals, paging, pull to refresh, search; empty and failure panels. */
@RunWith(RobolectricTestRunner.class)
public class MyMachineTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        ListsTestSupport.enableButterKnifeClicks();
    }

    private static MyMachine open(String userId) {
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, userId);
        // The controller is dropped after get(), so the activity stays resumed and is never paused
        // or destroyed within a test.
        ActivityController<MyMachine> c = Robolectric.buildActivity(MyMachine.class).setup();
        return c.get();
    }

    private static View page(MyMachine a, int i) {
        // Any index other than 0 returns the second page.
        return i == 0 ? a.firstPageView : a.secondPageView;
    }

    private static int rows(View page) {
        RecyclerView rv = (RecyclerView) page.findViewById(R.id.my_partner_recycle);
        return rv.getAdapter().getItemCount();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void twoTabsTotalsPagingRefreshAndSearch() throws Exception {
        // User 1001's first tab shows 10 rows on page 1, with the labels template_value and
        // combined reading 15 and 27.
        MyMachine a = open("1001");
        View first = page(a, 0);
        StubServerRule.waitFor(() -> rows(first) == 10);
        ViewPager pager = (ViewPager) a.findViewById(R.id.my_partner_viewpager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("15", text(first, R.id.template_value));
        assertEquals("27", text(first, R.id.combined));

        BGARefreshLayout refresh = (BGARefreshLayout) first.findViewById(R.id.my_partner_refresh);
        // a load-more that cannot reach the server asks for the same page next time
        System.setProperty("partner.server", ListsTestSupport.deadServer());
        refresh.beginLoadingMore();
        StubServerRule.waitFor(() -> "加载失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        StubServerRule.server();
        // After the failed attempt, paging reaches 15 rows, so page 2 adds the remaining 5 exactly
        // once. A further load-more gets the no-more-data toast and leaves the count at 15.
        ListsTestSupport.loadMoreUntil(refresh, () -> rows(first) == 15);
        ListsTestSupport.runDelayed();
        refresh.beginLoadingMore();
        StubServerRule.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        ListsTestSupport.runDelayed();
        assertEquals(15, rows(first));

        // Pull-to-refresh replaces the list with page 1, bringing it from 15 back to 10 rows.
        refresh.beginRefreshing();
        StubServerRule.waitFor(() -> rows(first) == 10);

        // the second tab is requested (100045) when it is first shown
        View second = page(a, 1);
        pager.setCurrentItem(1);
        StubServerRule.waitFor(() -> rows(second) == 10);
        ((BGARefreshLayout) second.findViewById(R.id.my_partner_refresh)).beginLoadingMore();
        // The second tab grows from 10 to 12 while the first tab still has 10, so paging one tab
        // leaves the other's list alone.
        StubServerRule.waitFor(() -> rows(second) == 12);
        ListsTestSupport.runDelayed();
        assertEquals(10, rows(first));

        // The search button passes this screen's kind to SearchActivity through the SearchType
        // extra, here "machine".
        ListsTestSupport.click(a.findViewById(R.id.title_search));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("machine", next.getStringExtra("SearchType"));
    }

    @Test
    public void emptyAndFailurePanels() throws Exception {
        // User 9999 is refused: the failure panel appears, and the server's message is shown as a
        // toast.
        MyMachine refused = open("9999");
        StubServerRule.waitFor(() -> page(refused, 0).findViewById(R.id.load_fail_ll).getVisibility() == View.VISIBLE);
        assertEquals("用户不存在，请重新登录", ShadowToast.getTextOfLatestToast());

        // User 1003 has no machines, so the panel shows with its text hidden and the list is
        // empty, unlike the failure case below, where the text is visible.
        MyMachine empty = open("1003");
        View page = page(empty, 0);
        StubServerRule.waitFor(() -> page.findViewById(R.id.load_fail_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.load_fail_tv).getVisibility());
        assertEquals(0, rows(page));

        System.setProperty("partner.server", ListsTestSupport.deadServer());
        MyMachine down = open("1001");
        View failed = page(down, 0);
        StubServerRule.waitFor(() -> failed.findViewById(R.id.load_fail_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.load_fail_tv).getVisibility());
        assertEquals("加载失败", text(failed, R.id.load_fail_tv));

        // pulling up with nothing loaded keeps the page, so the tab's next first load asks for page 1
        ListsTestSupport.pullUpTwiceThenShowTheFirstTabAgain(failed, (ViewPager) down.findViewById(R.id.my_partner_viewpager));
        // Ten rows show that the reload asked for page 1 rather than for a page moved on by the
        // pull-ups on an empty list.
        StubServerRule.waitFor(() -> rows(failed) == 10);
    }
}
