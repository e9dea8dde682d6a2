/*
 * Receives WeChat SDK responses: onCreate and onNewIntent pass the incoming intent to
 * IWXAPI.handleIntent, which calls back onResp. For a payment response, onResp maps the error code
 * to one of three values in the PAYSTATE preference. It then finishes, whatever the response type.
 */
package com.calderen.partner.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calderen.partner.utils.SpUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果：微信 SDK 回调到这里，把结果写进 PAYSTATE（cy_success / cy_error / cy_fail），
 * 回到 SubmitPayActivity 后由它的 onResume 读取并显示。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // When the SDK does not handle the intent, no callback will come, so the activity closes
        // at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the latest delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 0 成功，-1 错误，-2 用户取消
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                SpUtil.getInstance().putString(SpUtil.PrefKey.PAYSTATE, "cy_success");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
                SpUtil.getInstance().putString(SpUtil.PrefKey.PAYSTATE, "cy_error");
            } else {
                // Any other code, including a user cancel, stores the fail value.
                SpUtil.getInstance().putString(SpUtil.PrefKey.PAYSTATE, "cy_fail");
            }
        }
        // Runs for every response type, so the activity never stays on screen.
        finish();
    }
}
