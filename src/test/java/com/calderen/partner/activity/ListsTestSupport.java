package com.calderen.partner.activity;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calderen.partner.R;
import com.calderen.partner.StubServerRule;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.robolectric.Shadows.shadowOf;

/** Small helpers of the LISTS screen tests. */
final class ListsTestSupport {

    private ListsTestSupport() {
    }

    /**
     * ButterKnife's click listeners drop every click until a posted runnable re-enables them; a test that
     * ends right after a click leaves them disabled for the next test of the JVM. Call in @Before.
     */
    static void enableButterKnifeClicks() throws Exception {
        // The field is static, so it is set with a null receiver.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Clicks and runs what the click posted (ButterKnife's re-enable among it). */
    static void click(View v) {
        v.performClick();
        // idle runs what the click posted, so the listeners are enabled again before the next
        // click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs what the main looper has due within 400 ms: the refresh layout's delayed end of loading-more (so the
     * next load-more can start), a relayout.
     */
    static void runDelayed() {
        // 400 ms covers the 300 ms the layout waits before hiding the footer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * Loads more until the condition holds (the list holds its rows, a toast shows). The refresh layout also
     * starts a load-more by itself when its scroll to the list's end settles, so a tap may find one already
     * running: it is tapped again only once the layout is idle (its footer hides a moment after an answer).
     */
    static void loadMoreUntil(BGARefreshLayout refresh, BooleanSupplier done) {
        StubServerRule.waitFor(() -> {
            if (done.getAsBoolean()) {
                return true;
            }
            runDelayed();
            // Starting a load-more while one runs would be ignored or overlap, so a new one is
            // only begun when the layout is idle.
            if (!refresh.isLoadingMore()) {
                refresh.beginLoadingMore();
            }
            return false;
        });
    }

    /** Waits until no load-more runs and the footer is hidden (a load-more the layout started itself included). */
    static void awaitLoadMoreEnded(BGARefreshLayout refresh) {
        StubServerRule.waitFor(() -> {
            runDelayed();
            return !refresh.isLoadingMore();
        });
    }

    /** Lets answers that may still come arrive (idling the main looper) for the given time. */
    static void settle(long ms) throws InterruptedException {
        // Wall-clock time, because answers come from network threads that the looper's clock does
        // not advance.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * On tab 0 of a two-tab list screen whose first load failed: pulls up twice (there is nothing to load more
     * of), brings the stub server back and shows the tab again, which loads it afresh.
     */
    static void pullUpTwiceThenShowTheFirstTabAgain(View page, ViewPager pager) {
        BGARefreshLayout refresh = (BGARefreshLayout) page.findViewById(R.id.my_partner_refresh);
        refresh.beginLoadingMore();
        refresh.beginLoadingMore();
        StubServerRule.server();
        // Moving to tab 1 and back to tab 0 makes the screen load tab 0 afresh.
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
    }

    /** The address of a port nothing listens on: every request fails as a network error. */
    static String deadServer() throws Exception {
        // Port 0 picks a free port. The socket closes when the try ends, so nothing listens there
        // afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }
}
