/*
 * One Robolectric test of the card tips list. It waits for a first page of 10 tips and lays the
 * list out so that rows exist. It checks the first row's title and summary, and that tapping the
 * row opens that tip's page. It then points the app at a dead port so that a load-more fails,
 * brings the stub server back and loads again until 13 rows are held. A further load-more then
 * reports that there is no more data.
 */
package com.calderen.partner.activity;

import android.content.Intent;
import android.widget.TextView;

import com.calderen.partner.R;
import com.calderen.partner.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J-B17 card tips: rows from the server, paging, a tip opens its page. */
@RunWith(RobolectricTestRunner.class)
public class HandleCardStrategyActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void tipsArePagedAndATipOpensItsPage() throws Exception {
        HandleCardStrategyActivity a = Robolectric.buildActivity(HandleCardStrategyActivity.class).setup().get();
        StubServerRule.waitFor(() -> a.bk_recycle.getAdapter().getItemCount() == 10);
        // findViewHolderForAdapterPosition returns null for rows that have not been laid out, so
        // the list is given a size first.
        a.bk_recycle.measure(0, 0);
        a.bk_recycle.layout(0, 0, 1080, 1920);
        android.view.View row = a.bk_recycle.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("用卡攻略1：如何提额", ((TextView) row.findViewById(R.id.index_bottom_item1_title)).getText().toString());
        assertEquals("攻略1摘要", ((TextView) row.findViewById(R.id.index_bottom_item1_content)).getText().toString());

        row.findViewById(R.id.index_bottom_item1_ll).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(AdvOpenActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("adv_url").endsWith("/page/tip_1.html"));

        // a load-more that cannot reach the server asks for the same page next time
        System.setProperty("partner.server", ListsTestSupport.deadServer());
        a.bk_refresh.beginLoadingMore();
        StubServerRule.waitFor(() -> "加载失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // Brings the stub server back; the load-more that follows succeeds only after this.
        StubServerRule.server();
        // 13 is the first 10 plus the 3 rows of the second page, so the failed page was asked for
        // again and not skipped.
        ListsTestSupport.loadMoreUntil(a.bk_refresh, () -> a.bk_recycle.getAdapter().getItemCount() == 13);
        // The next load-more starts only after the footer has hidden.
        MentorAllowanceActivityTest.footerHidden();
        a.bk_refresh.beginLoadingMore();
        StubServerRule.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(13, a.bk_recycle.getAdapter().getItemCount());
    }
}
