/*
 * Drives the earnings tab of the main screen against the stub server, logged in as user 1001
 * before each test. openTab starts MainActivity, switches to the earnings tab and keeps the
 * activity and the fragment's root view in fields the helpers read. awaitTotals polls until the
 * total-profit label shows a given amount and the breakdown list has 9 rows. The tests cover the
 * first platform's figures, choosing another platform from a NumberPicker dialog, the screens a
 * row and the explanation open, the withdraw button, and the load-failure panel with its retry.
 */
package com.calderen.partner.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calderen.partner.R;
import com.calderen.partner.StubServerRule;
import com.calderen.partner.activity.AdvOpenActivity;
import com.calderen.partner.activity.BindCardActivity;
import com.calderen.partner.activity.MainActivity;
import com.calderen.partner.activity.MentorAllowanceActivity;
import com.calderen.partner.activity.RealnameActivity;
import com.calderen.partner.activity.WithdrawalActivity;
import com.calderen.partner.utils.SpUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J-B8 the earnings tab (10029, 10005): platform picker, totals, breakdown rows, the withdraw button. */
@RunWith(RobolectricTestRunner.class)
public class EarningsFragmentTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Set by openTab; every helper below needs openTab to have run first.
     */
    private MainActivity a;
    private View v;

    @Before
    public void login() {
        MainScreen.loginAs1001();
    }

    private void openTab() {
        a = MainScreen.start();
        MainScreen.tab(a, R.id.re_earnings);
        v = MainScreen.fragment(a, "EarningsFragment").getView();
    }

    private RecyclerView list() {
        return (RecyclerView) v.findViewById(R.id.sy_recyclew);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void awaitTotals(String profit) {
        // Both conditions are needed, since the total can appear before the list has bound all 9
        // rows.
        MainScreen.await(() -> ("¥ " + profit).equals(text(v, R.id.tv_ljsr)) && list().getChildCount() == 9);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only screens started
     * since the previous call, or null if none.
     */
    private Intent next() {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void theFirstPlatformsTotalsAndBreakdownAreShown() {
        openTab();
        awaitTotals("3617.25");
        assertEquals("拉卡拉", text(v, R.id.platform_tv));
        assertEquals(View.VISIBLE, v.findViewById(R.id.platform_tv).getVisibility());
        assertEquals("账户余额 ¥ 1820.50", text(v, R.id.sy_zhye));
        // 206.25 plus 3411.00 gives the 3617.25 total awaited above.
        assertEquals("¥ 206.25", text(v, R.id.sy_zs));
        assertEquals("¥ 3411.00", text(v, R.id.sy_hhr));
        View first = list().getChildAt(0);
        assertEquals("刷卡分润", text(first, R.id.earning_name));
        assertEquals("赚206.25元", text(first, R.id.earning_money));
    }

    @Test
    public void pickingAnotherPlatformLoadsItsTotals() {
        openTab();
        awaitTotals("3617.25");
        MainScreen.click(v.findViewById(R.id.platform_tv));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The wheel has no id the test can use, so it is found by walking the dialog's decor view.
        NumberPicker wheel = findWheel((ViewGroup) picker.getWindow().getDecorView());
        // A max value of 3 means four platforms at indexes 0 to 3; index 1 is then picked.
        assertEquals(3, wheel.getMaxValue());
        assertEquals("收钱吧", wheel.getDisplayedValues()[1]);
        wheel.setValue(1);
        MainScreen.click(picker.findViewById(R.id.tv_complete));
        assertFalse(picker.isShowing());
        awaitTotals("650.25");
        assertEquals("收钱吧", text(v, R.id.platform_tv));
        assertEquals("账户余额 ¥ 80.00", text(v, R.id.sy_zhye));
    }

    /**
     * Depth-first search of the view tree that returns the first NumberPicker met, or null when
     * there is none.
     */
    private static NumberPicker findWheel(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c instanceof NumberPicker) {
                return (NumberPicker) c;
            }
            if (c instanceof ViewGroup) {
                NumberPicker w = findWheel((ViewGroup) c);
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void aBreakdownRowAndTheExplanationOpenTheirScreens() {
        openTab();
        awaitTotals("3617.25");
        // Row 2 opens the detail screen with that row's type key and name and the current channel
        // "1".
        MainScreen.click(list().getChildAt(2));
        Intent detail = next();
        assertEquals(MentorAllowanceActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("profitActivation", detail.getStringExtra("type"));
        assertEquals("激活奖励", detail.getStringExtra("name"));
        assertEquals("1", detail.getStringExtra("channel"));

        MainScreen.click(v.findViewById(R.id.title_right));
        Intent explain = next();
        assertEquals(AdvOpenActivity.class.getName(), explain.getComponent().getClassName());
        // The explanation URL is built from the server address with the channel number, here
        // explain_1.
        assertEquals(server.url() + "/page/explain_1.html", explain.getStringExtra("adv_url"));
    }

    @Test
    public void withdrawGoesByTheRealNameAndBankCardState() {
        openTab();
        awaitTotals("3617.25");
        View withdraw = v.findViewById(R.id.sy_tx);
        // With the stored state from login the button opens the withdrawal screen for channel 1.
        MainScreen.click(withdraw);
        Intent w = next();
        assertEquals(WithdrawalActivity.class.getName(), w.getComponent().getClassName());
        assertEquals("1", w.getStringExtra("channel"));

        // Each step below changes one more stored flag on top of the earlier ones. With ISREALNAME
        // "2" nothing starts even though ISBANKCARD is still "false", so the real-name state is
        // checked before the bank card.
        SpUtil.getInstance().putString(SpUtil.PrefKey.ISBANKCARD, "false");
        MainScreen.click(withdraw);
        assertEquals(BindCardActivity.class.getName(), next().getComponent().getClassName());

        SpUtil.getInstance().putString(SpUtil.PrefKey.ISREALNAME, "2");
        MainScreen.click(withdraw);
        assertNull(next());
        assertEquals("您的实名信息正在审核中,请耐心等待", ShadowToast.getTextOfLatestToast());

        SpUtil.getInstance().putString(SpUtil.PrefKey.ISREALNAME, "1");
        MainScreen.click(withdraw);
        assertEquals(RealnameActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aFailedLoadIsRetriedWhenTheTabIsShownAgain() {
        // The server is down before the tab opens, so its first load fails and the failure panel
        // appears.
        MainScreen.serverDown();
        openTab();
        MainScreen.await(() -> v.findViewById(R.id.load_fail_ll).getVisibility() == View.VISIBLE);
        // hiding the tab asks for nothing; showing it again does
        MainScreen.tab(a, R.id.re_me);
        // The server is restored only while the tab is hidden, so the totals below can come only
        // from the load that showing the tab again starts.
        System.setProperty("partner.server", server.url());
        MainScreen.tab(a, R.id.re_earnings);
        awaitTotals("3617.25");
    }

    @Test
    public void aNetworkFailureShowsThePanelAndRetryLoads() {
        MainScreen.serverDown();
        openTab();
        MainScreen.await(() -> v.findViewById(R.id.load_fail_ll).getVisibility() == View.VISIBLE);
        // showedToast searches every toast shown, because the other tabs' failures may have
        // produced newer ones.
        assertTrue(ShadowToast.showedToast("网络好像有点问题，清稍后再试"));
        // the other tabs' loads fail too: let their toasts arrive before the tap
        long settled = System.currentTimeMillis() + 500;
        // A fixed half-second wait through MainScreen.await lets those late toasts land, so the
        // latest toast checked below is the one the tap caused.
        MainScreen.await(() -> System.currentTimeMillis() > settled);
        // With no data loaded, tapping the platform label shows a toast.
        MainScreen.click(v.findViewById(R.id.platform_tv));
        assertEquals("网络好像有点问题,请稍后再试", ShadowToast.getTextOfLatestToast());

        System.setProperty("partner.server", server.url());
        // The retry button reloads from the restored server; the totals arrive and the failure
        // panel is hidden again.
        MainScreen.click(v.findViewById(R.id.load_fail_btn));
        awaitTotals("3617.25");
        assertEquals(View.GONE, v.findViewById(R.id.load_fail_ll).getVisibility());
    }
}
