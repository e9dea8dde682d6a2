/*
 * Drives the home tab of the main activity under Robolectric against the stub server rule, with
 * user 1001 stored as logged in before each test. Most tests call openHome, which starts the
 * activity and waits until the sections list has laid out two rows. They then read header texts,
 * click grid cells, section rows and cover-flow cards, and compare the class name and adv_url
 * extra of the next started activity. The failure test instead points the partner.server property
 * at a dead address, checks the panel and toast, then restores the stub address and retries from
 * the panel's button.
 */
package com.calderen.partner.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.calderen.partner.R;
import com.calderen.partner.StubServerRule;
import com.calderen.partner.activity.AdvOpenActivity;
import com.calderen.partner.activity.CyActivity;
import com.calderen.partner.activity.HandleCardStrategyActivity;
import com.calderen.partner.activity.MainActivity;
import com.calderen.partner.activity.MerchantsOpenActivity;
import com.calderen.partner.activity.OurClassroomActivity;
import com.calderen.partner.adapter.FancyCoverFlow;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J-B6 the home tab (10014): header, button grid, bottom sections, failure panel. */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    /**
     * Every expected link below is built from this rule's url(), so the assertions hold for
     * whatever address the stub server gets.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Set by openHome or by the failure test; text() and next() read these two fields, so one of
     * those must run first.
     */
    private MainActivity a;
    private View home;

    @Before
    public void login() {
        // Runs before each test, so the activity always starts as the stored user rather than on a
        // login flow.
        MainScreen.loginAs1001();
    }

    private void openHome() {
        a = MainScreen.start();
        home = a.indexFragment.getView();
        // The null check comes first because the cast and getChildCount would throw on a missing
        // view; the wait ends only once exactly two section rows exist, which the section test
        // then reads as children 0 and 1.
        MainScreen.await(() -> home.findViewById(R.id.index_recycleview) != null
                && ((RecyclerView) home.findViewById(R.id.index_recycleview)).getChildCount() == 2);
    }

    private String text(int id) {
        // Reads from the home view, so it only sees views inside the fragment, not the activity's
        // own tabs.
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private String next() {
        // getNextStartedActivity takes each intent off the shadow's queue, so successive calls
        // return successive launches; if nothing was started it returns null and the next line
        // throws.
        Intent i = shadowOf(a).getNextStartedActivity();
        // Yields only the class name for plain screens and appends a space plus adv_url for link
        // pages, e.g. the second tip row gives the AdvOpenActivity name, a space, then the server
        // url followed by /page/tip_2.html.
        return i.getComponent().getClassName() + (i.hasExtra("adv_url") ? " " + i.getStringExtra("adv_url") : "");
    }

    @Test
    public void theHeaderShowsTheUsersFiguresFromTheServer() {
        openHome();
        assertEquals("张伟", text(R.id.index_name));
        assertEquals("推荐码：A1001", text(R.id.index_tjr));
        assertEquals("151793.85", text(R.id.index_jjl));
        assertEquals("4917.75", text(R.id.index_zsy));
        assertEquals("24", text(R.id.index_zsh));
        assertEquals("19", text(R.id.index_hhr));
    }

    @Test
    public void theButtonGridOpensItsScreensOrTheLink() {
        openHome();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
        // Two grid pages and two indicator dots; the later rebind test checks the dot count stays
        // at two.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.points)).getChildCount());
        GridView page0 = (GridView) pager.getChildAt(0);
        assertEquals(4, page0.getChildCount());
        String[] screens = {MerchantsOpenActivity.class.getName(), HandleCardStrategyActivity.class.getName(),
                OurClassroomActivity.class.getName(), CyActivity.class.getName()};
        // The screens array is indexed in the same order as the grid cells, so cell i must open
        // screens[i].
        for (int i = 0; i < 4; i++) {
            MainScreen.click(page0.getChildAt(i));
            assertEquals(screens[i], next());
        }
        // The pager creates the second page's grid lazily, so the test waits until that page
        // exists and holds its single cell before clicking it.
        pager.setCurrentItem(1);
        MainScreen.await(() -> pager.getChildCount() == 2 && ((GridView) pager.getChildAt(1)).getChildCount() == 1);
        View event = ((GridView) pager.getChildAt(1)).getChildAt(0);
        assertEquals("活动专区", ((TextView) event.findViewById(R.id.index_middle_item_tv)).getText().toString());
        MainScreen.click(event);
        assertEquals(AdvOpenActivity.class.getName() + " " + server.url() + "/page/event.html", next());
    }

    @Test
    public void theBottomSectionsShowTheListAndTheCoverFlowAndOpenTheirLinks() {
        openHome();
        RecyclerView sections = (RecyclerView) home.findViewById(R.id.index_recycleview);
        View tips = sections.getChildAt(0);
        View classroom = sections.getChildAt(1);
        assertEquals("用卡攻略", ((TextView) tips.findViewById(R.id.index_tip)).getText().toString());
        RecyclerView tipRows = (RecyclerView) tips.findViewById(R.id.index_bottom_recyclew);
        assertEquals(3, tipRows.getChildCount());
        // The tips section shows its row list and hides the gallery, while the classroom section
        // further down shows the gallery instead.
        assertEquals(View.GONE, tips.findViewById(R.id.main_gallery).getVisibility());
        // Row index 1 is the second row, and it opens the page numbered 2.
        MainScreen.click(tipRows.getChildAt(1).findViewById(R.id.index_bottom_item1_ll));
        assertEquals(AdvOpenActivity.class.getName() + " " + server.url() + "/page/tip_2.html", next());
        MainScreen.click(tips.findViewById(R.id.index_img));
        assertEquals(CyActivity.class.getName(), next());
        MainScreen.click(tips.findViewById(R.id.index_bottom_more));
        assertEquals(HandleCardStrategyActivity.class.getName(), next());

        FancyCoverFlow flow = (FancyCoverFlow) classroom.findViewById(R.id.main_gallery);
        assertEquals(View.VISIBLE, flow.getVisibility());
        assertEquals(4, flow.getAdapter().getCount());
        // The cover flow starts on position 1 of its four cards, not on the first one.
        assertEquals(1, flow.getSelectedItemPosition());
        // The card is built straight from the adapter rather than found on screen; position 2 is
        // the third card, titled with 3, and clicking it with position and id 2 opens video_3.
        View card = flow.getAdapter().getView(2, null, flow);
        assertEquals("课程1-3", ((TextView) card.findViewById(R.id.gallery_title)).getText().toString());
        flow.performItemClick(card, 2, 2);
        assertEquals(AdvOpenActivity.class.getName() + " " + server.url() + "/page/video_3.html", next());
        MainScreen.click(classroom.findViewById(R.id.index_img));
        assertEquals(AdvOpenActivity.class.getName() + " " + server.url() + "/page/classroom.html", next());
        MainScreen.click(classroom.findViewById(R.id.index_bottom_more));
        assertEquals(OurClassroomActivity.class.getName(), next());
    }

    @Test
    public void rowsBoundAgainShowTheirDotsAndSectionsOnce() {
        openHome();
        RecyclerView all = (RecyclerView) home.findViewById(R.id.index_all_recycle);
        // Forces the outer list to bind its rows a second time; the dots and sections are then
        // checked to still number two each, not four.
        all.getAdapter().notifyDataSetChanged();
        // Waits until the rebind has been laid out before counting children.
        MainScreen.await(() -> !all.isLayoutRequested());
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.points)).getChildCount());
        RecyclerView sections = (RecyclerView) home.findViewById(R.id.index_recycleview);
        assertEquals(2, sections.getAdapter().getItemCount());
        assertEquals(2, sections.getChildCount());
    }

    @Test
    public void aNetworkFailureShowsThePanelAndRetryLoads() {
        MainScreen.serverDown();
        a = MainScreen.start();
        home = a.indexFragment.getView();
        MainScreen.await(() -> home.findViewById(R.id.load_fail_ll).getVisibility() == View.VISIBLE);
        assertEquals("加载失败，请检查网络", ShadowToast.getTextOfLatestToast());
        // A null adapter shows the outer list was never filled after the failed load.
        assertNull(((RecyclerView) home.findViewById(R.id.index_all_recycle)).getAdapter());

        // The property is restored before the retry, so the retried request reaches the stub
        // server.
        System.setProperty("partner.server", server.url());
        MainScreen.click(home.findViewById(R.id.load_fail_btn));
        MainScreen.await(() -> ((RecyclerView) home.findViewById(R.id.index_all_recycle)).getAdapter() != null);
        assertEquals(View.GONE, home.findViewById(R.id.load_fail_ll).getVisibility());
    }
}
