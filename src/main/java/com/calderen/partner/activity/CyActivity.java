/*
 * Shows a server-provided list with pull-to-refresh. onCreate binds views, opens a progress
 * dialog, configures the refresh layout and list, then requests the data. The first load, a
 * refresh pull and the retry button all call loadData(1). urlRequestEnd replaces the adapter with
 * one built from the returned CyBean, while urlRequestException stops the spinners and reveals the
 * failure panel. Loading more is turned off by the delegate.
 */
package com.calderen.partner.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.calderen.partner.R;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.adapter.CyHomeAdapter;
import com.calderen.partner.base.BaseActivity;
import com.calderen.partner.bean.CyBean;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;
import com.calderen.partner.view.RefreshViewHolder;

import java.util.Map;

public class CyActivity extends BaseActivity implements View.OnClickListener,BGARefreshLayout.BGARefreshLayoutDelegate,UrlRequestListener {

    private Context context;
    @Bind(R.id.title_name)
    TextView title_name;
    private RefreshViewHolder refreshViewHolder;
    @Bind(R.id.cy_recycle)
    RecyclerView cy_recyclew;
    @Bind(R.id.load_fail_ll)
    LinearLayout load_fail_ll;
    @Bind(R.id.title_back)
    LinearLayout title_back;
    @Bind(R.id.cy_refresh)
    BGARefreshLayout cy_refresh;
    private LinearLayoutManager layoutManager;
    private CyHomeAdapter adapter;
    /**
     * Starts as an empty CyBean so the field is never null before the first response; each
     * successful response replaces it.
     */
    private CyBean cyBean=new CyBean();
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.main_cy_recyclew);
        context=this;
        ButterKnife.bind(this);
        showProgressDialog(context);
        initView();
        loadData(1);
    }

    private void initView() {
        title_name.setText("创业平台");
        // The activity is its own delegate, so pull gestures land in
        // onBGARefreshLayoutBeginRefreshing and onBGARefreshLayoutBeginLoadingMore.
        cy_refresh.setDelegate(CyActivity.this);
        refreshViewHolder = new RefreshViewHolder(context, false, true);
        cy_refresh.setRefreshViewHolder(refreshViewHolder);
        cy_refresh.setIsShowLoadingMoreView(true);
        layoutManager = new LinearLayoutManager(CyActivity.this);
        //列表布局设置
        cy_recyclew.setLayoutManager(layoutManager);
    }

    /**
     * type is passed straight through as the last dispatch argument; every caller here passes 1.
     */
    private void loadData(int type) {
        final Map<String, String> params = HttpApi.userParams();
        // 10036: request code of the platform list
        RequestDispatcher.getInstance()
                .dispatch(context, params, this, 10036, 2, type);
    }

    @Override public void urlRequest(Object requestObj) {

    }

    @Override public void urlRequestEnd(CallBackResult callBackResult) {
        // The failure panel is hidden for any finished request, before the action code is checked.
        load_fail_ll.setVisibility(View.GONE);
        if (callBackResult.requestAction == 10036) {
            // A null payload counts as failure and leaves any existing adapter in place, so the
            // list keeps its previous rows.
            if (callBackResult.payload != null) {
                cyBean = (CyBean) callBackResult.payload;
                // A fresh adapter wraps each new CyBean and also receives the activity itself.
                adapter = new CyHomeAdapter(cyBean,context,this);
                cy_recyclew.setAdapter(adapter);
            }else{
                showToast(callBackResult.errInfo);
            }
            dismissProgressDialog();
            cy_refresh.endRefreshing();
        }
    }

    /**
     * Handles a failure of any request without checking requestAction. It stops the refresh
     * animation, closes the dialog and shows the failure panel with its retry button.
     */
    @Override public void urlRequestException(CallBackResult callBackResult) {
        cy_refresh.endRefreshing();
        dismissProgressDialog();
        load_fail_ll.setVisibility(View.VISIBLE);
        showToast(context.getResources().getString(R.string.load_fail));
    }

    @Override public void urlRequestAbort(Object requestObj) {

    }

    @Override public void urlRequestStart(Object requestObj) {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        loadData(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false tells the layout that no more pages are loading, so load-more never
        // starts.
        return false;
    }

    @OnClick({R.id.load_fail_btn, R.id.title_back})
    @Override public void onClick(View v) {
        switch (v.getId()){
            case R.id.load_fail_btn:
                // Retry neither reopens the dialog nor hides the panel; the panel goes away when
                // urlRequestEnd runs.
                loadData(1);
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }
}
