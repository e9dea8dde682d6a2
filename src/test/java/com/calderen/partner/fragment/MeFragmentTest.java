/*
 * Checks the me tab of the main activity against the stub server, with user 1001 stored as logged
 * in. The name, recommender line and verification badge come from stored preferences, while the
 * unread count and notice titles arrive from the server and are awaited. Lifecycle tests keep an
 * ActivityController to drive pause, resume and restart, and check that the badge and count follow
 * changes made meanwhile. A separate test builds a MarqueeView on a bare activity to check how a
 * layout text size is scaled. Each test's server-side changes are undone afterwards by resetting
 * the stub store.
 */
package com.calderen.partner.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calderen.partner.R;
import com.calderen.partner.StubServerRule;
import com.calderen.partner.activity.AdvOpenActivity;
import com.calderen.partner.activity.BindCardActivity;
import com.calderen.partner.activity.ChangePwdActivity;
import com.calderen.partner.activity.MainActivity;
import com.calderen.partner.activity.MessageActivity;
import com.calderen.partner.activity.MyMachine;
import com.calderen.partner.activity.MyMerchants;
import com.calderen.partner.activity.MyOrder;
import com.calderen.partner.activity.MyPartner;
import com.calderen.partner.activity.RealnameActivity;
import com.calderen.partner.activity.SettingActivity;
import com.calderen.partner.activity.WithdrawalRecordActivity;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;
import com.calderen.partner.utils.SpUtil;
import com.calderen.partner.view.MarqueeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J-B10 the me tab: profile from the stored login, unread count and titles (10021), every menu row. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /**
     * Supplies the stub answers; the static server() handle is used for the per-test reset below.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    private MainActivity a;
    private View v;

    /**
     * Stores the login fields before every test; anUnverifiedUserSeesTheBadge then overwrites one
     * of them.
     */
    @Before
    public void login() {
        MainScreen.loginAs1001();
    }

    @After
    public void resetStore() throws Exception {
        // Needed because the message-count test marks messages read on the server; without the
        // reset, a later test would see 7 instead of 14.
        StubServerRule.server().reset();
    }

    private void openTab() {
        a = MainScreen.start();
        // The me tab's fragment is only looked up after its tab is clicked and the looper has run,
        // and it is found by the tag MeFragment.
        MainScreen.tab(a, R.id.re_me);
        v = MainScreen.fragment(a, "MeFragment").getView();
    }

    private String text(int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileComesFromTheLoginAndTheCountAndTitlesFromTheServer() {
        openTab();
        assertEquals("张伟", text(R.id.me_name));
        // Both recommender texts come from the stored TJ_USER and TJ_USERNUM values, not from a
        // server answer.
        assertEquals("王总", text(R.id.me_tjr));
        assertEquals("王总:13900000000", text(R.id.me_rl_tjr_name));
        // Hidden because the stored ISREALNAME is 3; the badge test shows 1 makes it visible.
        assertEquals(View.GONE, v.findViewById(R.id.auth_status).getVisibility());
        assertEquals("版本:1.0.0", text(R.id.me_about_tv));
        assertEquals("关于合伙人", text(R.id.me_about_tv1));

        // The count view only becomes visible once the server's answer arrives, so it is awaited
        // before its text is read.
        MainScreen.await(() -> v.findViewById(R.id.xt_msgCount).getVisibility() == View.VISIBLE);
        assertEquals("14", text(R.id.xt_msgCount));
        MarqueeView notices = (MarqueeView) v.findViewById(R.id.me_xxtz);
        // All ten notice titles are added as children at once, and the first child holds the first
        // title.
        assertEquals(10, notices.getChildCount());
        assertEquals("系统通知12：费率调整说明", ((TextView) notices.getChildAt(0)).getText().toString());
    }

    @Test
    public void anUnverifiedUserSeesTheBadge() {
        // Written before the activity is built, so the first bind already sees the unverified
        // state.
        SpUtil.getInstance().putString(SpUtil.PrefKey.ISREALNAME, "1");
        // The controller is kept instead of only the activity, so the same instance can later be
        // paused and resumed.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainScreen.tab(c.get(), R.id.re_me);
        v = MainScreen.fragment(c.get(), "MeFragment").getView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.auth_status).getVisibility());
        // the stored state changes while the tab's view is kept: the badge follows it on each return
        SpUtil.getInstance().putString(SpUtil.PrefKey.ISREALNAME, "2");
        // Pausing and resuming without rebuilding the view makes the fragment reread the stored
        // state, which the badge then follows.
        c.pause().resume();
        assertEquals(View.GONE, v.findViewById(R.id.auth_status).getVisibility());
        SpUtil.getInstance().putString(SpUtil.PrefKey.ISREALNAME, "1");
        c.pause().resume();
        assertEquals(View.VISIBLE, v.findViewById(R.id.auth_status).getVisibility());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void aNoticeTextSizeSetInTheLayoutIsDrawnAtThatSize() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Builds the view from an attribute set holding mvTextSize as 16sp, which is how a layout
        // would pass it.
        MarqueeView notices = new MarqueeView(host, Robolectric.buildAttributeSet().addAttribute(R.attr.mvTextSize, "16sp").build());
        notices.showNotices(Arrays.asList("系统通知"));
        // 16sp at a scaled density of 2
        assertEquals(32f, ((TextView) notices.getChildAt(0)).getTextSize(), 0.01f);
    }

    @Test
    public void eachMenuRowOpensItsScreen() {
        openTab();
        // Rows and screens are parallel arrays: clicking rows[i] must start screens[i], ten pairs
        // in all.
        int[] rows = {R.id.me_hhr, R.id.me_jj, R.id.me_sh, R.id.me_dd, R.id.me_txjl, R.id.me_message,
                R.id.me_changeCard, R.id.rl_authentication, R.id.rl_changePwd, R.id.rl_person};
        Class<?>[] screens = {MyPartner.class, MyMachine.class, MyMerchants.class, MyOrder.class,
                WithdrawalRecordActivity.class, MessageActivity.class, BindCardActivity.class,
                RealnameActivity.class, ChangePwdActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            MainScreen.click(v.findViewById(rows[i]));
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // The service row opens a link page rather than a screen of its own, with its address
        // passed as the adv_url extra.
        MainScreen.click(v.findViewById(R.id.me_kf));
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(AdvOpenActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("http://p.qiao.baidu.com/cps/chat?siteId=YOUR_SITE_ID&userId=YOUR_USER_ID", chat.getStringExtra("adv_url"));

        // Tapping the recommender row dials the stored TJ_USERNUM through ACTION_DIAL, so the dial
        // intent carries that number as a tel: URI.
        MainScreen.click(v.findViewById(R.id.me_rl_tjr));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000000", dial.getDataString());
    }

    @Test
    public void theCountIsReloadedWhenComingBackFromTheMessages() {
        // Kept as a controller so the full stop and restart cycle below can be driven on the same
        // activity.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        a = c.get();
        MainScreen.tab(a, R.id.re_me);
        v = MainScreen.fragment(a, "MeFragment").getView();
        MainScreen.await(() -> "14".equals(text(R.id.xt_msgCount)));

        MainScreen.click(v.findViewById(R.id.me_message));
        // there the user marks all system messages read (100054), then comes back
        final boolean[] answered = {false};
        // Sends the same request the messages screen would, directly through the dispatcher with
        // arguments 2 and 0, so the server's count changes.
        RequestDispatcher.getInstance().dispatch(a, HttpApi.typeUserParams("sys"), new UrlRequestListener() {
            @Override
            public void urlRequestEnd(CallBackResult result) {
                answered[0] = true;
            }

            @Override
            public void urlRequestException(CallBackResult result) {
                // Both callbacks set the flag, so the wait ends on an answer or an error alike.
                answered[0] = true;
            }
        }, 100054, 2, 0);
        MainScreen.await(() -> answered[0]);
        // Replays leaving and returning to the activity; the count is expected to reload from the
        // server and drop from 14 to 7.
        c.pause().stop().restart().start().resume();
        MainScreen.await(() -> "7".equals(text(R.id.xt_msgCount)));
    }
}
