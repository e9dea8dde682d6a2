/*
 * Hosts the app's main screen, where five fragments share one container and five tab layouts pick
 * which one is visible. onCreate binds the tab views, builds the fragments, and sends request
 * 10034 through RequestDispatcher, with this activity as the callback. When that request ends,
 * urlRequestEnd compares the app's version name with the version in the returned UpdateDo and, if
 * the app is older, posts an update dialog through handler. Tab clicks hide the current fragment
 * and show the chosen one, kept in step through currentIndex. The back key needs two presses
 * within two seconds to finish the activity, and lifecycle and result events are forwarded to the
 * analytics and share libraries.
 */
package com.calderen.partner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calderen.partner.R;
import com.calderen.partner.base.BaseActivity;
import com.calderen.partner.bean.UpdateDo;
import com.calderen.partner.fragment.EarningsFragment;
import com.calderen.partner.fragment.IndexFragment;
import com.calderen.partner.fragment.MeFragment;
import com.calderen.partner.fragment.MyPartnerFragment;
import com.calderen.partner.fragment.Promote2Fragment;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;
import com.calderen.partner.utils.LogUtil;
import com.calderen.partner.utils.RecyclerUtils;
import com.calderen.partner.view.UpdateDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MainActivity extends BaseActivity {
    /**
     * Set in onCreate to the most recently created instance, so other code can reach this activity
     * statically.
     */
    public static MainActivity instance = null;

    @Bind(R.id.re_main)
    RelativeLayout re_main;
    @Bind(R.id.re_entrepreneurship)
    RelativeLayout re_entrepreneurship;
    @Bind(R.id.re_earnings)
    RelativeLayout re_earnings;
    @Bind(R.id.re_me)
    RelativeLayout re_me;
    @Bind(R.id.re_share)
    RelativeLayout re_share;
    public FragmentManager fragmentManager;

    /**
     * Maps tab position 0 to 4 to its layout, in the same order as fragments, so one index selects
     * both.
     */
    private Map<Integer, View> tabViews;


    private Fragment[] fragments;

    public IndexFragment indexFragment;
    private MyPartnerFragment myPartnerFragment;
    private Promote2Fragment promote2Fragment;
    private EarningsFragment earningsFragment;
    private MeFragment meFragment;

    /**
     * Index into both fragments and tabViews of the tab now shown; it starts at 0 to match the
     * index fragment shown in initFragments.
     */
    private int currentIndex = 0;
    /**
     * Kept between tabClick calls: a view whose id matches no tab leaves it unchanged, and because
     * it already equals currentIndex, nothing switches.
     */
    private int selectedIndex;
    private long lastBackPressTime;
    /**
     * Created with the activity, so runnables posted to it run on that thread's looper;
     * showUpdateDialog uses it to build the dialog there.
     */
    public Handler handler = new Handler();//子线程转主线程

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏黑色字体，布局延伸到状态栏
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The layout must be set before ButterKnife.bind, which looks the tab views up in it.
        // Binding must come before initFragments, which reads those fields.
        setContentView(R.layout.activity_main);
        instance = this;

        // Resets the launcher icon badge count to 0 each time the activity is created.
        ShortcutBadger.applyCount(this, 0);
        ButterKnife.bind(this);
        initFragments();
        // The reply arrives in urlRequestEnd with requestAction 10034, which triggers the version
        // check.
        RequestDispatcher.getInstance().dispatch(this, HttpApi.fromAndroidParams(), this, 10034, 2, 0);
    }

    /**
     * 初始化fragment页面
     */
    private void initFragments() {
        fragmentManager = this.getSupportFragmentManager();
        tabViews = new HashMap<Integer, View>();

        // A recreated activity gets its five fragments back from the saved state; those are reused
        // instead of adding a second set over them.
        Fragment restored = fragmentManager.findFragmentByTag("IndexFragment");
        indexFragment = restored != null ? (IndexFragment) restored : new IndexFragment();
        myPartnerFragment = restored != null ? (MyPartnerFragment) fragmentManager.findFragmentByTag("myPartnerFragment") : new MyPartnerFragment();
        promote2Fragment = restored != null ? (Promote2Fragment) fragmentManager.findFragmentByTag("Promote2Fragment") : new Promote2Fragment();
        earningsFragment = restored != null ? (EarningsFragment) fragmentManager.findFragmentByTag("EarningsFragment") : new EarningsFragment();
        meFragment = restored != null ? (MeFragment) fragmentManager.findFragmentByTag("MeFragment") : new MeFragment();
        // The array order fixes which fragment each tab shows. Position 2 is promote2Fragment,
        // paired below with re_share rather than re_entrepreneurship.
        fragments = new Fragment[]{indexFragment, myPartnerFragment, promote2Fragment, earningsFragment, meFragment};
        // Using the current size as the key gives keys 0, 1, 2, 3, 4 in insertion order.
        tabViews.put(tabViews.size(), re_main);
        tabViews.put(tabViews.size(), re_entrepreneurship);
        tabViews.put(tabViews.size(), re_share);
        tabViews.put(tabViews.size(), re_earnings);
        tabViews.put(tabViews.size(), re_me);

        resetTabs();
        // Marks the first tab as selected, matching currentIndex 0 and the index fragment shown
        // below.
        tabViews.get(0).setSelected(true);


        // All five are added in one transaction (restored ones are already added) and four hidden,
        // so later tab changes only toggle visibility instead of recreating fragments.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (restored == null) {
            transaction
                .add(R.id.fragment_container, indexFragment, "IndexFragment")
                .add(R.id.fragment_container, myPartnerFragment, "myPartnerFragment")
                .add(R.id.fragment_container, promote2Fragment, "Promote2Fragment")
                .add(R.id.fragment_container, earningsFragment, "EarningsFragment")
                .add(R.id.fragment_container, meFragment, "MeFragment");
        }
        transaction
                .hide(myPartnerFragment)
                .hide(promote2Fragment)
                .hide(earningsFragment)
                .hide(meFragment)
                .show(indexFragment)
                .commit();

    }

    @Override
    public void onResume(){
        super.onResume();
        // Pairs with the onPause call so the analytics library can track this screen's sessions.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 重置底部TAB选项数据
     */
    private void resetTabs() {
        re_main.setSelected(false);
        re_entrepreneurship.setSelected(false);
        re_share.setSelected(false);
        re_earnings.setSelected(false);
        re_me.setSelected(false);
    }

    /**
     * Delegates to tabClick unchanged.
     */
    public void onTabClicked(View view) {
        tabClick(view);
    }

    /**
     * tab点击函数
     */
    public void tabClick(View view) {
        // A null view gets -1, which the loop below turns into selecting tab 0.
        int viewId = (view == null) ? -1 : view.getId();
        for (int i = 0; i < tabViews.size(); i++) {
            if (viewId == -1) {
                selectedIndex = 0;
                break;
            }
            // For example, a click on re_earnings matches at i = 3. That hides
            // fragments[currentIndex], shows earningsFragment and sets currentIndex to 3.
            if (viewId == tabViews.get(i).getId()) {
                selectedIndex = i;
                break;
            }
        }

        if (currentIndex != selectedIndex) {
            resetTabs();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if ((currentIndex >= 0) && (currentIndex < fragments.length)) {
                transaction.hide(fragments[currentIndex]);
            }
            transaction.show(fragments[selectedIndex]).commit();

            if ((currentIndex >= 0) && (currentIndex < tabViews.size())) {
                tabViews.get(currentIndex).setSelected(false);
            }

            if ((selectedIndex >= 0) &&
                    (selectedIndex < tabViews.size())) {
                if ((selectedIndex >= 0) && (selectedIndex < tabViews.size())) {
                    tabViews.get(selectedIndex).setSelected(true);
                }
            }

            currentIndex = selectedIndex;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // lastBackPressTime starts at 0, so the first press always shows the toast. A second
            // press 1500 ms later is not over 2000 and finishes the activity, while one 2500 ms
            // later only shows the toast again.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                showToast("再按一次退出");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // The back key is always consumed here, so the default back handling never runs.
            return true;
        }
        // Every other key, volume keys among them, goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void urlRequestStart(Object requestObj) {
    }

    @Override
    public void urlRequest(Object requestObj) {
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        switch (result.requestAction) {
            case 10034:
                if (null != result.payload) {
                    // The payload is assumed to be an UpdateDo for this action, and it is kept in
                    // updateInfo for the dialog posted later.
                    updateInfo = (UpdateDo) result.payload;
                    if (updateInfo != null) {
                        if (isVersionLower(RecyclerUtils.getVersionName(this), updateInfo.getAndroidversion())) {
                            showUpdateDialog();
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Compares dot-separated numbers left to right, e.g. "1.2.3" vs "1.3.0": 2 < 3 gives true.
     * The remote parts are walked, a missing local part counting as 0, so "1.2" vs "1.2.1" gives
     * true. A non-numeric part throws; that is caught and gives false.
     */
    private static boolean isVersionLower(String localVersion, String remoteVersion) {
        try {
            String[] localParts = localVersion.split("\\.");
            String[] remoteParts = remoteVersion.split("\\.");
            // Only as many parts as the remote version has are compared. So "1.2.1" against "1.2"
            // gives false, and equal versions also fall through to false. A null argument throws
            // in split and is caught, also giving false.
            for (int i = 0; i < remoteParts.length; i++) {
                int localPart = i < localParts.length ? Integer.parseInt(localParts[i]) : 0;
                int remotePart = Integer.parseInt(remoteParts[i]);
                if (localPart < remotePart) {
                    return true;
                } else if (localPart > remotePart) {
                    return false;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Written by urlRequestEnd and read when the runnable posted by showUpdateDialog runs.
     */
    UpdateDo updateInfo;

    @Override
    public void urlRequestAbort(Object requestObj) {
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // Clears any progress dialog when a request fails; no retry or message follows.
        dismissProgressDialog();
    }

    private void showUpdateDialog() {
        // The dialog is built and shown inside the posted runnable, on the handler's looper
        // thread.
        handler.post(new Runnable() {

            @Override
            public void run() {
                UpdateDialog dialog = new UpdateDialog(MainActivity.this, handler, updateInfo);
                try {
                    dialog.showUpdate();
                } catch (Exception e) {
                    LogUtil.logError("REQUEST_ACTION_CHECK_UPDATE", "检查更新失败：" + e.toString());
                    showToast("目前是最新版本");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the share library, so share flows started from this
        // activity get their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
