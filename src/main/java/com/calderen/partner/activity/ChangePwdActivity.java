/*
 * Changes the user's password. onCreate inflates the layout and binds the inputs before the title
 * is set. A submit click checks the three inputs, then sends the old and new values through
 * RequestDispatcher with this activity as the listener, and the listener callbacks close the
 * progress dialog and report the outcome. Only results whose requestAction is 10019 are acted on,
 * so other requests reporting to this listener are ignored.
 */
package com.calderen.partner.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderen.partner.R;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.base.BaseActivity;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;

import java.util.Map;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener, UrlRequestListener {

    @Bind(R.id.change_pwd_oldPwd)
    EditText change_pwd_oldPwd;
    @Bind(R.id.change_pwd_newPwd)
    EditText change_pwd_newPwd;
    @Bind(R.id.change_pwd_renewPwd)
    EditText change_pwd_renewPwd;
    @Bind(R.id.title_name)
    TextView title_name;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.change_pwd);
        // Binding must come before initTitle, since title_name stays null until ButterKnife fills
        // it.
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        title_name.setText("修改密码");
    }

    @OnClick({R.id.title_back, R.id.change_pwd_submit}) @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.change_pwd_submit:
                // Checks run in this order, and each stops at the first failure with a toast:
                // empty old, empty new, new equal to old, then confirmation differing from new.
                // For old "a", new "b" and confirm "", the first three pass and the fourth rejects
                // it, so an empty confirmation needs no separate check.
                if ("".equals(change_pwd_oldPwd.getText().toString())){
                    showToast("请先输入原始密码");
                    return;
                }
                if ("".equals(change_pwd_newPwd.getText().toString())){
                    showToast("请先输入新密码");
                    return;
                }
                if (change_pwd_oldPwd.getText().toString().equals(change_pwd_newPwd.getText().toString())) {
                    showToast("新旧密码不能一致，请检查");
                    return;
                }
                if (!change_pwd_renewPwd.getText().toString().equals(change_pwd_newPwd.getText().toString())) {
                    showToast("新密码不一致，请检查");
                    return;
                }
                // The dialog opened here is closed only by urlRequestEnd or urlRequestException
                // for action 10019.
                showProgressDialog(this);
                requestChangePwd(change_pwd_oldPwd.getText().toString(), change_pwd_newPwd.getText().toString());
                break;
        }
    }

    private void requestChangePwd(String oldPwd, String newPwd) {
        final Map<String, String> params = HttpApi.changePasswordParams(oldPwd, newPwd);
        // 10019: request code of the password change
        RequestDispatcher.getInstance()
                .dispatch(this, params, this, 10019, 2, 0);
    }

    @Override public void urlRequest(Object requestObj) {
    }

    @Override public void urlRequestEnd(CallBackResult callBackResult) {
        if (callBackResult.requestAction == 10019) {
            dismissProgressDialog();
            // code is the success flag. On failure the result's errInfo text is shown and the
            // screen stays open for another try.
            if (callBackResult.code) {
                showToast("密码修改成功");
                finish();
            } else {
                showToast(callBackResult.errInfo);
            }
        }
    }

    @Override public void urlRequestException(CallBackResult callBackResult) {
        if (callBackResult.requestAction == 10019) {
            showToast("密码修改失败，请稍后重试");
            dismissProgressDialog();
        }
    }

    @Override public void urlRequestAbort(Object requestObj) {

    }

    @Override public void urlRequestStart(Object requestObj) {

    }
}
