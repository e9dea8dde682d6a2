package com.calderen.partner.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.calderen.partner.R;
import com.calderen.partner.base.BaseActivity;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;

import java.util.Map;

/**
 * Shows one item, chosen by the "msgID" extra. msgType "1" loads a message (action 10022), and any
 * other value, including a missing extra, loads a strategy item (action 10040).
 */
public class MessageDetailActivity extends BaseActivity implements View.OnClickListener, UrlRequestListener {
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.message_detail_title)
    TextView message_detail_title;
    @Bind(R.id.message_detail_time)
    TextView message_detail_time;
    @Bind(R.id.message_detail_content)
    TextView message_detail_content;
    String msgId, msgType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.message_detail);
        ButterKnife.bind(this);
        msgId = getIntent().getStringExtra("msgID");
        msgType = getIntent().getStringExtra("msgType");
        showProgressDialog(this);
        updateTitle();
        if ("1".equals(msgType)) {
            loadMessageDetail(msgId);
        } else {
            loadStrategyDetail(msgId);
        }
    }

    private void updateTitle() {
        if ("1".equals(msgType)) {
            title_name.setText("消息详情");
        } else {
            title_name.setText("攻略详情");
        }
    }

    private void loadMessageDetail(String msgId) {
        Map<String, String> params = HttpApi.messageIdParams(msgId);
        RequestDispatcher.getInstance().dispatch(this, params, this, 10022,
                2, 1);
    }

    private void loadStrategyDetail(String msgId) {
        Map<String, String> params = HttpApi.attackIdParams(msgId);
        RequestDispatcher.getInstance().dispatch(this, params, this, 10040,
                2, 1);
    }

    /**
     * 按钮监听事件
     *
     * @param view
     */
    @Override
    @OnClick({R.id.title_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    public void urlRequest(Object requestObj) {

    }

    @Override
    public void urlRequestStart(Object requestObj) {

    }

    @Override
    public void urlRequestAbort(Object requestObj) {

    }

    @Override
    public void urlRequestEnd(CallBackResult callBackResult) {
        if (callBackResult.requestAction == 10022) {
            if (callBackResult.payload != null) {
                // The payload is parsed again from its toString text. The time line is date and
                // source joined with no separator, and a missing key is appended as the text
                // "null".
                JSONObject detail = JSONObject.parseObject(callBackResult.payload.toString());
                message_detail_title.setText(detail.getString("title"));
                message_detail_time.setText(detail.getString("date") + detail.getString("from"));
                message_detail_content.setText(detail.getString("content"));
            } else {
                showToast(callBackResult.errInfo);
            }
            dismissProgressDialog();
        } else if (callBackResult.requestAction == 10040) {
            if (callBackResult.payload != null) {
                JSONObject detail = JSONObject.parseObject(callBackResult.payload.toString());
                message_detail_title.setText(detail.getString("title"));
                message_detail_time.setText(detail.getString("date") + detail.getString("from"));
                message_detail_content.setText(detail.getString("content"));
            } else {
                showToast(callBackResult.errInfo);
            }
            dismissProgressDialog();
        }
    }

    @Override
    public void urlRequestException(CallBackResult callBackResult) {
        // A failure leaves the fields empty and keeps the screen open.
        showToast(getResources().getString(R.string.load_fail));
        dismissProgressDialog();
    }
}
