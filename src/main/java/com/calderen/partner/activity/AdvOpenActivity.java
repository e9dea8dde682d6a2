/*
 * Shows a web page inside the app. onCreate binds the views, turns on JavaScript and DOM storage,
 * keeps navigation in the same WebView and copies each page title into the title bar, then loads
 * the URL from the extra. The back arrow closes the screen, while the back key first walks back
 * through the page history.
 */
package com.calderen.partner.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderen.partner.R;
import com.calderen.partner.base.BaseActivity;

/**
 * In-app web page: shows the page passed as the extra "adv_url", with the page title in the title
 * bar. The X5 core is not used, so this is the platform WebView.
 */
public class AdvOpenActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.adv_webview)
    WebView adv_webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.adv_open);
        // Binding must come after setContentView, because the binder looks the views up in the
        // content that was just set.
        ButterKnife.bind(this);
        WebSettings settings = adv_webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 页面内的链接仍在本界面打开
        adv_webview.setWebViewClient(new WebViewClient());
        adv_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Called each time a loaded page reports its title, so the title bar follows
                // in-page navigation.
                title_name.setText(title);
            }
        });
        adv_webview.loadUrl(getIntent().getStringExtra("adv_url"));
    }

    @OnClick(R.id.title_back)
    @Override
    public void onClick(View v) {
        finish();
    }

    // 返回键先在网页内后退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed by returning true only when the page has history; otherwise it is
        // left to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && adv_webview.canGoBack()) {
            adv_webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
