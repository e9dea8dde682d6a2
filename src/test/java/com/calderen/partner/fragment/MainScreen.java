package com.calderen.partner.fragment;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calderen.partner.StubServerRule;
import com.calderen.partner.activity.MainActivity;
import com.calderen.partner.utils.SpUtil;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The main screen as the user of the stub server 1001 (张伟) sees it after logging in. */
public final class MainScreen {

    private MainScreen() {
    }

    /** What LoginActivity stores for user 1001 (see stubs/server/store.json). */
    public static void loginAs1001() {
        SpUtil sp = SpUtil.getInstance();
        sp.putString(SpUtil.PrefKey.USER_ID, "1001");
        sp.putBoolean(SpUtil.PrefKey.LOGINSTATE, true);
        sp.putString(SpUtil.PrefKey.ISREALNAME, "3");
        sp.putString(SpUtil.PrefKey.ISBANKCARD, "true");
        // The avatar is fetched from the stub server, like every other request.
        sp.putString(SpUtil.PrefKey.AVATAR, StubServerRule.server().baseUrl() + "/img/avatar_1001.png");
        sp.putString(SpUtil.PrefKey.TJ_USER, "王总");
        sp.putString(SpUtil.PrefKey.TJ_USERNUM, "13900000000");
        sp.putString(SpUtil.PrefKey.USER_NAMR, "张伟");
        sp.putString(SpUtil.PrefKey.USER_TEL, "13000000001");
    }

    public static MainActivity start() {
        // setup() runs the activity through create, start, resume and becomes visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a bottom tab (android:onClick="onTabClicked"). */
    public static void tab(MainActivity a, int tabId) {
        a.findViewById(tabId).performClick();
        // Runs the posted fragment transaction, so the tab's fragment can be found by tag right
        // after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(MainActivity a, String tag) {
        // Null if no fragment has that tag; a wrong type fails with ClassCastException at the
        // caller.
        return (T) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Waits for the server's answer, letting the main looper's clock run so the views get laid out. */
    public static void await(BooleanSupplier condition) {
        StubServerRule.waitFor(() -> {
            // Each poll moves the main looper 50 ms on, so posted work and delayed layout run
            // between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Clicks a view and lets the click run (ButterKnife debounces with a posted reset). */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An address where nothing listens: every request ends in a network error. */
    public static void serverDown() {
        // The property is global: tests set it back to the stub's address before any retry.
        System.setProperty("partner.server", "http://127.0.0.1:9");
    }
}
