/*
 * Robolectric tests of the earnings breakdown screen, opened with a type, a name and a channel as
 * extras for user 1001. The type picks the list adapter. Rows come from the stub server a page at
 * a time, through pull-to-refresh and load-more on a BGARefreshLayout. Changing the stored user id
 * or the server property makes the server refuse a request or lets it fail. The tests then check
 * the failure panel, its retry button, and that a refused load-more is asked for again.
 */
package com.calderen.partner.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calderen.partner.R;
import com.calderen.partner.StubServerRule;
import com.calderen.partner.adapter.ActivateRewardAdapter;
import com.calderen.partner.adapter.FenrunDetailAdapter;
import com.calderen.partner.utils.SpUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J-B26 earnings breakdown lists. */
@RunWith(RobolectricTestRunner.class)
public class MentorAllowanceActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void user() {
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "1001");
    }

    /**
     * Builds the screen with the three extras and runs it through to resumed.
     */
    static MentorAllowanceActivity start(String type, String name, String channel) {
        Intent i = new Intent().putExtra("type", type).putExtra("name", name).putExtra("channel", channel);
        return Robolectric.buildActivity(MentorAllowanceActivity.class, i).setup().get();
    }

    /**
     * Rows exist only after measuring and layout, so each read gives the list a fixed size first.
     */
    static String rowText(MentorAllowanceActivity a, int position, int id) {
        a.mentor_allowance_recycle.measure(0, 0);
        a.mentor_allowance_recycle.layout(0, 0, 1080, 1920);
        return ((TextView) a.mentor_allowance_recycle.findViewHolderForAdapterPosition(position).itemView
                .findViewById(id)).getText().toString();
    }

    /** BGARefreshLayout hides the load-more footer 300 ms after endLoadingMore; only then it loads more again. */
    static void footerHidden() {
        // Advances the main looper's clock by 300 ms, which lets the footer's delayed hide run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void profitRowsArePagedWithPullToRefreshAndLoadMore() {
        // The profitMe type gets the split-profit adapter and uses the name extra as its title;
        // amounts begin with "+ ".
        MentorAllowanceActivity a = start("profitMe", "刷卡分润", "1");
        StubServerRule.waitFor(() -> a.mentor_allowance_recycle.getAdapter().getItemCount() == 10);
        assertTrue(a.mentor_allowance_recycle.getAdapter() instanceof FenrunDetailAdapter);
        assertEquals(View.GONE, a.mentor_allowance_content.getVisibility());
        assertEquals("刷卡分润", a.title_name.getText().toString());
        assertTrue(rowText(a, 0, R.id.fenrundetail_item_money).startsWith("+ "));

        // a refused load-more asks for the same page next time
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "9999");
        // With user 9999 the server refuses the request with the user-not-found toast.
        a.mentor_allowance_refresh.beginLoadingMore();
        ListsTestSupport.awaitLoadMoreEnded(a.mentor_allowance_refresh);
        assertEquals("用户不存在，请重新登录", ShadowToast.getTextOfLatestToast());
        // Restores user 1001 before the retry.
        user();
        // 11 is the first page's 10 rows plus one more, fetched by the same page request that was
        // refused before.
        ListsTestSupport.loadMoreUntil(a.mentor_allowance_refresh, () -> a.mentor_allowance_recycle.getAdapter().getItemCount() == 11);
        footerHidden();
        a.mentor_allowance_refresh.beginLoadingMore();
        StubServerRule.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, a.mentor_allowance_recycle.getAdapter().getItemCount());

        // A refresh goes back to the first page, so the list holds 10 rows again instead of 11.
        a.mentor_allowance_refresh.beginRefreshing();
        StubServerRule.waitFor(() -> a.mentor_allowance_recycle.getAdapter().getItemCount() == 10);
    }

    @Test
    public void activationRowsShowTheDatePartOnly() {
        // The activation type gets its own adapter and the fixed title "激活明细" rather than the name
        // extra, and its time column keeps only the yyyy-MM-dd part.
        MentorAllowanceActivity a = start("profitActivation", "激活奖励", "2");
        StubServerRule.waitFor(() -> a.mentor_allowance_recycle.getAdapter().getItemCount() == 3);
        assertTrue(a.mentor_allowance_recycle.getAdapter() instanceof ActivateRewardAdapter);
        assertEquals("激活明细", a.title_name.getText().toString());
        assertTrue(rowText(a, 0, R.id.activate_reward_item_time).matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    @Test
    public void activationDatesWithoutATimeShowWhole() {
        // User 1002's activation rows carry dates without a time, which must be shown as they
        // come.
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "1002");
        MentorAllowanceActivity a = start("profitActivation", "激活奖励", "1");
        StubServerRule.waitFor(() -> a.mentor_allowance_recycle.getAdapter().getItemCount() == 1);
        assertEquals("2024-03-08", rowText(a, 0, R.id.activate_reward_item_time));
        assertEquals("2024-03-07", rowText(a, 0, R.id.activate_reward_item_jh_time));
    }

    /**
     * Three cases share one failure panel: a refused request shows it with the retry button and
     * the server's toast, and an empty list shows it without the button and hides the content. A
     * network failure shows it with the button and the text "加载失败".
     */
    @Test
    public void anEmptyListShowsTheEmptyPanelAndAFailureTheRetryPanel() {
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "9999");
        MentorAllowanceActivity refused = start("profitMe", "刷卡分润", "1");
        StubServerRule.waitFor(() -> refused.load_fail_ll.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, refused.load_fail_btn.getVisibility());
        assertEquals("用户不存在，请重新登录", ShadowToast.getTextOfLatestToast());
        user();

        MentorAllowanceActivity empty = start("profitTeacher", "导师津贴", "9");
        StubServerRule.waitFor(() -> empty.load_fail_ll.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.load_fail_btn.getVisibility());
        assertEquals(View.GONE, empty.mentor_allowance_content.getVisibility());

        // Port 1 is used as an address with no server behind it.
        System.setProperty("partner.server", "http://127.0.0.1:1");
        MentorAllowanceActivity failed = start("moneyAgent", "合伙人分润", "1");
        StubServerRule.waitFor(() -> failed.load_fail_ll.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, failed.load_fail_btn.getVisibility());
        assertEquals("加载失败", failed.load_fail_tv.getText().toString());

        // Points the app back at the stub server, so that the retry tap loads 10 rows and hides
        // the panel.
        System.setProperty("partner.server", server.url());
        failed.load_fail_btn.performClick();
        StubServerRule.waitFor(() -> failed.mentor_allowance_recycle.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, failed.load_fail_ll.getVisibility());
    }
}
