/*
 * Drives the classroom brand list and the per-type grid in Robolectric against the stub server
 * held by the rule, waiting for each list's adapter to fill before reading rows. Rows are read
 * through row(), which lays the RecyclerView out so view holders exist; the tests then click slots
 * and inspect the intent each click starts. A brand card's "more" button starts the detail
 * activity with a typeNum extra, and that same intent is reused to build the grid. Later tests
 * edit adapter data in place, or point the app at a second stub server, to reach empty, refused
 * and unopenable-link cases.
 */
package com.calderen.partner.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calderen.partner.R;
import com.calderen.partner.StubServerRule;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import stubserver.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J-B18 classroom brands and J-B19 the classroom type grid. */
@RunWith(RobolectricTestRunner.class)
public class OurClassroomActivityTest {

    /**
     * The rule's server answers every request these activities make; the waits below expect its
     * store to hold three brands and four entries for type 1.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Robolectric runs no layout pass by itself, so the explicit measure and layout at 1080x1920
     * are what create view holders; without them findViewHolderForAdapterPosition returns null and
     * the .itemView access throws, as it also does for a position outside the laid-out area.
     */
    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if the row
     * has no view with that id.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Slot ll2 of card 0 opens video_2, so slot n shows entry n-1 of the brand's list; the more
     * button carries typeNum "1", which then loads the same brand's four entries in the grid.
     */
    @Test
    public void brandCardsOpenTheirEntriesAndMoreOpensTheTypeGrid() {
        OurClassroomActivity a = Robolectric.buildActivity(OurClassroomActivity.class).setup().get();
        // Loading is asynchronous; without this poll, row() would find no holder for position 0.
        StubServerRule.waitFor(() -> a.our_classroom_recycle.getAdapter().getItemCount() == 3);
        View card = row(a.our_classroom_recycle, 0);
        assertEquals("新手入门", text(card, R.id.our_classroom_item_title));
        assertEquals("课程1-1", text(card, R.id.classroom_content_title1));
        assertEquals("课程1-2", text(card, R.id.classroom_content_title2));

        card.findViewById(R.id.classroom_item_ll2).performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertTrue(video.getDataString().endsWith("/page/video_2.html"));

        card.findViewById(R.id.classroom_item_more).performClick();
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(OurClassroomDetailActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("1", more.getStringExtra("typeNum"));

        // Building from the captured intent gives the detail activity exactly the extras the app
        // itself sent.
        OurClassroomDetailActivity d = Robolectric.buildActivity(OurClassroomDetailActivity.class, more).setup().get();
        StubServerRule.waitFor(() -> d.our_classroom_recycle.getAdapter().getItemCount() == 4);
        // With two spans, position 3 is the second cell of the second grid row, still inside the
        // 1920-pixel layout.
        assertEquals(2, ((GridLayoutManager) d.our_classroom_recycle.getLayoutManager()).getSpanCount());
        View cell = row(d.our_classroom_recycle, 3);
        assertEquals("课程1-4", text(cell, R.id.index_bottom_item2_title));
        cell.findViewById(R.id.index_bottom_item2_ll).performClick();
        assertTrue(shadowOf(d).getNextStartedActivity().getDataString().endsWith("/page/video_4.html"));
    }

    @Test
    public void cardSlotsWithoutAnEntryAreHiddenAndALinkNoAppOpensShowsAToast() {
        OurClassroomActivity a = Robolectric.buildActivity(OurClassroomActivity.class).setup().get();
        StubServerRule.waitFor(() -> a.our_classroom_recycle.getAdapter().getItemCount() == 3);
        // This first row() call lays out and binds the list so the adapter's items exist before
        // they are edited.
        row(a.our_classroom_recycle, 0);
        com.calderen.partner.adapter.OurClassroomAdapter cards =
                (com.calderen.partner.adapter.OurClassroomAdapter) a.our_classroom_recycle.getAdapter();
        // subList(1, 4).clear() drops entries 1 to 3, leaving brand 0 with one entry (it must hold
        // at least four, or this throws); brand 1 is emptied, and notifyDataSetChanged rebinds
        // both cards.
        cards.getItem(0).getList().subList(1, 4).clear();
        cards.getItem(1).getList().clear();
        cards.notifyDataSetChanged();
        View one = row(a.our_classroom_recycle, 0);
        View none = row(a.our_classroom_recycle, 1);
        // One entry leaves only the first slot visible; with no entries even the first slot is
        // GONE.
        assertEquals(View.VISIBLE, one.findViewById(R.id.classroom_item_ll1).getVisibility());
        assertEquals(View.GONE, one.findViewById(R.id.classroom_item_ll2).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.classroom_item_ll1).getVisibility());

        // With checkActivities(true), startActivity throws ActivityNotFoundException when nothing
        // resolves the intent, which is what drives the activity's toast path.
        shadowOf(a.getApplication()).checkActivities(true);
        one.findViewById(R.id.classroom_item_ll1).performClick();
        assertEquals("没有可以打开该链接的应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typeEntriesWithAnEmptyOrMissingLinkShowAToast() {
        OurClassroomDetailActivity d = Robolectric.buildActivity(OurClassroomDetailActivity.class,
                new Intent().putExtra("typeNum", "1")).setup().get();
        StubServerRule.waitFor(() -> d.our_classroom_recycle.getAdapter().getItemCount() == 4);
        com.calderen.partner.adapter.IndexBottomAdapter2 videos =
                (com.calderen.partner.adapter.IndexBottomAdapter2) d.our_classroom_recycle.getAdapter();
        // A null jump and an empty jump each lead to the toast, so the two clicks must give
        // exactly two toasts; the count proves both clicks were handled, not only the last.
        videos.getItem(0).setJump(null);
        videos.getItem(1).setJump("");
        shadowOf(d.getApplication()).checkActivities(true);
        row(d.our_classroom_recycle, 0).findViewById(R.id.index_bottom_item2_ll).performClick();
        row(d.our_classroom_recycle, 1).findViewById(R.id.index_bottom_item2_ll).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("没有可以打开该链接的应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedRepliesEndTheRefreshAndOfferARetry() throws Exception {
        // The stub server refuses type 9, so the first load fails and shows the retry panel and
        // button.
        Intent unknown = new Intent().putExtra("typeNum", "9");
        OurClassroomDetailActivity d = Robolectric.buildActivity(OurClassroomDetailActivity.class, unknown).setup().get();
        StubServerRule.waitFor(() -> d.load_fail_ll.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, d.load_fail_btn.getVisibility());
        // Resetting keeps the wait below from matching a toast left by the initial load.
        ShadowToast.reset();
        d.our_classroom_refresh.beginRefreshing();
        StubServerRule.waitFor(() -> "课程分类不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The refresh layout must be back to IDLE after a refused reply, or the pull-to-refresh
        // spinner would stay showing.
        assertEquals(BGARefreshLayout.RefreshStatus.IDLE, d.our_classroom_refresh.getCurrentRefreshStatus());

        // a store with no classes: the brand list is refused
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/store.json")), StandardCharsets.UTF_8));
        // Clearing the brands array in a copy of the stub store, read relative to the working
        // directory, makes a store with no classes for the second server.
        data.getJSONObject("classroom").getJSONArray("brands").clear();
        Path file = Files.createTempFile("store", ".json");
        Files.write(file, data.toJSONString().getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system pick a free port; baseUrl reports the one chosen.
        StubServer empty = StubServer.start(0, file);
        try {
            // The app takes its base URL from the partner.server property, so the activity built
            // next talks to the empty server.
            System.setProperty("partner.server", empty.baseUrl());
            OurClassroomActivity a = Robolectric.buildActivity(OurClassroomActivity.class).setup().get();
            StubServerRule.waitFor(() -> a.load_fail_ll.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, a.load_fail_btn.getVisibility());
            ShadowToast.reset();
            a.our_classroom_refresh.beginRefreshing();
            StubServerRule.waitFor(() -> "暂无课程".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(BGARefreshLayout.RefreshStatus.IDLE, a.our_classroom_refresh.getCurrentRefreshStatus());
        } finally {
            // Stopping in finally shuts the extra server even when an assertion above fails.
            empty.stop();
        }
    }
}
