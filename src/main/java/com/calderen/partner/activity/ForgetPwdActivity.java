/*
 * Resets a password with the phone number, an SMS code and a new password entered twice. Tapping
 * the code button checks for an 11-character phone and requests a code (action 10017). A
 * successful reply starts a 60-second countdown that keeps the button disabled. Submitting checks
 * the phone, code, password length and confirmation in that order, then sends the reset (action
 * 10023). Success shows a toast and closes the screen. countdownSeconds is shared between a Timer
 * thread that decrements it and a Handler that shows it and resets it.
 */
package com.calderen.partner.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderen.partner.R;
import com.calderen.partner.base.BaseActivity2;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ForgetPwdActivity extends BaseActivity2 implements View.OnClickListener, UrlRequestListener {

    @Bind(R.id.reg_username)
    EditText reg_username;

    @Bind(R.id.reg_code)
    EditText reg_code;

    @Bind(R.id.reg_pwd)
    EditText reg_pwd;

    @Bind(R.id.reg_comfirmPwd)
    EditText reg_comfirmPwd;

    @Bind(R.id.reg_sub)
    Button reg_sub;

    @Bind(R.id.register_getCode)
    TextView register_getCode;

    /**
     * Decremented on the Timer thread; read and reset to 60 by the Handler once it reaches 0.
     */
    private int countdownSeconds = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_pwd);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.forget_back,R.id.reg_sub,R.id.register_getCode})
    @Override
    public void onClick(View view) {
        // All four inputs are read on every click, including the back button.
        final String phone = reg_username.getText().toString();
        String code = reg_code.getText().toString();
        String pwd = reg_pwd.getText().toString();
        String comfirmPwd = reg_comfirmPwd.getText().toString();
        switch (view.getId()){
            case R.id.forget_back:
                finish();
                break;
            case R.id.reg_sub:
                // Checks run in order, and the first failure shows its toast and sends nothing.
                // For example, a 5-character password is rejected, while 16 characters pass only
                // if the confirmation matches exactly.
                if(phone.length() != 11){
                    showToast("请先输入正确的手机号");
                }else if(code.length() == 0){
                    showToast("请先输入正确的验证码");
                }else if(pwd.length() < 6 || pwd.length() > 16){
                    showToast("请先输入正确的6-16位密码");
                }else if(!pwd.equals(comfirmPwd)){
                    showToast("新密码不一致，请检查");
                }else{
                    showProgressDialog(this);
                    resetPassword(phone,pwd,code);
                }
                break;
            case R.id.register_getCode:
                if(phone.length() != 11){
                    showToast("请输入正确的手机号码");
                }else{
                    showProgressDialog(this);
                    // Reads the phone field again rather than using phone; both come from the same
                    // EditText.
                    requestCode(reg_username.getText().toString());
                }
                break;
        }
    }

    /**
     * 请求验证码
     */
    private void requestCode(String mobile){
        // Passes "reset" as the second argument to smsCodeParams, together with the mobile number.
        Map<String, String> params = HttpApi.smsCodeParams(mobile, "reset");
        RequestDispatcher.getInstance().dispatch(this, params, this, 10017, 2, 0);
    }

    private void resetPassword(String mobile,String pwd,String code){
        // The reset parameters are built by HttpApi.loginParams from the mobile number, new
        // password and code.
        Map<String, String> params = HttpApi.loginParams(mobile, pwd,code);
        RequestDispatcher.getInstance().dispatch(this, params, this, 10023, 2, 0);
    }

    /**
     * 验证码获取 60s 倒计时
     */
    public void startCountdown() {
        register_getCode.setEnabled(false);
        // A no-argument Handler binds to the looper of the thread calling startCountdown, so the
        // view updates in handleMessage run on that thread.
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Above 0 the button shows the remaining seconds in gray; at 0 it returns to its
                // label, is re-enabled, turns white and resets the counter for the next request.
                if (countdownSeconds > 0) {
                    register_getCode.setText(countdownSeconds+"s后发送");
                    register_getCode.setTextColor(getResources().getColor(R.color.gray_c6));
                } else {
                    register_getCode.setText("获取验证码");
                    register_getCode.setEnabled(true);
                    register_getCode.setTextColor(getResources().getColor(R.color.white));
                    countdownSeconds = 60;
                }
            }
        };
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                int secondsLeft = --countdownSeconds;
                handler.sendEmptyMessage(0);
                // The task decrements first, so the displayed value runs from 59 down to 1; at 0
                // the task cancels itself and the handler restores the button. The value read here
                // is this tick's own, since the handler may already have reset the field to 60.
                if (secondsLeft == 0) {
                    cancel();
                }
            }
        };
        // Zero delay and a 1000 ms period mean the first tick fires at once, so the button shows
        // 59 straight away.
        new Timer().schedule(task, 0, 1000);
    }

    @Override
    public void urlRequestEnd(CallBackResult callBackResult) {
        if(callBackResult.requestAction == 10023){
            if(callBackResult.code){
                showToast("密码重置成功，请使用新密码登录");
                finish();
            }else{
                showToast(callBackResult.errInfo);
            }
            // The dialog is dismissed after both outcomes, success or failure.
            dismissProgressDialog();
        }else if(callBackResult.requestAction == 10017){
            if(callBackResult.code){
                showToast("发送成功");
                startCountdown();
            }else{
                showToast(callBackResult.errInfo);
            }
            dismissProgressDialog();
        }
    }

    @Override
    public void urlRequestException(CallBackResult callBackResult) {
        dismissProgressDialog();
        // Any request failure, for either action, gets the same network-error toast.
        showToast("网络异常，请检查后重试");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy to hide the soft keyboard as the screen closes.
        hintKeyboard();
    }
}
