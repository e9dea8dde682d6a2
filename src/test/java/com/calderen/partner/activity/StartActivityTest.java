/*
 * Covers the launch path with Robolectric and the stub server: the guide pager on a first launch,
 * and on later launches the splash that loads the remote config and forwards to the login choice,
 * the main screen or a web shell. Every stored preference is removed before each test.
 * Later-launch tests write GUIDESTATE "false" to skip the guide and go through splashTarget, which
 * follows StartActivity's intent into GuideActivity and waits for the splash's own next intent.
 * Two tests point the partner.server property at a closed port or at a second stub server serving
 * an edited store.
 */
package com.calderen.partner.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calderen.partner.R;
import com.calderen.partner.StubServerRule;
import com.calderen.partner.utils.SpUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher flow: first-run guide pages, then on later launches the splash with the remote config. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Rule public StubServerRule server = new StubServerRule();

    /** SpUtil is a singleton that outlives the test's application: start from a first launch, logged out. */
    @Before
    public void clearStoredState() {
        // Looping over every PrefKey value removes GUIDESTATE and LOGINSTATE along with the rest,
        // so each test starts as a first, logged-out launch unless it writes them itself.
        for (SpUtil.PrefKey key : SpUtil.PrefKey.values()) {
            SpUtil.getInstance().removeKey(key);
        }
    }

    @Test
    public void firstLaunchSwipesTheGuideAndStartOpensChoose() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ViewPager pager = (ViewPager) start.findViewById(R.id.guidePages);
        ViewGroup dots = (ViewGroup) start.findViewById(R.id.viewGroup);
        View startLayout = start.findViewById(R.id.guide_ll);
        // Three guide pages with one dot each; the first dot starts out with the selected image.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertEquals(R.mipmap.iconfont_yuandian_pre, dotRes(dots, 0));
        assertEquals(View.GONE, startLayout.getVisibility());

        // Moving to page 1 moves the selected image to the second dot, while the start button
        // stays hidden until the last page.
        pager.setCurrentItem(1);
        assertEquals(R.mipmap.iconfont_yuandian_nor, dotRes(dots, 0));
        assertEquals(R.mipmap.iconfont_yuandian_pre, dotRes(dots, 1));
        assertEquals(View.GONE, startLayout.getVisibility());

        pager.setCurrentItem(2);
        // Page 2 is the last of the three, so the start button is now shown.
        assertEquals(View.VISIBLE, startLayout.getVisibility());
        start.findViewById(R.id.guide_btn).performClick();

        // The guide stores GUIDESTATE as the string "false", the same value the later-launch tests
        // write to skip it.
        assertEquals("false", SpUtil.getInstance().getString(SpUtil.PrefKey.GUIDESTATE, ""));
        assertEquals(ChooseLoginOrRegister.class.getName(), nextStarted(start).getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void laterLaunchSplashLoadsTheConfigAndGoesByLoginState() {
        // With the guide done and no login state, the splash goes to the choice screen; once
        // LOGINSTATE is true the same launch goes to MainActivity instead.
        SpUtil.getInstance().putString(SpUtil.PrefKey.GUIDESTATE, "false");
        assertEquals(ChooseLoginOrRegister.class.getName(), splashTarget().getComponent().getClassName());

        SpUtil.getInstance().putBoolean(SpUtil.PrefKey.LOGINSTATE, true);
        assertEquals(MainActivity.class.getName(), splashTarget().getComponent().getClassName());
    }

    @Test
    public void unreachableConfigTriesTheBackupThenSaysSo() throws Exception {
        SpUtil.getInstance().putString(SpUtil.PrefKey.GUIDESTATE, "false");
        // Binding port 0 gets a free port, and closing the socket at once leaves nothing listening
        // there, so requests to that address are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("partner.server", "http://127.0.0.1:" + socket.getLocalPort());
        }
        GuideActivity splash = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The countdown label is already shown right after setup, before any request has answered.
        assertEquals("跳过 5 s", ((TextView) splash.findViewById(R.id.start_tv)).getText().toString());
        // the toast is only shown when the backup request (100055) failed as well
        StubServerRule.waitFor(() -> "网络好像有点问题,请检查！".equals(ShadowToast.getTextOfLatestToast()));
        // Because the backup request failed too, the splash has started no next screen.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void webStateOpensTheWebShellWithThePageAndShareText() throws Exception {
        // Copies the stub store to a temp file with manage_app_state switched from "1" to "0";
        // replaceFirst changes only the first occurrence of that exact text, spacing included.
        Path store = Files.createTempFile("store", ".json");
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/store.json")), StandardCharsets.UTF_8);
        Files.write(store, json.replaceFirst("\"manage_app_state\": \"1\"", "\"manage_app_state\": \"0\"")
                .getBytes(StandardCharsets.UTF_8));
        StubServer web = StubServer.start(0, store);
        try {
            // Pointing partner.server at the second server makes the splash read the edited config
            // instead of the rule's server.
            System.setProperty("partner.server", web.baseUrl());
            SpUtil.getInstance().putString(SpUtil.PrefKey.GUIDESTATE, "false");
            Intent shell = splashTarget();
            assertEquals(WebOpenActivity.class.getName(), shell.getComponent().getClassName());
            assertEquals("赚钱吧合伙人", shell.getStringExtra("shareContent"));
            String page = shell.getStringExtra("adv_url");
            assertTrue(page, page.endsWith("/page/app.html"));

            WebOpenActivity open = Robolectric.buildActivity(WebOpenActivity.class, shell).setup().get();
            WebView webView = (WebView) open.findViewById(R.id.adv_webview);
            // The web shell must load exactly the page URL passed in its adv_url extra.
            assertEquals(page, shadowOf(webView).getLastLoadedUrl());
            TextView share = (TextView) open.findViewById(R.id.title_right);
            assertEquals(View.VISIBLE, share.getVisibility());
            // Tapping the share action starts a chooser whose wrapped intent carries the share
            // text as EXTRA_TEXT.
            share.performClick();
            Intent chooser = shadowOf(open).getNextStartedActivity();
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("赚钱吧合伙人", send.getStringExtra(Intent.EXTRA_TEXT));
        } finally {
            // The finally block stops the second server and deletes the temp store even when an
            // assertion above fails.
            web.stop();
            Files.delete(store);
        }
    }

    /** Launches as the launcher does: StartActivity hands on to the splash, which answers with the next screen. */
    private static Intent splashTarget() {
        // StartActivity must hand on to GuideActivity; its intent is then used to build the
        // splash, as the launcher path would.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent toSplash = nextStarted(start);
        assertEquals(GuideActivity.class.getName(), toSplash.getComponent().getClassName());
        GuideActivity splash = Robolectric.buildActivity(GuideActivity.class, toSplash).setup().get();
        // The splash picks its target only after its config request answers, so the test polls
        // until it has started something.
        StubServerRule.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        // getNextStartedActivity takes the intent off the activity's queue, unlike
        // peekNextStartedActivity used in the wait.
        return shadowOf(splash).getNextStartedActivity();
    }

    private static Intent nextStarted(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static int dotRes(ViewGroup dots, int i) {
        // Reads which drawable resource the dot's background was created from, which tells the
        // selected dot from the others.
        return shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
    }
}
