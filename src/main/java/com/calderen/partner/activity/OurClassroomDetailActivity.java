/*
 * Shows a two-column grid of classroom items for the type passed in the intent, loaded through the
 * shared request dispatcher. onCreate binds the views, builds the grid and its adapter over
 * dataList, then calls loadData(0). Replies come back to urlRequestEnd or urlRequestException.
 * These either fill the list through showList or show the failure panel, and they dismiss the
 * progress dialog. Pull-to-refresh and the retry button both reload with flag 0, while load-more
 * sends no request and only shows a toast.
 */
package com.calderen.partner.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.calderen.partner.R;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.adapter.IndexBottomAdapter2;
import com.calderen.partner.base.BaseActivity;
import com.calderen.partner.bean.KTBean;
import com.calderen.partner.utils.RecyclerUtils;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;
import com.calderen.partner.view.RefreshViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OurClassroomDetailActivity extends BaseActivity implements View.OnClickListener,BGARefreshLayout.BGARefreshLayoutDelegate,UrlRequestListener{

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.our_classroom_refresh)
    BGARefreshLayout our_classroom_refresh;
    @Bind(R.id.our_classroom_recycle)
    RecyclerView our_classroom_recycle;
    @Bind(R.id.load_fail_ll)
    LinearLayout load_fail_ll;
    @Bind(R.id.load_fail_tv)
    TextView load_fail_tv;
    @Bind(R.id.load_fail_btn)
    Button load_fail_btn;

    private Context context;
    private GridLayoutManager layoutManager;
    private IndexBottomAdapter2 adapter;
    private RefreshViewHolder refreshHolder;
    /**
     * showList treats 1 as the first page: an empty reply then shows the empty panel, and above 1
     * it steps back one page instead.
     */
    private int pageIndex =1;
    /**
     * The same list object is handed to the adapter, so showList's clear and addAll change what
     * the grid shows.
     */
    private List<KTBean.KTPlatform> dataList = new ArrayList<KTBean.KTPlatform>();
    /**
     * Read from the intent in onCreate and passed to HttpApi.typeParams; getStringExtra gives null
     * when the extra is missing.
     */
    String typeNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.our_classroom);
        // Must follow setContentView so the bound ids exist, and precede initViews, which uses the
        // bound views at once.
        ButterKnife.bind(this);
        typeNum = getIntent().getStringExtra("typeNum");
        // The dialog stays up until a 10038 reply reaches urlRequestEnd or urlRequestException.
        showProgressDialog(this);
        // Set before initViews and loadData, which both pass context on.
        context = this;
        initViews();
        loadData(0);
    }

    private void initViews() {
        title_name.setText("赚钱吧课堂");
        our_classroom_refresh.setDelegate(this);
        refreshHolder = new RefreshViewHolder(context,true,true);
        our_classroom_refresh.setRefreshViewHolder(refreshHolder);
        our_classroom_refresh.setIsShowLoadingMoreView(true);
        adapter = new IndexBottomAdapter2(our_classroom_recycle,context,this);
        // The adapter is given dataList itself rather than a copy.
        adapter.setData(dataList);
        layoutManager = new GridLayoutManager(context,2);
        our_classroom_recycle.setLayoutManager(layoutManager);
        our_classroom_recycle.setAdapter(adapter);
    }

    private void loadData(int flag)
    {
        Map<String, String> map = HttpApi.typeParams(typeNum);
        // Request code 10038 is matched in urlRequestEnd and urlRequestException. The last
        // argument returns as result.refresh: 0 means replace the list, 1 means append.
        RequestDispatcher.getInstance().dispatch(context, map, this, 10038,2, flag);
    }

    @Override
    @OnClick({R.id.load_fail_btn,R.id.title_back})
    public void onClick(View v) {
        // Reached from the binder's debouncing listeners for the back arrow and the retry button.
        switch (v.getId())
        {
            case R.id.title_back:
                finish();
                break;
            case R.id.load_fail_btn:
                loadData(0);
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting to 1 makes an empty reply show the empty panel rather than take the step-back
        // branch in showList.
        pageIndex =1;
        loadData(0);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        showToast("暂无更多数据");
        // Returning false means no request is sent, so nothing has to call endLoadingMore
        // afterwards.
        return false;
    }

    /**
     * The progress dialog is already shown in onCreate before the request starts.
     */
    @Override
    public void urlRequestStart(Object requestObj) {

    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // Hides the empty/failure panel first; showList shows it again when the first page comes
        // back empty, and a reply without data shows it with retry.
        load_fail_ll.setVisibility(View.GONE);
        if (result.requestAction==10038){
            // A null payload is treated as a failed load: the panel is shown with its retry button
            // and the reply's errInfo is shown as a toast.
            if (result.payload!=null) {
                // Every call here sends flag 0, so the refresh 1 branch is never reached from
                // this class.
                if (result.refresh == 0) {
                    showList((List<KTBean.KTPlatform>) result.payload,0);
                    our_classroom_refresh.endRefreshing();
                } else if (result.refresh == 1) {
                    showList((List<KTBean.KTPlatform>) result.payload,1);
                    our_classroom_refresh.endLoadingMore();
                }
            }else {
                our_classroom_refresh.endRefreshing();
                load_fail_tv.setText("加载失败");
                load_fail_btn.setVisibility(View.VISIBLE);
                load_fail_ll.setVisibility(View.VISIBLE);
                showToast(result.errInfo);
            }
            // Dismissed only for request code 10038; replies with other codes leave the dialog up.
            dismissProgressDialog();
        }
    }

    /**
     * Aborts are not handled here, so the dialog is dismissed only by urlRequestEnd or
     * urlRequestException.
     */
    @Override
    public void urlRequestAbort(Object requestObj) {

    }
    //显示列表
    private void showList(List<KTBean.KTPlatform> list,int refresh){
        // For example, if dataList holds 6 items and an append brings 4, lastItem becomes 6, the
        // list grows to 10, and the grid scrolls to position 6, the first new item.
        if (list!=null&&list.size()>0){
            int lastItem =0;
            if (refresh==0){
                dataList.clear();
            }else {
                lastItem = dataList.size();
            }
            dataList.addAll(list);
            adapter.setData(dataList);
            adapter.notifyDataSetChanged();
            // A replace leaves lastItem at 0, so no scroll happens; appending to an empty list
            // doesn't scroll either.
            if (lastItem!=0){
                RecyclerUtils.moveToPosition(layoutManager,our_classroom_recycle,lastItem);
            }
        }else{
            // A null or empty reply on the first page shows the empty-state text and hides the
            // retry button, since retrying would return the same nothing.
            if(pageIndex==1){
                adapter.setData(list);
                adapter.notifyDataSetChanged();
                load_fail_tv.setText("暂无数据");
                load_fail_btn.setVisibility(View.GONE);
                load_fail_ll.setVisibility(View.VISIBLE);
            }
            if(pageIndex>1) {
                pageIndex--;
                showToast("没有更多数据");
            }
        }
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        if (result.requestAction==10038){
            // A failed replace shows the failure panel with retry, while a failed append only ends
            // load-more and toasts, keeping the items already shown.
            if (result.refresh==0){
                our_classroom_refresh.endRefreshing();
                load_fail_tv.setText("加载失败");
                load_fail_btn.setVisibility(View.VISIBLE);
                load_fail_ll.setVisibility(View.VISIBLE);
            }
            else {
                our_classroom_refresh.endLoadingMore();
                showToast(OurClassroomDetailActivity.this.getResources().getString(R.string.load_fail));
            }
            dismissProgressDialog();
        }
    }

    @Override
    public void urlRequest(Object requestObj) {

    }
}
