/*
 * Robolectric tests of the main screen with user 1001 logged in. Tapping a tab selects only that
 * tab and shows only its fragment. A recreated screen holds exactly five fragments. Back must be
 * pressed twice within two seconds to leave. The update dialog appears only when the server
 * reports a newer version. The MainScreen helpers start the screen, tap tabs, look up fragments by
 * tag and wait for conditions.
 */
package com.calderen.partner.activity;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calderen.partner.R;
import com.calderen.partner.StubServerRule;
import com.calderen.partner.fragment.MainScreen;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J-B5 the five tabs and back twice to leave; J-A5 the update check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * TABS and TAGS are parallel: tapping TABS[i] must show the fragment tagged TAGS[i].
     */
    private static final int[] TABS = {R.id.re_main, R.id.re_entrepreneurship, R.id.re_share, R.id.re_earnings, R.id.re_me};
    private static final String[] TAGS = {"IndexFragment", "myPartnerFragment", "Promote2Fragment", "EarningsFragment", "MeFragment"};

    @Before
    public void login() {
        MainScreen.loginAs1001();
    }

    @Test
    public void eachTabShowsItsFragmentAndIsTheOnlySelectedTab() {
        MainActivity a = MainScreen.start();
        assertShown(a, 0);
        // The order 4, 1, 3, 2, 0 reaches every tab from a non-neighbouring one and ends back on
        // the home tab.
        for (int t : new int[]{4, 1, 3, 2, 0}) {
            MainScreen.tab(a, TABS[t]);
            assertShown(a, t);
        }
    }

    @Test
    public void aRecreatedScreenHoldsOneSetOfFragments() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainScreen.tab(c.get(), TABS[4]);
        // Waits for the fragment at index 3 to set its loaded field, so its request has been
        // answered before the screen is recreated.
        MainScreen.await(() -> ReflectionHelpers.<Boolean>getField(MainScreen.fragment(c.get(), TAGS[3]), "loaded"));
        MainActivity a = c.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly 5 children means the fragments restored by recreation were not added a second
        // time.
        assertEquals(5, ((ViewGroup) a.findViewById(R.id.fragment_container)).getChildCount());
        assertShown(a, 0);
    }

    /**
     * For each index, the tab is selected exactly when it is the shown one, and its fragment is
     * hidden exactly when it is not.
     */
    private static void assertShown(MainActivity a, int shown) {
        for (int i = 0; i < TABS.length; i++) {
            assertEquals("tab " + i, i == shown, a.findViewById(TABS[i]).isSelected());
            assertEquals("fragment " + i, i != shown, MainScreen.fragment(a, TAGS[i]).isHidden());
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        MainActivity a = MainScreen.start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // 2.1 s is past the two-second window, so the next back counts as a first press again and
        // shows the toast once more.
        Thread.sleep(2100);
        // Clears the earlier toast, so the next check can only pass on a newly shown one.
        ShadowToast.reset();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // This back comes within two seconds of the previous one, so the screen finishes.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());

        // other keys, the volume keys among them, keep their default handling
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void aNewerServerVersionShowsTheUpdateDialog() throws Exception {
        // Copies the stub store with version 1.0.1 and new update text into a temp file and serves
        // it from a second stub server on a free port (0), which the finally block stops.
        JSONObject store = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/store.json")), StandardCharsets.UTF_8));
        store.getJSONObject("version").put("androidversion", "1.0.1");
        store.getJSONObject("version").put("content", "修复若干问题");
        Path file = Files.createTempFile("store", ".json");
        Files.write(file, store.toJSONString().getBytes(StandardCharsets.UTF_8));
        StubServer newer = StubServer.start(0, file);
        try {
            System.setProperty("partner.server", newer.baseUrl());
            MainActivity a = MainScreen.start();
            MainScreen.await(() -> updateDialog() != null);
            Dialog d = updateDialog();
            // The dialog title is "发现新版本 " followed by the server's version.
            assertEquals("发现新版本 1.0.1", ((TextView) d.findViewById(R.id.update_version)).getText().toString());
            assertEquals("修复若干问题", ((TextView) d.findViewById(R.id.update_content)).getText().toString());
        } finally {
            newer.stop();
        }
    }

    @Test
    public void theSameVersionShowsNoDialog() {
        MainActivity a = MainScreen.start();
        // the version check and the home page are both sent in onCreate: wait for the home page, then a little more
        MainScreen.await(() -> ((android.support.v7.widget.RecyclerView) a.findViewById(R.id.index_all_recycle)).getAdapter() != null);
        // The absence of a dialog cannot be awaited, so the test waits for the home list and then
        // 500 ms more, giving the version answer time to arrive.
        long until = System.currentTimeMillis() + 500;
        MainScreen.await(() -> System.currentTimeMillis() > until);
        assertNull(updateDialog());
    }

    /**
     * Returns the first showing dialog that contains the update version view, or null when there
     * is none.
     */
    private static Dialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.update_version) != null) {
                return d;
            }
        }
        return null;
    }
}
