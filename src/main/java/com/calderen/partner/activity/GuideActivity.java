/*
 * Splash screen that fetches remote app configuration while a five-second skip countdown runs,
 * then routes to the next screen. onCreate sends the primary config request and posts the first
 * countdown tick. If the primary request fails, one request goes to a backup address, and if that
 * fails too only a toast is shown. A successful response fills appState and the URL fields, sets
 * configLoaded and calls jumpToNextPage at once, which cancels any pending ticks. If no response
 * has arrived when the countdown reaches zero, the handler stops ticking and the screen stays
 * open.
 */
package com.calderen.partner.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calderen.partner.R;
import com.calderen.partner.base.BaseActivity;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;
import com.calderen.partner.utils.RecyclerUtils;
import com.calderen.partner.utils.SpUtil;
import com.calderen.partner.utils.ToastUtil;

import java.util.Map;

public class GuideActivity extends BaseActivity implements UrlRequestListener {

    @Bind(R.id.start_tv)
    TextView start_tv;
    /**
     * Defaults to 3, which matches no branch in jumpToNextPage, so a jump before any config has
     * loaded only finishes the activity.
     */
    private int appState = 3;
    private boolean configLoaded = false;

    String backgroundFunction;
    String appUrl1;
    String appUrl2;
    String appShareContent;
    private CountdownHandler countdownHandler = null;
    private final int messageWhat = 1;
    private int countdownSeconds = 5;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 从桌面图标重复启动时直接关闭当前界面
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                String action = intent.getAction();
                if (action != null && action.equals(Intent.ACTION_MAIN)) {
                    finish();
                    // Returning here skips setContentView and the requests, so the finished
                    // duplicate never starts a countdown or a network call.
                    return;
                }
            }
        }

        //设置全屏且contentView为decorView的子布局，状态栏使用深色图标
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.native_loading);
        ButterKnife.bind(this);
        start_tv.setText("跳过 " + countdownSeconds + " s");

        // The stored BACKGROUND_FUNCTION value is sent as the app id of the primary config
        // request, so it must be read before requestConfig runs.
        backgroundFunction = RecyclerUtils.getStringValue(getApplicationContext(), "BACKGROUND_FUNCTION");
        requestConfig();
        countdownHandler = new CountdownHandler();
        if (countdownHandler != null) {
            // First tick comes one second from now, and each tick schedules the next.
            countdownHandler.sendEmptyMessageDelayed(messageWhat, 1000);
        }
    }

    private void requestFallbackConfig() {
        // The backup request uses a fixed app id instead of backgroundFunction, and its own action
        // 100055, which urlRequestException checks so that only one fallback is tried.
        Map<String, String> params = HttpApi.appIdParams("YOUR_APP_ID");
        RequestDispatcher.getInstance().sendRequest(this, params, "http://config-backup.example/index.php/Admin/interface/get", this, 100055, 1);
    }

    private void requestConfig() {
        Map<String, String> params = HttpApi.appIdParams(backgroundFunction);
        RequestDispatcher.getInstance().sendRequest(this, params, "http://config.example/index.php/Admin/interface/get", this, 100056, 1);
    }


    @Override
    public void urlRequestStart(Object requestObj) {

    }

    @Override
    public void urlRequestEnd(CallBackResult result) {

        if (result.requestAction == 100056 || result.requestAction == 100055) {
            if (result.code) {
                JSONObject json = JSON.parseObject(result.payload.toString());
                // Integer.parseInt throws if manage_app_state is missing or not numeric, so
                // configLoaded and the URLs below are only set for a numeric state.
                appState = Integer.parseInt(json.getString("manage_app_state"));
                configLoaded = true;
                appUrl1 = json.getString("manage_app_url1");
                appUrl2 = json.getString("manage_app_url2");
                appShareContent = json.getString("manage_app_share");
                jumpToNextPage();
                start_tv.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    jumpToNextPage();
                                                }
                                            }
                );
            }
        }
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // 主配置请求失败时改用备用地址
        if (result.requestAction == 100056) {
            requestFallbackConfig();
        } else if (result.requestAction == 100055) {
            ToastUtil.showToast(getApplicationContext(), "网络好像有点问题,请检查！");
        }
    }

    @SuppressLint("HandlerLeak")
    private class CountdownHandler extends Handler {
        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Trace: starting at 5, the ticks at 1 s through 5 s show 4 down to 0 and each
            // schedules another. The tick at 6 s finds 0 and either jumps, if config has loaded,
            // or removes pending ticks and stops.
            if (message.what == messageWhat) {
                if (countdownSeconds != 0) {
                    countdownSeconds--;
                    start_tv.setText("跳过 " + countdownSeconds + " s");
                    if (countdownHandler != null) {
                        countdownHandler.sendEmptyMessageDelayed(messageWhat, 1000);
                    }
                } else if (configLoaded) {
                    jumpToNextPage();
                } else {
                    if (countdownHandler != null) {
                        countdownHandler.removeMessages(messageWhat);
                    }
                }
            }
        }
    }


    private void jumpToNextPage() {
        if (countdownHandler != null) {
            countdownHandler.removeMessages(messageWhat);
        }

        // State 1 goes to the main screen or to the login/register chooser, depending on the
        // stored login flag. States 0 and 2 open the web page in appUrl1 with the share text. Any
        // other state starts nothing.
        if (appState == 1) {
            if (SpUtil.getInstance().getBoolean(SpUtil.PrefKey.LOGINSTATE, false)) {
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                finish();
            } else {
                startActivity(new Intent(GuideActivity.this, com.calderen.partner.activity.ChooseLoginOrRegister.class));
                finish();
            }
        } else if (appState == 0 || appState == 2) {
            Intent intent = new Intent(GuideActivity.this, WebOpenActivity.class);
            intent.putExtra("adv_url", appUrl1);
            intent.putExtra("shareContent", appShareContent);
            startActivity(intent);
        }
        // Runs for every state, so the splash always closes, even when no next screen was started.
        finish();

    }
}
