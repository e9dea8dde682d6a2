/*
 * Shows the withdrawal form for one wallet kind and submits it. initData reads the bean, type and
 * channel passed by WithdrawalActivity. Type "2" fills the amount with the whole walletAct
 * balance, locks the field and computes the tax once. Any other type leaves the field editable and
 * attaches amountWatcher, which cleans up the typed text, parses it into amount, updates the tax
 * line and enables submit only for amounts from 100 up to maxAmount. Pressing tx_sub sends request
 * 10024, and a successful response closes the screen.
 */
package com.calderen.partner.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderen.partner.R;
import com.calderen.partner.base.BaseActivity2;
import com.calderen.partner.bean.GetWithdrawalBean;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;

import java.text.DecimalFormat;
import java.util.Map;

public class WithdrawalDetailActivity extends BaseActivity2 implements View.OnClickListener, UrlRequestListener {
    @Bind(R.id.tx_detail_name)
    TextView tx_detail_name;
    @Bind(R.id.tx_detail_card)
    TextView tx_detail_card;
    @Bind(R.id.tx_detail_bank)
    TextView tx_detail_bank;
    @Bind(R.id.tx_detail_type)
    TextView tx_detail_type;
    @Bind(R.id.tx_detail_money)
    TextView tx_detail_money;
    @Bind(R.id.tx_detail_ed_money)
    EditText tx_price;
    @Bind(R.id.tx_detail_tax_money)
    TextView tx_detail_tax_money;
    @Bind(R.id.tx_sub)
    Button tx_sub;

    @Bind(R.id.title_name)
    TextView title_name;
    GetWithdrawalBean withdrawal;
    String channel, type;
    /**
     * Last value parsed from tx_price by the watcher; used for the range checks and the tax, while
     * the submitted amount is read again from the field text.
     */
    float amount;
    /**
     * The walletProfit string, set only in the editable branch; the watcher parses it on every
     * change.
     */
    String maxAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.withdrawal_detail);
        ButterKnife.bind(this);
        // No request runs during initData, so the dialog it opens here is closed at the end of
        // initData.
        showProgressDialog(this);
        initData();
    }

    private void initData() {
        channel = getIntent().getStringExtra("channel");
        type = getIntent().getStringExtra("type");
        // type and withdrawal are dereferenced without checks, so the caller must pass all three
        // extras, as WithdrawalActivity does.
        withdrawal = (GetWithdrawalBean) getIntent().getSerializableExtra("withdrawal");
        title_name.setText("我要提现");
        tx_detail_name.setText("收款姓名：" + withdrawal.getName());
        tx_detail_card.setText("收款账号：" + withdrawal.getBankCard());
        tx_detail_bank.setText("开户银行：" + withdrawal.getBankBranch());
        if (type.equals("2")) {
            tx_price.setFocusable(false);
            tx_price.setFocusableInTouchMode(false);
            tx_price.setClickable(false);
            tx_price.setText(withdrawal.getWalletAct());
            tx_detail_type.setText("提现类型：奖金提现");
            tx_detail_money.setText("可提金额：" + withdrawal.getWalletAct() + "元");
            // tax = walletAct × taxPoint × 0.01; for example, walletAct "250.00" and taxPoint "6"
            // give 15.0, which is shown as "15.00".
            double tax = Float.parseFloat(withdrawal.getWalletAct()) * Float.parseFloat(withdrawal.getTaxPoint()) * 0.01;
            tx_detail_tax_money.setText("代缴税" + withdrawal.getTaxPoint() + "%：" + formatMoney(tax) + "元");
            // Only the exact text "0.00" disables the button, because the comparison is on the
            // string as the bean returns it.
            if ("0.00".equals(withdrawal.getWalletAct())) {
                tx_sub.setClickable(false);
                tx_sub.setEnabled(false);
                tx_sub.setBackgroundResource(R.drawable.bg_btn_gray);
            } else {
                tx_sub.setClickable(true);
                tx_sub.setEnabled(true);
                tx_sub.setBackgroundResource(R.drawable.btn_bg_theme);
            }
        } else {
            tx_price.setFocusable(true);
            tx_price.setFocusableInTouchMode(true);
            tx_price.setClickable(true);
            // The watcher is added only in this branch, so the setText on the locked type "2"
            // field never triggers it.
            tx_price.addTextChangedListener(amountWatcher);
            tx_detail_type.setText("提现类型：分润提现");
            tx_detail_money.setText("可提金额：" + withdrawal.getWalletProfit() + "元");
            // The tax line reads zero until the first edit runs the watcher.
            tx_detail_tax_money.setText("代缴税" + withdrawal.getTaxPoint() + "%：0.00 元");
            maxAmount = withdrawal.getWalletProfit();

        }

        dismissProgressDialog();
    }

    /**
     * 提现申请提交
     *
     * @param amount
     */
    private void submitWithdrawal(String amount) {
        Map<String, String> parms = HttpApi.withdrawParams(amount, channel, type);
        // 10024 tags the request so urlRequestEnd can recognise its response.
        RequestDispatcher.getInstance().dispatch(this, parms, this, 10024, 2, 0);
    }

    @Override
    @OnClick({R.id.title_back, R.id.tx_sub})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tx_sub:
                // The dialog is closed by the 10024 branch of urlRequestEnd or by
                // urlRequestException.
                showProgressDialog(this);
                if (type.equals("2")) {
                    submitWithdrawal(withdrawal.getWalletAct());
                } else {
                    // Sends the field text as the watcher left it; the button is enabled only when
                    // the watcher accepted the value.
                    submitWithdrawal(tx_price.getText().toString());
                }
                break;
        }

    }

    /**
     * The "0.00" pattern always gives two decimals and at least one integer digit, rounding
     * half-even by DecimalFormat's default: 0.5 gives "0.50" and 15 gives "15.00".
     */
    public static String formatMoney(double money) {
        return new DecimalFormat("0.00").format(money);
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        if (result.requestAction == 10024) {
            dismissProgressDialog();
            // Only a true code closes the form; on failure the user stays on the form with the
            // server's errInfo shown.
            if (result.code) {
                showToast("提现申请已提交，请耐心等待审核");
                finish();
            } else
                showToast(result.errInfo);
        }
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        dismissProgressDialog();
        showToast(getResources().getString(R.string.load_fail));
    }

    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //获取最大提现金额
            float maxAllowed = Float.parseFloat(maxAmount);
            // Cuts input to two decimals, so "12.345" becomes "12.34". setText calls this watcher
            // again with the shortened text.
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    tx_price.setText(s);
                    tx_price.setSelection(s.length());
                }
            }
            // A lone "." becomes "0.", with the caret placed after the dot.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                tx_price.setText(s);
                tx_price.setSelection(2);
            }

            // A leading zero not followed by a dot collapses to "0", so "05" becomes "0". The pass
            // returns early because the nested call from setText already updated amount and the
            // button.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    tx_price.setText(s.subSequence(0, 1));
                    tx_price.setSelection(1);
                    return;
                }
            }
            // Reads the field rather than s. A second dot drops the last character, so "1.2."
            // becomes "1.2" before it is parsed.
            if (tx_price.getText().toString().indexOf(".") >= 0) {
                if (tx_price.getText().toString().indexOf(".", tx_price.getText().toString().indexOf(".") + 1) > 0) {
                    tx_price.setText(tx_price.getText().toString().substring(0, tx_price.getText().toString().length() - 1));
                    tx_price.setSelection(tx_price.getText().toString().length());
                    amount = Float.parseFloat(tx_price.getText().toString());
                } else {
                    amount = Float.parseFloat(tx_price.getText().toString());
                }
            } else if (!tx_price.getText().toString().equals("")) {
                amount = Float.parseFloat(tx_price.getText().toString());
            } else {
                amount = 0.00f;
            }

            // Above the balance the button is disabled with a toast; otherwise it is enabled, and
            // the check below may disable it again. With maxAmount "500.00", "80" is disabled,
            // "600" is disabled with a toast and "150" is enabled.
            if (amount > maxAllowed) {//判断是否超过可提余额

                showToast("已超过可提余额，请修改");//弹出Toast

                tx_sub.setClickable(false);//设置按钮可用性
                tx_sub.setEnabled(false);
                tx_sub.setTextColor(getResources().getColor(R.color.white));//设置按钮文字颜色
                tx_sub.setBackgroundResource(R.drawable.bg_btn_gray);//设置按钮背景颜色
            } else {

                tx_sub.setClickable(true);//设置按钮可用性
                tx_sub.setEnabled(true);
                tx_sub.setTextColor(getResources().getColor(R.color.white));//设置按钮文字颜色
                tx_sub.setBackgroundResource(R.drawable.btn_bg_theme);//设置按钮背景颜色
            }

            //判断提现金额是否不少于100
            if (TextUtils.isEmpty(tx_price.getText().toString()) || tx_price.getText().toString().equals("0")
                    || tx_price.getText().toString().equals("0.0") || tx_price.getText().toString().equals("0.00")
                    || tx_price.getText().toString().equals("0.")
                    || amount < 100.00f) {
                tx_sub.setClickable(false);//设置按钮可用性
                tx_sub.setEnabled(false);
                tx_sub.setTextColor(getResources().getColor(R.color.white));//设置按钮文字颜色
                tx_sub.setBackgroundResource(R.drawable.bg_btn_gray);//设置按钮背景颜色
            }
            // Recomputed from amount on each change: "200" with taxPoint "6" gives 12.0, shown as
            // "12.00".
            double tax = amount * Float.parseFloat(withdrawal.getTaxPoint()) * 0.01;
            tx_detail_tax_money.setText("代缴税" + withdrawal.getTaxPoint() + "%:" + formatMoney(tax) + " 元");
        }


        // All the handling is done in onTextChanged, so the other two callbacks are left empty.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


}
