/*
 * Shows a pull-to-refresh list of entries fetched under action 10036. Creation binds the views,
 * sets up the refresh layout and adapter, then requests page 1. Pulling down and the retry button
 * each request page 1 again. Each answer with a payload replaces the whole list, and every answer
 * or failure ends the refresh animation and dismisses the loading dialog.
 */
package com.calderen.partner.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.calderen.partner.R;
import com.calderen.partner.adapter.CyDetailAdapter;
import com.calderen.partner.base.BaseFragment;
import com.calderen.partner.bean.CyBean;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;
import com.calderen.partner.view.RefreshViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EntrepreneurshipFragment extends BaseFragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate,UrlRequestListener {
    @Bind(R.id.cy_recycle) RecyclerView cy_recyclew;
    @Bind(R.id.cy_refresh) BGARefreshLayout cy_refresh;
    @Bind(R.id.load_fail_ll) LinearLayout load_fail_ll;
    @Bind(R.id.title_back) LinearLayout title_back;
    @Bind(R.id.title_name) TextView title_name;

    private Context context;
    private CyDetailAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RefreshViewHolder refreshHolder;
    /**
     * Backing list handed to the adapter; it is replaced in place on each answer with a payload.
     */
    private List<CyBean.CyBottom> cyList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_cy_recyclew, null);
        context = getActivity();
        ButterKnife.bind(this, view);
        initViews();
        loadPage(1);
        return view;
    }

    private void initViews() {
        title_back.setVisibility(View.GONE);
        title_name.setText("创业平台");
        cy_refresh.setDelegate(this);
        refreshHolder = new RefreshViewHolder(context, false,true);
        cy_refresh.setRefreshViewHolder(refreshHolder);
        // The load-more footer is switched on, but the load-more callback below returns false.
        cy_refresh.setIsShowLoadingMoreView(true);
        adapter = new CyDetailAdapter(cy_recyclew,context,getActivity());
        adapter.setData(cyList);
        layoutManager = new LinearLayoutManager(getActivity());
        cy_recyclew.setLayoutManager(layoutManager);
        cy_recyclew.setAdapter(adapter);
    }

    /**
     * page is passed to the dispatcher; every caller here passes 1, so only the first page is
     * requested.
     */
    private void loadPage(int page) {
        Map<String,String> map = HttpApi.userParams();
        RequestDispatcher.getInstance().dispatch(context, map, this, 10036,2,page);
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        load_fail_ll.setVisibility(View.GONE);
        if (result.requestAction == 10036) {
            dismissLoading();
            if (result.payload != null) {
                // The list is replaced rather than appended to, which matches the page-1-only
                // requests.
                cyList.clear();
                cyList.addAll(((CyBean)result.payload).getList());
                adapter.setData(cyList);
                adapter.notifyDataSetChanged();
            }else{
                showToast(context, result.errInfo);
            }
            // Runs for both payload and error answers, so the pull-down header closes either way.
            cy_refresh.endRefreshing();
        }
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // On failure the header is closed and the retry panel is shown, whose button calls
        // loadPage(1) again.
        cy_refresh.endRefreshing();
        dismissLoading();
        load_fail_ll.setVisibility(View.VISIBLE);
        showToast(context, context.getResources().getString(R.string.load_fail));
    }

    @OnClick(R.id.load_fail_btn)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.load_fail_btn:
                loadPage(1);
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        loadPage(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        return false;
    }
}
