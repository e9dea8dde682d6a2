/*
 * Checks the withdrawal form's input rules with no server. form() builds the screen from a
 * GetWithdrawalBean with a 6 percent tax point and the given profit and bonus balances. typed()
 * sets the amount field and returns the text after the form's own corrections. Submit is enabled
 * only for an amount from 100 up to the balance; above the balance a toast is shown, below 100 it
 * is not. A type "2" form fills in the whole bonus balance and locks the field.
 */
package com.calderen.partner.activity;

import android.content.Intent;
import android.view.View;

import com.calderen.partner.bean.GetWithdrawalBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J-B25 the amount rules of the withdrawal form (no server needed: the form checks before sending). */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalDetailActivityTest {

    static WithdrawalDetailActivity form(String type, String walletProfit, String walletAct) {
        GetWithdrawalBean bean = new GetWithdrawalBean();
        bean.setName("张伟");
        bean.setBankCard("6222020200112233445");
        bean.setBankBranch("工商银行北京海淀支行");
        bean.setWalletProfit(walletProfit);
        bean.setWalletAct(walletAct);
        bean.setTaxPoint("6");
        Intent i = new Intent().putExtra("withdrawal", bean).putExtra("type", type).putExtra("channel", "1");
        return Robolectric.buildActivity(WithdrawalDetailActivity.class, i).setup().get();
    }

    static String typed(WithdrawalDetailActivity a, String text) {
        // Reading the text back after setText returns what the form's corrections left in the
        // field, not the raw input.
        a.tx_price.setText(text);
        return a.tx_price.getText().toString();
    }

    @Test
    public void anAmountOverTheBalanceIsRefused() {
        WithdrawalDetailActivity a = form("1", "300.00", "0.00");
        assertFalse(a.tx_sub.isEnabled());
        // 300.01 is one cent over the 300.00 profit balance, which is enough for the toast and a
        // disabled button.
        typed(a, "300.01");
        assertEquals("已超过可提余额，请修改", ShadowToast.getTextOfLatestToast());
        assertFalse(a.tx_sub.isEnabled());
        // An amount equal to the balance is allowed, so the upper limit is inclusive.
        typed(a, "300");
        assertTrue(a.tx_sub.isEnabled());
    }

    @Test
    public void underOneHundredIsNotSubmittableWithoutAToast() {
        WithdrawalDetailActivity a = form("1", "300.00", "0.00");
        // 99.99 is just under the 100 minimum: submit stays disabled and, unlike going over the
        // balance, no toast appears.
        typed(a, "99.99");
        assertFalse(a.tx_sub.isEnabled());
        assertNull(ShadowToast.getTextOfLatestToast());
        typed(a, "100");
        assertTrue(a.tx_sub.isEnabled());
    }

    @Test
    public void theTextIsCorrectedAsTyped() {
        WithdrawalDetailActivity a = form("1", "300.00", "0.00");
        // Input is cut to two decimals, a lone point becomes "0.", and a zero followed by a digit
        // keeps only the zero; "0.5" stays as typed but is under 100.
        assertEquals("123.45", typed(a, "123.456"));
        assertEquals("0.", typed(a, "."));
        assertEquals("0", typed(a, "05"));
        assertEquals("0.5", typed(a, "0.5"));
        assertFalse(a.tx_sub.isEnabled());
    }

    @Test
    public void theTaxPreviewFollowsTheAmount() {
        WithdrawalDetailActivity a = form("1", "300.00", "0.00");
        // Before any typing the label has a full-width colon and a space before the unit; after
        // typing it has a plain colon and no such space, and each assertion pins its own form.
        assertEquals("代缴税6%：0.00 元", a.tx_detail_tax_money.getText().toString());
        typed(a, "150");
        // 150 at 6 percent gives 9.00; an empty field shows 0.00 and leaves submit disabled.
        assertEquals("代缴税6%:9.00 元", a.tx_detail_tax_money.getText().toString());
        typed(a, "");
        assertEquals("代缴税6%:0.00 元", a.tx_detail_tax_money.getText().toString());
        assertFalse(a.tx_sub.isEnabled());
    }

    @Test
    public void aBonusWithdrawalTakesTheWholeBonusBalance() {
        WithdrawalDetailActivity a = form("2", "300.00", "200.00");
        // The bonus balance of 200.00 is filled in and locked, and 200.00 at 6 percent gives the
        // 12.00 in the label.
        assertEquals("200.00", a.tx_price.getText().toString());
        assertFalse(a.tx_price.isFocusable());
        assertEquals("代缴税6%：12.00元", a.tx_detail_tax_money.getText().toString());
        assertTrue(a.tx_sub.isEnabled());

        // With a bonus balance of 0.00 the button stays visible but disabled.
        WithdrawalDetailActivity none = form("2", "300.00", "0.00");
        assertFalse(none.tx_sub.isEnabled());
        assertEquals(View.VISIBLE, none.tx_sub.getVisibility());
    }
}
