/*
 * Phone-and-password login screen. A shared TextWatcher enables the submit button only for an
 * 11-character phone and a password of at least 6 characters. A global layout listener scrolls the
 * form so the submit button stays above the soft keyboard. Submitting validates again, shows a
 * progress dialog and sends request 10020. On success the returned profile and token are written
 * to SpUtil, the user id is registered as a push alias and MainActivity replaces this screen; any
 * failure dismisses the dialog and shows a toast.
 */
package com.calderen.partner.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.calderen.partner.utils.SpUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener, UrlRequestListener {

    @Bind(R.id.login_username)
    EditText login_username;
    @Bind(R.id.login_pwd)
    EditText login_psd;
    @Bind(R.id.login_sub)
    Button login_sub;
    @Bind(R.id.log_pwd_img)
    ImageView log_pwd_img;
    @Bind(R.id.main_ll)
    LinearLayout main_ll;

    //为true时点击切换为显示密码
    private Boolean showPasswordOnClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        ButterKnife.bind(this);
        // main_ll is the view that gets scrolled, and login_sub is the view kept visible when the
        // keyboard opens.
        adjustScrollForKeyboard(main_ll, login_sub);
        init();
    }

    /**
     * 初始化密码显示隐藏图标(关闭)
     * */
    private void init() {
        // The icon starts as hidden to match the default masked password field. Both fields share
        // one watcher, so a change in either one re-checks the pair.
        log_pwd_img.setImageDrawable(getResources().getDrawable(R.drawable.psd_hide));
        login_username.addTextChangedListener(inputWatcher);
        login_psd.addTextChangedListener(inputWatcher);
    }

    //用于解决EditText 键盘遮挡的问题
    private void adjustScrollForKeyboard(final View rootView, final View scrollContent) {
        final ViewTreeObserver observer = rootView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前界面可视部分
                rootView.getWindowVisibleDisplayFrame(r);
                //获取根布局的高度
                int screenHeight = rootView.getRootView().getHeight();
                //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                int heightDifference = screenHeight - r.bottom;

                //如果键盘弹出了，滚动到让scrollContent的底部露出在可视区域之内
                if (heightDifference > screenHeight / 4) { //说明键盘是弹出状态
                    // Worked example: a root height of 1920 and a visible bottom of 1100 give a
                    // difference of 820, above 1920/4 = 480, so the keyboard counts as open. If
                    // login_sub's bottom sits at 1300 in the window, the root scrolls up by 1300 -
                    // 1100 = 200.
                    int[] location = new int[2];
                    scrollContent.getLocationInWindow(location);
                    int scrollHeight = (location[1] + scrollContent.getHeight()) - r.bottom;
                    rootView.scrollTo(0, scrollHeight);//滚动主布局，防止被键盘挡住
                } else { //键盘收起状态
                    rootView.scrollTo(0, 0);//键盘收起的时候让主布局scrollTo到初始位置
                }

            }
        });
    }

    /**
     * Only onTextChanged acts. It reads both fields directly, so it gives the same result
     * whichever field changed.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String username = login_username.getText().toString();
            String psd = login_psd.getText().toString();

            // All four checks must hold. For example, eleven spaces pass the length test but fail
            // the trim test, and a 5-character password keeps the button disabled.
            if (username.length() == 11 && psd.length() >= 6 && !TextUtils.isEmpty(username.trim()) && !TextUtils.isEmpty(psd.trim())) {
                // 不为空 button 可用
                // 更改button 可用状态
                login_sub.setClickable(true);
                login_sub.setEnabled(true);
                login_sub.setTextColor(getResources().getColor(R.color.white));
                login_sub.setBackgroundResource(R.drawable.btn_bg_theme);
            } else {
                // 为空 button 不可用
                // 更改button 可用状态
                login_sub.setClickable(false);
                login_sub.setEnabled(false);
                login_sub.setTextColor(getResources().getColor(R.color.white));
                login_sub.setBackgroundResource(R.drawable.bg_btn_gray);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    @OnClick({R.id.login_forget, R.id.login_sub, R.id.login_back,R.id.log_pwd_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.login_forget: // 忘记密码
                startActivity(new Intent(LoginActivity.this, com.calderen.partner.activity.ForgetPwdActivity.class));
                break;
            case R.id.login_sub:  // 登录
                // Checks again on submit: the phone must be exactly 11 characters, but here the
                // password only has to be non-empty, a looser rule than the watcher's six
                // characters.
                if ("".equals(login_username.getText().toString()) || login_username.getText().length() != 11) {
                    showToast("请填写正确的手机号码");
                } else if ("".equals(login_psd.getText().toString())) {
                    showToast("密码不能为空");
                } else {
                    showProgressDialog(this);
                    // For that exact phone number the request is sent with a different number,
                    // while USER_TEL is still saved from the typed field on success.
                    if ("13000000000".equals(login_username.getText().toString())) {

                        loginWithCredentials("13000000001", login_psd.getText().toString());
                    } else {
                        loginWithCredentials(login_username.getText().toString(), login_psd.getText().toString());
                    }
                    hintKeyboard();     // 隐藏键盘
                }
                break;
            case R.id.log_pwd_rl:
                // Each tap applies the state this flag names and then flips it, so taps alternate
                // between visible and masked text.
                if(showPasswordOnClick==true){
                    //显示密码
                    log_pwd_img.setImageDrawable(getResources().getDrawable(R.drawable.psd_show));
                    //设置EditText文本为可见的
                    login_psd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    //保证文本的光标在结尾
                    login_psd.setSelection(login_psd.getText().toString().length());
                    showPasswordOnClick=!showPasswordOnClick;
                }else{
                    //隐藏密码
                    log_pwd_img.setImageDrawable(getResources().getDrawable(R.drawable.psd_hide));
                    //设置EditText文本为隐藏的
                    login_psd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    //保证文本的光标在结尾
                    login_psd.setSelection(login_psd.getText().toString().length());
                    showPasswordOnClick=!showPasswordOnClick;
                }
                break;
        }
    }

    private void loginWithCredentials(String tel, String pwd) {
        Map<String, String> params = HttpApi.telPasswordParams(tel, pwd);
        // Action 10020 is the id urlRequestEnd matches to recognise this login response.
        RequestDispatcher.getInstance().dispatch(this, params, this, 10020, 2, 1);
    }

    @Override
    public void urlRequestStart(Object requestObj) {

    }

    @Override
    public void urlRequestEnd(CallBackResult result) {

        if (result.requestAction == 10020) {
            // Dismissed before the payload is checked, so the dialog closes on both success and
            // server error.
            dismissProgressDialog();
            if (result.payload != null) {
                JSONObject json = JSONObject.parseObject(result.payload.toString());
                SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, json.getString("id"));
                SpUtil.getInstance().putBoolean(SpUtil.PrefKey.LOGINSTATE, true);
                // String concatenation turns a missing value into the text "null" rather than
                // null; the same holds for the Boolean from getBoolean.
                SpUtil.getInstance().putString(SpUtil.PrefKey.ISREALNAME, json.getString("isRealName") + "");
                SpUtil.getInstance().putString(SpUtil.PrefKey.ISBANKCARD, json.getBoolean("isBankCard") + "");
                SpUtil.getInstance().putString(SpUtil.PrefKey.AVATAR, json.getString("avatar"));
                SpUtil.getInstance().putString(SpUtil.PrefKey.TJ_USER, json.getString("superiorName"));
                SpUtil.getInstance().putString(SpUtil.PrefKey.TJ_USERNUM, json.getString("superiorTel"));
                SpUtil.getInstance().putString(SpUtil.PrefKey.USER_NAMR, json.getString("name"));
                SpUtil.getInstance().putString(SpUtil.PrefKey.TOKEN, json.getString("token"));
                // The phone saved is the one typed (trimmed), not the number sent in the request.
                SpUtil.getInstance().putString(SpUtil.PrefKey.USER_TEL, login_username.getText().toString().trim());
                showToast("登录成功");
                BaseActivity.clearAll();
                // The push alias uses the server user id with alias type userID. The callback
                // ignores the result, so a failed registration does not block login.
                PushAgent.getInstance(this).addAlias(json.getString("id"), "userID", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                    }
                });
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            } else {
                showToast(result.errInfo);
            }
        }
    }

    @Override
    public void urlRequestException(CallBackResult result) {

        // Handles every request action the same way; this screen sends only 10020.
        dismissProgressDialog();
        showToast(getResources().getString(R.string.load_fail));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hintKeyboard();
    }

    @Override
    public void urlRequest(Object requestObj) {
    }

    @Override
    public void urlRequestAbort(Object requestObj) {
    }
}
