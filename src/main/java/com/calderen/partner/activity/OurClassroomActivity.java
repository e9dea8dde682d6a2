/*
 * Shows a pull-to-refresh list of classroom entries loaded through RequestDispatcher as action
 * 10037. onCreate binds the views, shows a progress dialog and sends the first fresh request, and
 * pull-down and the retry button send the same request again. Replies arrive on the
 * UrlRequestListener callbacks. urlRequestEnd passes the list to showClassrooms or shows a failure
 * panel, while urlRequestException ends the animation and reports the failure. Pull-up sends
 * nothing and only shows a toast.
 */
package com.calderen.partner.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.calderen.partner.adapter.OurClassroomAdapter;
import com.calderen.partner.base.BaseActivity;
import com.calderen.partner.bean.KTBean;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.RequestDispatcher;
import com.calderen.partner.utils.RecyclerUtils;
import com.calderen.partner.view.RefreshViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我们的课堂  赚钱吧课堂
 *
 */

public class OurClassroomActivity extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, UrlRequestListener {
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
    private RefreshViewHolder refreshHolder;
    private LinearLayoutManager layoutManager;
    private OurClassroomAdapter adapter;

    /**
     * Set to 1 on pull-down. showClassrooms reads it to choose between the no-data panel (at 1)
     * and a step back with a toast (above 1).
     */
    private int pageIndex = 1;
    /**
     * Backing list handed to the adapter. A fresh load replaces its contents and a load-more reply
     * appends to it.
     */
    private List<KTBean> classrooms = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.our_classroom);
        // bind must follow setContentView because it looks the views up in the inflated layout.
        ButterKnife.bind(this);
        showProgressDialog(this);
        context = this;
        initView();
        requestClassrooms(0);
    }

    private void initView(){
        title_name.setText("赚钱吧课堂");
        our_classroom_refresh.setDelegate(this);
        refreshHolder = new RefreshViewHolder(context, true, true);
        our_classroom_refresh.setRefreshViewHolder(refreshHolder);
        our_classroom_refresh.setIsShowLoadingMoreView(true);
        adapter = new OurClassroomAdapter(our_classroom_recycle,context,this);
        adapter.setData(classrooms);
        layoutManager = new LinearLayoutManager(context);
        our_classroom_recycle.setLayoutManager(layoutManager);
        our_classroom_recycle.setAdapter(adapter);
    }

    /**
     * Sends an empty parameter map, so every request asks for the same data. refresh (0 fresh, 1
     * more) is handed to the dispatcher and read back from result.refresh in the callbacks.
     */
    private void requestClassrooms(int refresh){
        HashMap<String,String> params = new HashMap<>();
        RequestDispatcher.getInstance().dispatch(context,params,this, 10037,2,refresh);
    }

    @Override
    @OnClick({R.id.title_back,R.id.load_fail_btn})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.load_fail_btn:
                requestClassrooms(0);
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageIndex = 1;
        requestClassrooms(0);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // No request is sent for pull-up. Returning false reports to the refresh layout that
        // nothing is loading.
        showToast("暂无更多数据");
        return false;
    }

    @Override
    public void urlRequestStart(Object requestObj) {

    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // Hidden first so a success after an earlier failure clears the panel. showClassrooms
        // shows it again for an empty result, and a reply without data shows it with retry.
        load_fail_ll.setVisibility(View.GONE);
        if(result.requestAction == 10037){
            if(null != result.payload){
                if(result.refresh == 0){
                    showClassrooms((List<KTBean>) result.payload,0);
                    our_classroom_refresh.endRefreshing();
                }else if(result.refresh == 1){
                    showClassrooms((List<KTBean>) result.payload,1);
                    our_classroom_refresh.endLoadingMore();
                }
            }else{
                // A reply without data ends the pull-down animation, shows the failure panel with
                // its retry button, and toasts errInfo.
                our_classroom_refresh.endRefreshing();
                load_fail_tv.setText("加载失败");
                load_fail_btn.setVisibility(View.VISIBLE);
                load_fail_ll.setVisibility(View.VISIBLE);
                showToast(result.errInfo);
            }
            // The progress dialog closes for every reply to this action, whether or not it held
            // data.
            dismissProgressDialog();
        }
    }

    /**
     * For a non-empty list, a fresh load replaces the contents, while load-more records the old
     * size and scrolls to the first new row: 10 shown plus 5 new gives 15 rows and a move to
     * position 10. For a null or empty list with pageIndex at 1, that list goes to the adapter and
     * the no-data panel appears without the retry button.
     */
    private void showClassrooms(List<KTBean> list,int refresh){
        int size = 0;
        if (null != list && list.size() > 0) {
            if (refresh == 0) {
                classrooms.clear();
            } else {
                size = classrooms.size();
            }
            classrooms.addAll(list);
            adapter.setData(classrooms);
            adapter.notifyDataSetChanged();
            if (size != 0) {
                RecyclerUtils.moveToPosition(layoutManager, our_classroom_recycle, size);
            }
        } else {
            if (pageIndex == 1) {
                adapter.setData(list);
                adapter.notifyDataSetChanged();
                load_fail_tv.setText("暂无数据");
                load_fail_btn.setVisibility(View.GONE);
                load_fail_ll.setVisibility(View.VISIBLE);
            }
            if (pageIndex > 1) {
                pageIndex--;
                showToast("没有更多数据");
            }
        }
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // Replies for other actions are ignored. A failed fresh load shows the failure panel with
        // retry, while a failed load-more only ends that animation and shows a toast.
        if(result.requestAction == 10037){
            if(result.refresh == 0){
                our_classroom_refresh.endRefreshing();
                load_fail_tv.setText("加载失败");
                load_fail_btn.setVisibility(View.VISIBLE);
                load_fail_ll.setVisibility(View.VISIBLE);
            }else{
                our_classroom_refresh.endLoadingMore();
                showToast(getResources().getString(R.string.load_fail));
            }
            dismissProgressDialog();
        }
    }

    @Override
    public void urlRequestAbort(Object requestObj) {

    }

    @Override
    public void urlRequest(Object requestObj) {

    }
}
