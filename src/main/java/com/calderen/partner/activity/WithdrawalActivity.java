/*
 * Shows a channel's three wallet totals and starts one of two withdrawal kinds. Each onResume
 * fetches balances with request 10013 for the channel taken from the intent, and urlRequestEnd
 * fills the totals and caches the returned bean. Pressing tx_sub or jjtx_sub opens
 * WithdrawalDetailActivity at once with the cached bean, a type of "1" or "2" and the channel. If
 * no data is loaded yet, the press instead records the type, clears fetchOnly and refetches, so
 * the response opens the form. dataLoaded, fetchOnly and type are the state that the click handler
 * and the response callbacks share.
 */
package com.calderen.partner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderen.partner.R;
import com.calderen.partner.base.BaseActivity;
import com.calderen.partner.bean.GetWithdrawalBean;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;

import java.util.Map;

public class WithdrawalActivity extends BaseActivity implements View.OnClickListener, UrlRequestListener {
    @Bind(R.id.tv_ljsr)
    TextView tv_ljsr;
    @Bind(R.id.tv_frsr)
    TextView tv_frsr;
    @Bind(R.id.tv_jjsr)
    TextView tv_jjsr;


    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.title_right)
    TextView title_right;

    private Context context;

    /**
     * Set only by a successful 10013 response and cleared by urlRequestException; while false, a
     * button press triggers a reload instead of opening the form.
     */
    boolean dataLoaded = false;
    String channel;
    GetWithdrawalBean withdrawal;
    /**
     * True means a 10013 response only refreshes the screen. False means a button press is
     * waiting, and the response must open the detail form with type.
     */
    boolean fetchOnly = true;
    /**
     * "1" from tx_sub, "2" from jjtx_sub; read only when urlRequestEnd completes a pending press.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏黑色字体，布局延伸到状态栏下
        getWindow().getDecorView().setSystemUiVisibility(View
                .SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.withdrawal);
        ButterKnife.bind(this);
        // Read before any request is sent, because every 10013 request is built from this value.
        channel = getIntent().getStringExtra("channel");
        context = this;
        initViews();
    }


    private void initViews() {
        title_name.setText("提现");
        title_right.setVisibility(View.VISIBLE);
        title_right.setText("提现记录");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from the detail form or the record list shows
        // fresh balances. The dialog is closed by the 10013 branches of urlRequestEnd or by
        // urlRequestException.
        showProgressDialog(this);
        loadWithdrawalData();
    }

    private void loadWithdrawalData() {
        Map<String, String> parms = HttpApi.channelIdParams(channel);
        // 10013 tags the request so urlRequestEnd can recognise its response.
        RequestDispatcher.getInstance().dispatch(this, parms, this, 10013, 2, 0);
    }

    @Override
    @OnClick({R.id.tx_sub, R.id.title_back, R.id.jjtx_sub, R.id.title_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            // Example: a press on tx_sub before any response sets type "1" and fetchOnly false.
            // When the 10013 response arrives, urlRequestEnd opens the form with type "1" and sets
            // fetchOnly back to true.
            case R.id.tx_sub:
                if (dataLoaded) {
                    Intent detailIntent = new Intent(this, WithdrawalDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("withdrawal", withdrawal);
                    bundle.putString("type", "1");
                    bundle.putString("channel", channel);
                    startActivity(detailIntent.putExtras(bundle));
                } else {
                    type = "1";
                    showProgressDialog(this);
                    fetchOnly = false;
                    loadWithdrawalData();
                }
                break;
            case R.id.jjtx_sub:
                if (dataLoaded) {
                    Intent detailIntent = new Intent(this, WithdrawalDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("withdrawal", withdrawal);
                    bundle.putString("type", "2");
                    bundle.putString("channel", channel);
                    startActivity(detailIntent.putExtras(bundle));
                } else {
                    type = "2";
                    showProgressDialog(this);
                    fetchOnly = false;
                    loadWithdrawalData();
                }
                break;
            // The record list is opened without extras.
            case R.id.title_right:
                startActivity(new Intent(this, WithdrawalRecordActivity.class));
                break;
        }
    }

    @Override
    public void urlRequestStart(Object requestObj) {

    }

    @Override
    public void urlRequest(Object requestObj) {

    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // A 10013 response with a null payload leaves dataLoaded unchanged.
        if (result.requestAction == 10013 && result.payload != null) {
            // The cast relies on a non-null 10013 payload being a GetWithdrawalBean.
            withdrawal = (GetWithdrawalBean) result.payload;
            // The values are shown as the bean returns them, prefixed with "¥" and not
            // reformatted.
            tv_ljsr.setText("¥" + withdrawal.getWalletAll());
            tv_frsr.setText("¥" + withdrawal.getWalletProfit());
            tv_jjsr.setText("¥" + withdrawal.getWalletAct());
            dataLoaded = true;
            if (!fetchOnly) {
                // the pending click is handled once; later reloads in onResume only refresh data
                fetchOnly = true;
                Intent detailIntent = new Intent(this, WithdrawalDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("withdrawal", withdrawal);
                bundle.putString("type", type);
                bundle.putString("channel", channel);
                startActivity(detailIntent.putExtras(bundle));
            }
            dismissProgressDialog();
        } else if (result.requestAction == 10013) {
            fetchOnly = true;
            dismissProgressDialog();
            showToast(result.errInfo);
        }
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // dataLoaded is cleared, so the next button press reloads instead of passing stale data;
        // the pending click is dropped, so a later reload in onResume does not open the form.
        dismissProgressDialog();
        dataLoaded = false;
        fetchOnly = true;
        showToast(getResources().getString(R.string.load_fail));
    }

    @Override
    public void urlRequestAbort(Object requestObj) {

    }
}
