/*
 * Tests the balance screen, the withdrawal form and the records list together against the stub
 * server as user 1001, resetting the store after each test so a submitted withdrawal does not
 * carry over. The balance screen loads the totals for the channel in its intent and sets
 * dataLoaded. Its two buttons start the form with type "1" for the profit balance or "2" for the
 * bonus balance. After a submit, the records screen opened from the balance screen must list the
 * new withdrawal first; paging goes through the refresh layout's load-more. A channel the server
 * refuses must close the progress dialog and leave dataLoaded false.
 */
package com.calderen.partner.activity;

import android.content.Intent;
import android.widget.TextView;

import com.calderen.partner.R;
import com.calderen.partner.StubServerRule;
import com.calderen.partner.bean.GetWithdrawalBean;
import com.calderen.partner.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J-B24 balances, J-B25 the withdrawal form against the server, and the records screen. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void user() {
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "1001");
    }

    @After
    public void resetStore() throws Exception {
        StubServerRule.server().reset();
    }

    static String rowText(WithdrawalRecordActivity a, int position, int id) {
        // Measuring and laying out by hand at 1080 by 1920 gives the list its child rows, so
        // findViewHolderForAdapterPosition can return a holder; a position that is not laid out
        // would give null and throw here.
        a.withdrawal_record_recycle.measure(0, 0);
        a.withdrawal_record_recycle.layout(0, 0, 1080, 1920);
        return ((TextView) a.withdrawal_record_recycle.findViewHolderForAdapterPosition(position).itemView
                .findViewById(id)).getText().toString();
    }

    @Test
    public void aWithdrawalAppliedIsSeenInTheRecords() {
        WithdrawalActivity w = Robolectric.buildActivity(WithdrawalActivity.class,
                new Intent().putExtra("channel", "1")).setup().get();
        // Polls until the balance request has answered and the screen has set dataLoaded.
        StubServerRule.waitFor(() -> w.dataLoaded);
        assertEquals("¥1820.50", w.tv_ljsr.getText().toString());
        assertEquals("¥1520.50", w.tv_frsr.getText().toString());
        assertEquals("¥300.00", w.tv_jjsr.getText().toString());

        w.findViewById(R.id.tx_sub).performClick();
        Intent form = shadowOf(w).getNextStartedActivity();
        assertEquals(WithdrawalDetailActivity.class.getName(), form.getComponent().getClassName());
        // The profit button sends type "1", passes the channel on and hands over the loaded
        // balances, whose profit balance is 1520.50.
        assertEquals("1", form.getStringExtra("type"));
        assertEquals("1", form.getStringExtra("channel"));
        assertEquals("1520.50", ((GetWithdrawalBean) form.getSerializableExtra("withdrawal")).getWalletProfit());

        WithdrawalDetailActivity d = Robolectric.buildActivity(WithdrawalDetailActivity.class, form).setup().get();
        // 150 lies between the form's minimum of 100 and the 1520.50 profit balance, so submit
        // becomes enabled.
        d.tx_price.setText("150");
        assertTrue(d.tx_sub.isEnabled());
        d.tx_sub.performClick();
        // The form finishes itself once the server accepts, so waiting for isFinishing waits for
        // that answer.
        StubServerRule.waitFor(d::isFinishing);
        assertEquals("提现申请已提交，请耐心等待审核", ShadowToast.getTextOfLatestToast());

        w.findViewById(R.id.title_right).performClick();
        Intent records = shadowOf(w).getNextStartedActivity();
        assertEquals(WithdrawalRecordActivity.class.getName(), records.getComponent().getClassName());
        WithdrawalRecordActivity r = Robolectric.buildActivity(WithdrawalRecordActivity.class, records).setup().get();
        // The first page of records holds 10 rows.
        StubServerRule.waitFor(() -> r.withdrawal_record_recycle.getAdapter().getItemCount() == 10);
        // The new withdrawal is row 0; 141.00 is 150.00 less 9.00, which is 6 percent of 150.
        assertEquals("-150.00", rowText(r, 0, R.id.withdrawal_record_item_money));
        assertEquals("¥ 141.00", rowText(r, 0, R.id.withdrawal_record_item_taxMoney));
        assertTrue(r.withdrawal_record_month.getText().toString().endsWith("150.00"));

        // Loading more adds the second page, three more records here, for 13 in all.
        r.withdrawal_record_refresh.beginLoadingMore();
        StubServerRule.waitFor(() -> r.withdrawal_record_recycle.getAdapter().getItemCount() == 13);
    }

    @Test
    public void aBonusWithdrawalBeforeTheBalancesArriveOpensTheFormOnceLoaded() {
        WithdrawalActivity w = Robolectric.buildActivity(WithdrawalActivity.class,
                new Intent().putExtra("channel", "1")).setup().get();
        // Setting dataLoaded back to false acts out a tap that comes before the balances arrive;
        // the screen must wait for its load and then open the form.
        w.dataLoaded = false;
        w.findViewById(R.id.jjtx_sub).performClick();
        StubServerRule.waitFor(() -> shadowOf(w).peekNextStartedActivity() != null);
        Intent form = shadowOf(w).getNextStartedActivity();
        assertEquals("2", form.getStringExtra("type"));

        WithdrawalDetailActivity d = Robolectric.buildActivity(WithdrawalDetailActivity.class, form).setup().get();
        // The bonus form is filled with the whole bonus balance, the same 300.00 the balance
        // screen shows.
        assertEquals("300.00", d.tx_price.getText().toString());
        d.tx_sub.performClick();
        StubServerRule.waitFor(d::isFinishing);
        w.findViewById(R.id.title_right).performClick();
        WithdrawalRecordActivity r = Robolectric.buildActivity(WithdrawalRecordActivity.class,
                shadowOf(w).getNextStartedActivity()).setup().get();
        StubServerRule.waitFor(() -> r.withdrawal_record_recycle.getAdapter().getItemCount() == 10);
        assertEquals("-300.00", rowText(r, 0, R.id.withdrawal_record_item_money));
    }

    @Test
    public void pendingRecordsShowNoAcceptanceDateOnReusedRows() {
        WithdrawalRecordActivity r = Robolectric.buildActivity(WithdrawalRecordActivity.class).setup().get();
        StubServerRule.waitFor(() -> r.withdrawal_record_recycle.getAdapter().getItemCount() == 10);
        assertEquals("2024-12-17", rowText(r, 0, R.id.withdrawal_record_item_accept_time));
        // The second page adds two records for 12; rows 3 and 7 are pending records and must show
        // an empty acceptance date rather than one left in a reused row.
        r.withdrawal_record_refresh.beginLoadingMore();
        StubServerRule.waitFor(() -> r.withdrawal_record_recycle.getAdapter().getItemCount() == 12);
        assertEquals("", rowText(r, 3, R.id.withdrawal_record_item_accept_time));
        assertEquals("", rowText(r, 7, R.id.withdrawal_record_item_accept_time));
    }

    @Test
    public void aRefusedBalanceRequestClosesTheSpinnerAndSaysWhy() {   // S-32
        // The server refuses channel "9", and its refusal text must come back as a toast.
        WithdrawalActivity w = Robolectric.buildActivity(WithdrawalActivity.class,
                new Intent().putExtra("channel", "9")).setup().get();
        StubServerRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("平台不存在", ShadowToast.getTextOfLatestToast());
        // The progress dialog field must be null after the refusal, and dataLoaded stays false.
        assertNull(ReflectionHelpers.getField(w, "dialog"));
        assertFalse(w.dataLoaded);
    }
}
