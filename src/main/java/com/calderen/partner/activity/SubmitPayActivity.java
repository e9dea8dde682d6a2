/*
 * Confirms and pays one order whose number and amount arrive in the launching intent. The user
 * picks WeChat (checked by default) or Alipay, and submitting sends a payment request tagged with
 * action 10033. The response either launches a WeChat pay request or runs an Alipay payment on a
 * worker thread. The outcome appears in a status row, and two seconds later MyOrder opens and this
 * screen finishes. The PAYSTATE preference links the WeChat path to onResume: it is set to "cy"
 * before WeChat opens, and on return any non-empty value triggers the status display and the
 * delayed move to MyOrder.
 */
package com.calderen.partner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.calderen.partner.R;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.base.BaseActivity;
import com.calderen.partner.bean.PayResult;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;
import com.calderen.partner.utils.SpUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 确认付款
 */
public class SubmitPayActivity extends BaseActivity implements View.OnClickListener,UrlRequestListener {

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.submit_pay_orderNo)
    TextView submit_pay_orderNo;
    @Bind(R.id.submit_pay_money)
    TextView submit_pay_money;
    @Bind(R.id.pay_alipay)
    RadioButton pay_alipay;
    @Bind(R.id.pay_wechat)
    RadioButton pay_wechat;
    @Bind(R.id.submitPay_status)
    TextView submitPay_status;
    @Bind(R.id.title_back)
    LinearLayout title_back;
    @Bind(R.id.submitPay_status_rl)
    RelativeLayout submitPay_status_rl;

    /**
     * These intent extras are read once in onCreate; money must hold a number, since the submit
     * handler parses it.
     */
    String orderNo,money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout extends under the status bar, and the status bar icons are drawn dark for a
        // light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.submit_pay);
        ButterKnife.bind(this);
        orderNo = getIntent().getStringExtra("orderNo");
        money = getIntent().getStringExtra("money");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty PAYSTATE means a payment round trip has happened. Only the three "cy_"
        // results change the status text, but any non-empty value, including "cy", locks the back
        // button and schedules the redirect.
        String payState = SpUtil.getInstance().getString(SpUtil.PrefKey.PAYSTATE,"");
        if(!"".equals(payState)){
            // The back button is locked so the user cannot leave before the timed redirect below
            // runs.
            title_back.setClickable(false);
            if("cy_success".equals(payState)){
                submitPay_status_rl.setVisibility(View.VISIBLE);
                submitPay_status.setText("付款成功");
            }else if("cy_error".equals(payState)){
                submitPay_status_rl.setVisibility(View.VISIBLE);
                submitPay_status.setText("付款错误");
            }else if("cy_fail".equals(payState)){
                submitPay_status_rl.setVisibility(View.VISIBLE);
                submitPay_status.setText("付款失败");
            }
            // After 2000 ms the task opens MyOrder and clears PAYSTATE, so the next visit to this
            // screen does not repeat the redirect.
            TimerTask task = new TimerTask(){
                @Override
                public void run() {
                    startActivity(new Intent(SubmitPayActivity.this,MyOrder.class));
                    SpUtil.getInstance().removeKey(SpUtil.PrefKey.PAYSTATE);
                    finish();
                }
            };
            Timer timer = new Timer();
            timer.schedule(task,2000);

        }
    }

    private void initViews(){
        title_name.setText("确认付款");
        submit_pay_orderNo.setText(orderNo);
        submit_pay_money.setText("¥"+money);
        // WeChat is preselected, so submitting without touching the choice takes the WeChat
        // branch.
        pay_wechat.setChecked(true);
    }

    private void submitOrder(String money,String orderNo,String paymentMode){
        Map<String, String> params = HttpApi.paymentParams(money,orderNo,paymentMode);
        // Action code 10033 tags this request; urlRequestEnd matches on it to pick out the reply.
        RequestDispatcher.getInstance().dispatch(this, params, this, 10033, 2, 1);

    }

    @OnClick({R.id.title_back,R.id.submit_pay_btn})
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.title_back) {
            startActivity(new Intent(SubmitPayActivity.this, MyOrder.class));
            finish();

        } else if (i == R.id.submit_pay_btn) {
            // The amount is parsed and cast to int, so "12.80" is sent as "12". A null or
            // non-numeric money makes parseFloat throw.
            float amount =  Float.parseFloat(money);
            if(pay_alipay.isChecked()){
                // The payment mode sent is "3" for Alipay and "2" for WeChat, and the same radio
                // choice later picks the branch in urlRequestEnd.
                submitOrder((int) amount+"",orderNo,"3");
            }else{
                submitOrder((int) amount+"",orderNo,"2");
            }

        }
    }

    @Override
    public void urlRequest(Object requestObj) {

    }

    @Override
    public void urlRequestAbort(Object requestObj) {

    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // Other actions pass through untouched. For 10033 the progress dialog is dismissed on both
        // success and failure.
        if (result.requestAction == 10033) {
            dismissProgressDialog();
            if (result.code) {
               JSONObject json = JSONObject.parseObject(result.payload.toString());
                // The JSON reply must carry partnerid, prepayid, noncestr, timestamp and sign. A
                // missing key reaches the PayReq as null.
                if(pay_wechat.isChecked()){
                    IWXAPI api = WXAPIFactory.createWXAPI(this, null);
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    PayReq request = new PayReq();
                    request.appId = "YOUR_WECHAT_APP_ID";
                    request.partnerId = json.getString("partnerid");
                    request.prepayId= json.getString("prepayid");
                    // "Sign=WXPay" is the fixed package value WeChat's app-payment API expects.
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr= json.getString("noncestr");
                    request.timeStamp= json.getString("timestamp");
                    request.sign= json.getString("sign");
                    api.sendReq(request);
                    // The key is removed and then set to "cy" after the request is sent, so
                    // onResume on return sees a non-empty state and starts the redirect.
                    SpUtil.getInstance().removeKey(SpUtil.PrefKey.PAYSTATE);
                    SpUtil.getInstance().putString(SpUtil.PrefKey.PAYSTATE, "cy");

                }else{
                    // The Alipay branch reads the order string from the "aliStr" field and hands
                    // it to startAlipay, which does the blocking work off the UI thread.
                    String aliStr = json.getString("aliStr");
                    startAlipay(aliStr);
                }


            } else {
                showToast(result.errInfo);
            }
        }

    }

    @Override
    public void urlRequestException(CallBackResult result) {
        dismissProgressDialog();

    }

    /**
     * Created with no looper argument while the activity is built, so it is bound to the main
     * thread and handleMessage may update views.
     */
    private Handler payResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 1, posted by startAlipay, fills in the status row. The redirect timer
            // below runs for every message, whatever its code.
            if (msg.what == 1) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                title_back.setClickable(false);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    submitPay_status_rl.setVisibility(View.VISIBLE);
                    submitPay_status.setText("付款成功");

                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    submitPay_status_rl.setVisibility(View.VISIBLE);
                    submitPay_status.setText("付款失败");
                }

            }

            // Unlike the onResume task, this one does not touch PAYSTATE, since the Alipay path
            // never sets it.
            TimerTask task = new TimerTask(){
                @Override
                public void run() {
                    startActivity(new Intent(SubmitPayActivity.this,MyOrder.class));
                    finish();
                }
            };
            Timer timer = new Timer();
            timer.schedule(task,2000);
        }
    };

    /**
     * payV2 blocks until Alipay returns, so it runs on a new thread, and its result map goes back
     * to payResultHandler as message 1.
     */
    public void startAlipay(String payInfo) {
        final String orderInfo = payInfo; // 订单信息
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(SubmitPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp",result.toString());
                Message msg = new Message();
                msg.what = 1;  //必须为1
                msg.obj = result;
                payResultHandler.sendMessage(msg);

            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }
}
