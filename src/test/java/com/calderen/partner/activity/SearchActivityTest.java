/*
 * Runs machine and partner searches on SearchActivity against the stub server, opening it with a
 * SearchType extra that picks the hint, the query and the row layout. Helpers type a key into the
 * search field and click the go button through ListsTestSupport, then poll the result adapter's
 * count. Failure paths point the partner.server property at a dead server and count toasts to show
 * that one search gives exactly one failure message.
 */
package com.calderen.partner.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J-B12 Search a machine by SN or a partner by name; empty key, no result, network failure. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        // ButterKnife click support must be on for the go button's click to reach the activity;
        // user 1001 is whose machines and partners the stub returns.
        ListsTestSupport.enableButterKnifeClicks();
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "1001");
    }

    static SearchActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("SearchType", type);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    static RecyclerView list(SearchActivity a) {
        return (RecyclerView) a.findViewById(R.id.search_recyclerview_list);
    }

    static int rows(SearchActivity a) {
        return list(a).getAdapter().getItemCount();
    }

    static String rowText(SearchActivity a, int id) {
        // getChildAt(0) needs the first row attached to the list, so callers wait for a non-zero
        // count first.
        return ((TextView) list(a).getChildAt(0).findViewById(id)).getText().toString();
    }

    static void search(SearchActivity a, String key) {
        ((EditText) a.findViewById(R.id.search_msg)).setText(key);
        ListsTestSupport.click(a.findViewById(R.id.search_btn_go));
    }

    @Test
    public void machineBySnAndPartnerByName() {
        SearchActivity a = open("machine");
        assertEquals("请输入机具编号", ((EditText) a.findViewById(R.id.search_msg)).getHint().toString());
        // "sqb" matches twelve machines in the stub store, the first of them not yet activated.
        search(a, "sqb");
        StubServerRule.waitFor(() -> rows(a) == 12);
        assertEquals("未激活", rowText(a, R.id.machine_item_jh_status));

        // the same row shows an activated machine next, with its activation date (S-27)
        search(a, "LKL000240001");
        StubServerRule.waitFor(() -> rows(a) == 1);
        // The count is one either way, so a second wait is needed for the reused row to be rebound
        // with the activated machine.
        StubServerRule.waitFor(() -> "已激活".equals(rowText(a, R.id.machine_item_jh_status)));
        View date = list(a).getChildAt(0).findViewById(R.id.machine_item_jh_time);
        assertEquals(View.VISIBLE, date.getVisibility());
        assertEquals("2024-01-01", ((TextView) date).getText().toString());
        // Once results arrive the loading dialog must have been closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        search(a, "ZZZ");
        // A key with no match shows the notice and hides the list.
        StubServerRule.waitFor(() -> a.findViewById(R.id.search_recyclerview_notice).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(a).getVisibility());

        SearchActivity p = open("partner");
        search(p, "刘洋");
        StubServerRule.waitFor(() -> rows(p) == 1);
        assertEquals("刘洋", rowText(p, R.id.my_partner_item_tel));
    }

    @Test
    public void emptyKeyAndNetworkFailure() throws Exception {
        SearchActivity a = open("partner");
        // A whitespace-only key counts as empty: the prompt toast shows and no loading dialog is
        // left open.
        search(a, "  ");
        assertEquals("请输入合伙人姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // a failed search closes the spinner and says so; Enter searches once, not on key down and up
        System.setProperty("partner.server", ListsTestSupport.deadServer());
        EditText key = (EditText) a.findViewById(R.id.search_msg);
        key.setText("刘洋");
        assertTrue(key.requestFocus());
        // Robolectric needs the current focus set for the Enter key events to reach the field's
        // listener.
        shadowOf(a).setCurrentFocus(key);
        // The baseline count lets the checks below count only toasts from this search.
        int toasts = ShadowToast.shownToastCount();
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        StubServerRule.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // Waiting a second gives a search started by the key-up event time to toast, so the exact
        // count shows Enter searched once.
        ListsTestSupport.settle(1000);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(a.getString(R.string.load_fail), ShadowToast.getTextOfLatestToast());

        // Clicking go against the dead server gives a second failure toast and again closes the
        // loading dialog.
        ListsTestSupport.click(a.findViewById(R.id.search_btn_go));
        StubServerRule.waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
