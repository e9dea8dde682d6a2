/*
 * Exercises the partners tab of the main activity against the stub server: the two counts, the
 * kind and status filter popups, paging through BGARefreshLayout, dialling, search, and how
 * network failures and error answers end the loading, header and footer. Each test opens the tab
 * through MainScreen, finds the fragment by tag and then waits on the list adapter's item count,
 * which grows by page or shrinks by filter. Paging state is checked by reading the fragment's
 * private pageIndex field by reflection. Where a second load-more follows the first, the main
 * looper is advanced 400 ms past the refresh layout's 300 ms lockout. Failures are produced either
 * by a dead server address or by a user id the server rejects.
 */
package com.calderen.partner.fragment;

import android.os.Looper;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calderen.partner.R;
import com.calderen.partner.StubServerRule;
import com.calderen.partner.activity.MainActivity;
import com.calderen.partner.activity.SearchActivity;
import com.calderen.partner.utils.SpUtil;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J-B7 the partners tab (10002): counts, filters, paging, dialling, search, failure panel. */
@RunWith(RobolectricTestRunner.class)
public class MyPartnerFragmentTest {

    /**
     * Its url() is written back into partner.server to bring the server back after serverDown.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Set by openTab; the fragment is kept so its private fields can be read by reflection.
     */
    private MainActivity a;
    private MyPartnerFragment f;
    private View v;

    @Before
    public void login() {
        MainScreen.loginAs1001();
    }

    private void openTab() {
        a = MainScreen.start();
        // The fragment exists only after its tab has been clicked, and is then found by the tag
        // myPartnerFragment.
        MainScreen.tab(a, R.id.re_entrepreneurship);
        f = MainScreen.fragment(a, "myPartnerFragment");
        v = f.getView();
    }

    private RecyclerView list() {
        return (RecyclerView) v.findViewById(R.id.partner_recycle);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theFirstPageShowsTheCountsAndTheDirectRealNamedPartners() {
        openTab();
        // The item count reaches 10 before rows are laid out, so the wait also needs at least one
        // child before row 0 is read.
        MainScreen.await(() -> list().getAdapter().getItemCount() == 10 && list().getChildCount() > 0);
        assertEquals("3", text(v, R.id.wsm_num));
        assertEquals("11", text(v, R.id.sm_num));
        assertEquals("直属合伙人", text(v, R.id.partner_hhr));
        assertEquals("已实名合伙人", text(v, R.id.partner_status));
        View row = list().getChildAt(0);
        assertEquals("刘洋", text(row, R.id.my_partner_item_tel));
        assertEquals("已实名", text(row, R.id.my_partner_item_status));
    }

    @Test
    public void pagingAppendsTheNextPageAndAnEmptyPageStepsBack() {
        openTab();
        MainScreen.await(() -> list().getAdapter().getItemCount() == 10);
        BGARefreshLayout refresh = (BGARefreshLayout) v.findViewById(R.id.partner_refresh);
        // Page 1 holds 10 partners and page 2 adds one, giving 11.
        refresh.beginLoadingMore();
        MainScreen.await(() -> list().getAdapter().getItemCount() == 11);
        // the refresh layout takes load-more again only 300 ms after the last one ended
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        refresh.beginLoadingMore();
        // Page 3 comes back empty, which only raises the toast and leaves the list at 11 items.
        MainScreen.await(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, list().getAdapter().getItemCount());
        // the empty page 3 is stepped back, so the next load-more asks for page 3 again
        assertEquals(2, (int) ReflectionHelpers.getField(f, "pageIndex"));
    }

    @Test
    public void theFiltersReloadFromPageOneWithTheChosenKindAndStatus() {
        openTab();
        MainScreen.await(() -> list().getAdapter().getItemCount() == 10);
        // Row 1 of the status popup narrows the list to 3 items, and the static popup field is
        // cleared once a choice is made.
        choose(R.id.partner_status, 1);
        MainScreen.await(() -> list().getAdapter().getItemCount() == 3);
        assertEquals("未实名合伙人", text(v, R.id.partner_status));
        assertNull(MyPartnerFragment.popup);

        // Choosing row 1 of the kind popup on top of the status choice leaves 2 partners and
        // reloads both counts, to 2 and 3.
        choose(R.id.partner_hhr, 1);
        MainScreen.await(() -> list().getAdapter().getItemCount() == 2 && "间接合伙人".equals(text(v, R.id.partner_hhr)));
        MainScreen.await(() -> list().getChildCount() == 2);
        assertEquals("未实名", text(list().getChildAt(0), R.id.my_partner_item_status));
        assertEquals("2", text(v, R.id.wsm_num));
        assertEquals("3", text(v, R.id.sm_num));
    }

    /** Opens a filter popup from its header and taps one of its rows. */
    private void choose(int header, int row) {
        // The header click is what shows the popup and stores it in the static field read on the
        // next line.
        MainScreen.click(v.findViewById(header));
        MyPartnerFragment.OptionAdapter popup = MyPartnerFragment.popup;
        assertTrue(popup.isShowing());
        RecyclerView options = (RecyclerView) popup.getContentView().findViewById(R.id.recycler_view);
        // Each popup lists two options; the wait lets its rows be laid out before their marks are
        // checked.
        MainScreen.await(() -> options.getChildCount() == 2);
        // the current choice (the first row) is marked
        assertEquals(View.VISIBLE, options.getChildAt(0).findViewById(R.id.img).getVisibility());
        assertEquals(View.GONE, options.getChildAt(1).findViewById(R.id.img).getVisibility());
        // Tapping the row closes the popup and starts a reload from page 1.
        MainScreen.click(options.getChildAt(row));
    }

    @Test
    public void aDirectPartnerIsDialledAndSearchOpensThePartnerSearch() {
        openTab();
        MainScreen.await(() -> list().getAdapter().getItemCount() == 10 && list().getChildCount() > 1);
        // The second row is a direct partner, so tapping it starts an ACTION_DIAL intent with that
        // partner's tel: number.
        MainScreen.click(list().getChildAt(1));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13000000005", dial.getDataString());

        MainScreen.click(v.findViewById(R.id.title_search));
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen is told by the SearchType extra which list to search.
        assertEquals("partner", search.getStringExtra("SearchType"));
    }

    @Test
    public void anIndirectPartnerIsNotDialled() {
        openTab();
        MainScreen.await(() -> list().getAdapter().getItemCount() == 10);
        // Only the kind changes here, so the status stays at its first choice and 3 indirect
        // partners are listed, unlike the 2 seen when both filters change.
        choose(R.id.partner_hhr, 1);
        MainScreen.await(() -> list().getAdapter().getItemCount() == 3 && list().getChildCount() == 3);
        MainScreen.click(list().getChildAt(0));
        // Nothing is queued, so an indirect partner's row starts no activity at all.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aNetworkFailureShowsThePanelWithRetry() {
        MainScreen.serverDown();
        openTab();
        MainScreen.await(() -> v.findViewById(R.id.load_fail_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, v.findViewById(R.id.load_fail_btn).getVisibility());
        // The panel shows both its retry button and its message text.
        assertEquals("加载失败", text(v, R.id.load_fail_tv));

        System.setProperty("partner.server", server.url());
        MainScreen.click(v.findViewById(R.id.load_fail_btn));
        MainScreen.await(() -> list().getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, v.findViewById(R.id.load_fail_ll).getVisibility());

        // a failed pull-down ends the header; a failed load-more ends the footer and keeps page 2 to ask for
        MainScreen.serverDown();
        BGARefreshLayout refresh = (BGARefreshLayout) v.findViewById(R.id.partner_refresh);
        // With the server down again, the pull-down must still end and return the header to IDLE.
        refresh.beginRefreshing();
        MainScreen.await(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        refresh.beginLoadingMore();
        MainScreen.await(() -> !refresh.isLoadingMore());
        // The failed load-more leaves pageIndex at 1, so the next load-more asks for page 2 again.
        assertEquals(1, (int) ReflectionHelpers.getField(f, "pageIndex"));
        System.setProperty("partner.server", server.url());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        refresh.beginLoadingMore();
        // Reaching 11 items confirms page 2 was the one requested after the server returned.
        MainScreen.await(() -> list().getAdapter().getItemCount() == 11);
    }

    @Test
    public void anErrorAnswerClosesTheLoadingTheHeaderAndTheFooter() {
        // the server refuses an unknown user
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "9999");
        openTab();
        // The loading dialog field is cleared once the error answer is handled, which ends this
        // wait.
        MainScreen.await(() -> ReflectionHelpers.getField(f, "loadingDialog") == null);
        BGARefreshLayout refresh = (BGARefreshLayout) v.findViewById(R.id.partner_refresh);
        refresh.beginRefreshing();
        MainScreen.await(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);

        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "1001");
        // With the known user restored, a pull-down loads page 1 normally.
        refresh.beginRefreshing();
        MainScreen.await(() -> list().getAdapter().getItemCount() == 10);
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "9999");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        refresh.beginLoadingMore();
        MainScreen.await(() -> !refresh.isLoadingMore());
        // The rejected load-more also keeps pageIndex at 1, and the server's error message is
        // shown as a toast.
        assertEquals(1, (int) ReflectionHelpers.getField(f, "pageIndex"));
        assertEquals("用户不存在，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
