/*
 * Drives the messages screen under Robolectric against the stub server, choosing the scenario by
 * the user id that open writes into SpUtil before setup, so the first request already carries it.
 * The system and personal tabs are reached through the activity's sysPageView and userPageView
 * fields, and list, rows and text read the RecyclerView and labels inside a given page. Responses
 * arrive asynchronously, so each step that depends on the network polls with
 * StubServerRule.waitFor before asserting. Pointing the partner.server system property at
 * ListsTestSupport.deadServer is how later requests are made to fail.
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

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J-B15 / J-B16 Messages: tabs, unread badges, paging, 全部已读, opening one message; empty and failure panels. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        ListsTestSupport.enableButterKnifeClicks();
    }

    @After
    public void tearDown() throws Exception {
        // reading marks messages read in the shared store
        StubServerRule.server().reset();
    }

    /**
     * setup() drives the activity through creation and resume, so the user id must be stored first
     * or the first page request would go out for whichever id a previous test left behind.
     */
    static MessageActivity open(String userId) {
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, userId);
        return Robolectric.buildActivity(MessageActivity.class).setup().get();
    }

    /**
     * Both tab pages use the same layout ids, so the lookup is scoped to one page view; an
     * activity-wide findViewById would always return the first match.
     */
    static RecyclerView list(View page) {
        return (RecyclerView) page.findViewById(R.id.my_partner_recycle);
    }

    /**
     * Counts adapter items rather than laid-out children, so rows scrolled out of view are still
     * counted.
     */
    static int rows(View page) {
        return list(page).getAdapter().getItemCount();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsBadgesPagingMarkAllReadAndDetail() throws Exception {
        // User 1001 fills the system tab's first page with 10 rows, and both unread badges read 7
        // before anything is tapped.
        MessageActivity a = open("1001");
        View sys = a.sysPageView;
        StubServerRule.waitFor(() -> rows(sys) == 10);
        assertEquals(0, ((ViewPager) a.findViewById(R.id.my_partner_viewpager)).getCurrentItem());
        assertEquals("7", text(a.getWindow().getDecorView(), R.id.xt_msgCount));
        assertEquals("7", text(a.getWindow().getDecorView(), R.id.gr_msgCount));

        // a load-more that cannot reach the server asks for the same page next time
        System.setProperty("partner.server", ListsTestSupport.deadServer());
        ((BGARefreshLayout) sys.findViewById(R.id.my_partner_refresh)).beginLoadingMore();
        // The failure toast is the only visible sign that the load-more has ended, and waiting on
        // it keeps the next load-more from overlapping the failed one.
        StubServerRule.waitFor(() -> "加载失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        StubServerRule.server();

        // page 2 adds the last two notices once each
        ListsTestSupport.loadMoreUntil((BGARefreshLayout) sys.findViewById(R.id.my_partner_refresh), () -> rows(sys) == 12);
        // Runs pending delayed work so the count is read after everything queued by the load.
        // Exactly 12 shows page 2 was appended once, and that the failed attempt did not skip past
        // it.
        ListsTestSupport.runDelayed();
        assertEquals(12, rows(sys));

        // the newest notice is unread: a tap marks it, counts the badge down and opens it
        list(sys).scrollToPosition(0);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // row 0 is scrolled in and delayed work is run before its holder is fetched.
        ListsTestSupport.runDelayed();
        ListsTestSupport.click(list(sys).findViewHolderForAdapterPosition(0).itemView);
        // The badge drops from 7 to 6, and the read flag is stored as the string "true", not as a
        // boolean.
        assertEquals("6", text(a.getWindow().getDecorView(), R.id.xt_msgCount));
        assertEquals("true", a.sysMessages.get(0).getIsRead());
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the message id and the message type as string extras, and the
        // system tab sends type "1".
        assertEquals("S012", detail.getStringExtra("msgID"));
        assertEquals("1", detail.getStringExtra("msgType"));

        // Builds the detail activity from the captured intent itself, so it reads exactly the
        // extras asserted above and then loads and shows that message.
        MessageDetailActivity d = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        StubServerRule.waitFor(() -> text(d.getWindow().getDecorView(), R.id.message_detail_title).startsWith("系统通知12"));
        assertEquals("消息详情", text(d.getWindow().getDecorView(), R.id.title_name));
        assertEquals("2024-12-12 09:11 系统", text(d.getWindow().getDecorView(), R.id.message_detail_time));

        // the personal tab loads when shown; 全部已读 marks them on the server and reloads page 1
        View user = a.userPageView;
        ((ViewPager) a.findViewById(R.id.my_partner_viewpager)).setCurrentItem(1);
        StubServerRule.waitFor(() -> rows(user) == 10);
        ListsTestSupport.click(user.findViewById(R.id.message_all));
        // Waits on the badge rather than on the rows, because the personal list has 10 rows both
        // before and after the reload. Once everything is read, the badge is hidden instead of
        // showing 0.
        StubServerRule.waitFor(() -> a.findViewById(R.id.gr_msgCount).getVisibility() == View.GONE);
        assertEquals("true", a.userMessages.get(0).getIsRead());
        assertEquals(10, rows(user));
    }

    @Test
    public void emptyAndFailurePanels() throws Exception {
        // User 9999 is refused by the server: the system tab shows its failure panel, and the
        // server's message appears as a toast.
        MessageActivity refused = open("9999");
        StubServerRule.waitFor(() -> refused.sysPageView.findViewById(R.id.load_fail_ll).getVisibility() == View.VISIBLE);
        assertEquals("用户不存在，请重新登录", ShadowToast.getTextOfLatestToast());

        // User 1003 has system notices but no personal ones. The personal tab's panel therefore
        // appears with its text line hidden, which is how an empty result differs from the failure
        // shown below.
        MessageActivity a = open("1003");
        StubServerRule.waitFor(() -> rows(a.sysPageView) == 10);
        ((ViewPager) a.findViewById(R.id.my_partner_viewpager)).setCurrentItem(1);
        StubServerRule.waitFor(() -> a.userPageView.findViewById(R.id.load_fail_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.userPageView.findViewById(R.id.load_fail_tv).getVisibility());

        System.setProperty("partner.server", ListsTestSupport.deadServer());
        MessageActivity down = open("1001");
        StubServerRule.waitFor(() -> down.sysPageView.findViewById(R.id.load_fail_ll).getVisibility() == View.VISIBLE);
        // With every request failing, the panel keeps its text line visible with the failure
        // wording.
        assertEquals("加载失败", text(down.sysPageView, R.id.load_fail_tv));

        // pulling up with nothing loaded keeps the page, so the tab's next first load asks for page 1
        ListsTestSupport.pullUpTwiceThenShowTheFirstTabAgain(down.sysPageView, (ViewPager) down.findViewById(R.id.my_partner_viewpager));
        // Ten rows show that the reload after the pull-ups asked for page 1 rather than for a page
        // moved on by the failed attempts.
        StubServerRule.waitFor(() -> rows(down.sysPageView) == 10);
    }
}
