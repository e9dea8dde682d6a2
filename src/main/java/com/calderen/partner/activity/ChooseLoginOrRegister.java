/*
 * Entry screen that opens the register or login activity on a tap, staying on the back stack
 * beneath it, and closes itself on the Back key.
 */
package com.calderen.partner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderen.partner.R;
import com.calderen.partner.base.BaseActivity;

public class ChooseLoginOrRegister extends BaseActivity implements View.OnClickListener{
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.choose_loginorregister);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.to_register, R.id.to_login})
    @Override public void onClick(View v) {
        switch (v.getId()){
            case R.id.to_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.to_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }

    /**
     * Back finishes the activity. Every key, Back or not, returns true, so the event counts as
     * handled and the superclass handling never runs for any key.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return true;
    }
}
