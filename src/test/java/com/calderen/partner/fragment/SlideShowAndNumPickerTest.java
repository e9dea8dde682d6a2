/*
 * Robolectric tests that build SlideShowView and NumPicker directly on a bare Activity. The banner
 * test calls setDate with null, three, two and then an empty list, and checks that one pager is
 * kept and that pages and dots follow the last non-empty list. It also checks that the placeholder
 * opens nothing while a banner opens AdvOpenActivity, and that the auto-scroll task is removed on
 * detach and posted again on attach. The picker test builds its children through onFinishInflate
 * and drags the wheel with raw touch events.
 */
package com.calderen.partner.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calderen.partner.R;
import com.calderen.partner.activity.AdvOpenActivity;
import com.calderen.partner.bean.IndexBean;
import com.calderen.partner.bean.SelectorDo;
import com.calderen.partner.view.NumPicker;
import com.calderen.partner.view.SlideShowView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The banner carousel and the number picker, views no screen shows yet. */
@RunWith(RobolectricTestRunner.class)
public class SlideShowAndNumPickerTest {

    /**
     * A field initializer, so the fresh test instance JUnit makes for each test brings its own
     * activity.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds n banners whose image and jump paths are numbered from 1, so banners(2) gives
     * banner_1 and banner_2.
     */
    private static List<IndexBean.Banner> banners(int n) {
        List<IndexBean.Banner> list = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            IndexBean.Banner b = new IndexBean.Banner();
            b.setImage("/img/banner_" + i + ".png");
            b.setJump("/page/banner_" + i + ".html");
            list.add(b);
        }
        return list;
    }

    private static void layout() {
        // Advances the main looper by 50 ms so posted layout and pager work runs before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void theBannerKeepsOnePagerMatchesItsBannersAndStopsScrollingOffScreen() {
        SlideShowView banner = new SlideShowView(host);
        host.setContentView(banner);
        banner.setDate(null);
        layout();
        // the placeholder page has nothing to open
        banner.getImageViewsList().get(0).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());

        banner.setDate(banners(3));
        ViewPager pager = (ViewPager) banner.findViewById(R.id.viewPager);
        // Page 2 of 3 is current when the list shrinks to two, so the shrink happens with a
        // current item past the new count.
        pager.setCurrentItem(2, false);
        layout();
        banner.setDate(banners(2));
        // an empty list keeps the banners shown before
        banner.setDate(new ArrayList<IndexBean.Banner>());
        layout();
        // The child count staying at two and the same pager instance show that repeated setDate
        // calls reuse the views instead of adding new ones.
        assertEquals(2, banner.getChildCount());
        assertSame(pager, banner.findViewById(R.id.viewPager));
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) banner.findViewById(R.id.dotLayout)).getChildCount());
        banner.getImageViewsList().get(1).performClick();
        assertEquals(AdvOpenActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // handler and autoScrollTask are private fields read by reflection: removing the banner
        // from its parent must cancel the task, and making it the content again must repost it.
        Handler handler = ReflectionHelpers.getField(banner, "handler");
        Runnable autoScroll = ReflectionHelpers.getField(banner, "autoScrollTask");
        ((ViewGroup) banner.getParent()).removeView(banner);
        assertFalse(handler.hasCallbacks(autoScroll));
        host.setContentView(banner);
        assertTrue(handler.hasCallbacks(autoScroll));
    }

    @Test
    public void aPickerWithKeyedDataReportsTheKeyOfTheChosenItem() {
        NumPicker picker = new NumPicker(host, Robolectric.buildAttributeSet().build());
        // onFinishInflate runs only when a view is inflated from XML, so for a picker made in code
        // the test calls it by reflection.
        ReflectionHelpers.callInstanceMethod(picker, "onFinishInflate");
        picker.setPickerData(new ArrayList<>(Arrays.asList(
                new SelectorDo("10", "一月"), new SelectorDo("20", "二月"), new SelectorDo("30", "三月"))));
        // the user drags the wheel up by one row and lets go
        View wheel = picker.findViewById(R.id.province);
        // Down at y=100, then move and up at y=70, 50 ms apart: a 30 px upward drag the test
        // expects to settle on the second row, whose key "20" comes back from getNum_code as 20.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 0, 70, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 0, 70, 0));
        assertEquals(20, (int) picker.getNum_code());
        assertEquals("二月", picker.getChooseData());
    }
}
