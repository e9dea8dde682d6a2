/*
 * Runs the sign-up screen: a phone number, an SMS code, a password and a code held in
 * reg_comfirmPwd are collected and sent as a registration request. A shared text watcher enables
 * the submit button only while all four inputs meet minimum lengths. onClick checks the agreement
 * box and the input again before requesting an SMS code (action 10017) or registering (action
 * 10018) through RequestDispatcher. Replies come back through urlRequestEnd, keyed by those action
 * numbers. A successful code request starts a one-second Timer countdown that keeps the get-code
 * view disabled, and a successful registration closes the screen.
 */
package com.calderen.partner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderen.partner.R;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;
import com.calderen.partner.base.BaseActivity2;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity2 implements View.OnClickListener, UrlRequestListener {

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

    @Bind(R.id.reg_check)
    CheckBox reg_check;

    /**
     * Seconds left before another code can be requested. It is decremented on the Timer thread,
     * read on the handler's thread, and restored to 60 once the countdown ends.
     */
    private int countdown = 60;

    private TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        // Any edit in any of the four fields re-reads all of them, so the button state always
        // reflects the whole form. Only the enabled state and background change; the text color is
        // white in both branches.
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String username = reg_username.getText().toString().trim();
            String code = reg_code.getText().toString().trim();
            String password = reg_pwd.getText().toString().trim();
            String inviteCode = reg_comfirmPwd.getText().toString().trim();
            // Example: an 11-character phone number, a 4-character code, a 6-character password
            // and a 5-character reg_comfirmPwd value, all trimmed, enable the button. A
            // 12-character number fails the upper bound and greys it out.
            if (username.length() >= 11 && code.length() >= 4 && password.length() >= 6 && username.length() <= 11 && inviteCode.length() >= 5) {
                reg_sub.setClickable(true);
                reg_sub.setEnabled(true);
                reg_sub.setTextColor(getResources().getColor(R.color.white));
                reg_sub.setBackgroundResource(R.drawable.btn_bg_theme);
            } else {
                reg_sub.setClickable(false);
                reg_sub.setEnabled(false);
                reg_sub.setTextColor(getResources().getColor(R.color.white));
                reg_sub.setBackgroundResource(R.drawable.bg_btn_gray);
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        ButterKnife.bind(this);
        // Starting unchecked means both the get-code and submit paths refuse to proceed until the
        // user ticks the agreement box.
        reg_check.setChecked(false);
        // The same watcher instance is attached to all four fields, so any one of them can trigger
        // the re-evaluation.
        reg_username.addTextChangedListener(inputWatcher);
        reg_code.addTextChangedListener(inputWatcher);
        reg_pwd.addTextChangedListener(inputWatcher);
        reg_comfirmPwd.addTextChangedListener(inputWatcher);
    }

    @OnClick({R.id.register_back, R.id.reg_sub, R.id.register_getCode,R.id.tv_agreement})
    @Override
    public void onClick(View v) {
        String username = reg_username.getText().toString();
        String code = reg_code.getText().toString();
        String password = reg_pwd.getText().toString();
        String inviteCode = reg_comfirmPwd.getText().toString();
        // These values are read untrimmed, unlike the watcher's, so the checks below can reject
        // input that the watcher let through.
        switch (v.getId()) {
            case R.id.register_back:
                finish();
                hintKeyboard();
                break;
            case R.id.reg_sub:
                // The checks run in order and only the first failure is shown: agreement, an
                // exactly 11-character number, a non-empty code, a password of 6 to 16 characters,
                // then a non-empty reg_comfirmPwd value.
                if (!reg_check.isChecked()) {
                    showToast("请先同意用户协议");
                } else if (username.length() != 11) {
                    showToast("请先输入正确的手机号");
                } else if (code.length() == 0) {
                    showToast("请先输入正确的验证码");
                } else if (password.length() < 6 || password.length() > 16) {
                    showToast("请先输入正确的6-16位密码");
                } else if ("".equals(inviteCode)) {
                    showToast("邀请码不能为空");
                } else {
                    register(username,password,code,inviteCode);
                }
                break;
            case R.id.register_getCode:
                if (!reg_check.isChecked()) {
                    showToast("请先同意用户协议");
                } else if (username.length() != 11) {
                    showToast("请输入正确的手机号码以供注册");
                } else {
                    // The dialog shown here is dismissed in urlRequestEnd for action 10017, or in
                    // urlRequestException.
                    showProgressDialog(this);
                    sendVerifyCode(reg_username.getText().toString());
                }
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(RegisterActivity.this, AdvOpenActivity.class);
                intent.putExtra("adv_url", "http://www.agreement.example/app/public/pdf/cu.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode(String phone){
        Map<String,String> params = HttpApi.smsCodeParams(phone,"register");
        // 10017 is the action number that urlRequestEnd matches to handle the SMS-code reply.
        RequestDispatcher.getInstance().dispatch(this,params,this,10017,2,0);
    }

    /**
     * 注册
     */
    private void register(String mobile,String password,String smscode,String agenter){
        Map<String,String> params = HttpApi.registerParams(mobile,password,smscode,agenter);
        // 10018 is the action number that urlRequestEnd matches to handle the registration reply.
        RequestDispatcher.getInstance().dispatch(this,params,this,10018,2,0);
    }

    /**
     * 开始倒计时
     */
    public void startCountdown(){
        // Disabling the view blocks new code requests until the handler re-enables it when
        // countdown reaches 0.
        register_getCode.setEnabled(false);
        // The Handler is tied to the Looper of the thread that calls startCountdown. That thread
        // must own the views, because handleMessage updates them while the Timer thread only posts
        // empty messages. The handler ignores the message contents and reads the shared counter.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (countdown > 0) {
                    register_getCode.setText(countdown + "s后发送");
                    register_getCode.setTextColor(getResources().getColor(R.color.gray_c6));
                } else {
                    register_getCode.setText("获取验证码");
                    register_getCode.setEnabled(true);
                    register_getCode.setTextColor(getResources().getColor(R.color.white));
                    countdown = 60;
                }
            }
        };
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The first tick runs immediately, so the first label shown is "59s". After 60
                // ticks countdown is 0, the task cancels itself, and the handler resets the label
                // and the counter. The value checked is this tick's own, since the handler may
                // already have reset the field to 60.
                int secondsLeft = --countdown;
                handler.sendEmptyMessage(0);
                if (secondsLeft == 0) {
                    this.cancel();
                }
            }
        }, 0, 1000);
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // A successful registration toasts and finishes the activity. A failure shows the server's
        // errInfo and leaves the form in place for another try.
        if(result.requestAction == 10018){
            if(result.code){
                showToast("注册成功，马上登录吧");
                finish();
            }else {
                showToast(result.errInfo);
            }
        } else if(result.requestAction == 10017){
           if(result.code){
               showToast("发送成功");
               startCountdown();
           }else {
               showToast(result.errInfo);
           }
            // Runs for both outcomes of the code request, closing the dialog opened in onClick.
            dismissProgressDialog();
        }
    }

    @Override
    public void urlRequestException(CallBackResult callBackResult) {
        // The same handling applies to both request types; the countdown is not started, so the
        // get-code view stays enabled.
        dismissProgressDialog();
        showToast("网络异常，请检查后重试");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hintKeyboard();
    }
}
