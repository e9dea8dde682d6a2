/*
 * Shows the user's withdrawal records as a list that can be pulled to refresh and scrolled to load
 * more. Each request goes through requestData with a page number and a flag (0 for refresh, 1 for
 * load more), and the flag comes back in the result. urlRequestEnd and urlRequestException use
 * that flag to decide how to change the list and which of the layout's spinners to stop. pageIndex
 * is advanced before a load-more request and stepped back when that page fails or comes back
 * empty, so the next attempt asks for the same page.
 */
package com.calderen.partner.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.calderen.partner.R;
import com.calderen.partner.adapter.WithdrawalRecordAdapter;
import com.calderen.partner.base.BaseActivity;
import com.calderen.partner.bean.WithdrawalRecordBean;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;
import com.calderen.partner.utils.RecyclerUtils;
import com.calderen.partner.view.RefreshViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 提现记录
 * Paged list of the user's withdrawals (action 10016), with this month's total above it. Paging
 * works as in MentorAllowanceActivity: refresh (0) replaces the list, load-more (1) appends.
 */
public class WithdrawalRecordActivity extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, UrlRequestListener {

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.withdrawal_record_month)
    TextView withdrawal_record_month;
    @Bind(R.id.withdrawal_record_refresh)
    BGARefreshLayout withdrawal_record_refresh;
    @Bind(R.id.withdrawal_record_recycle)
    RecyclerView withdrawal_record_recycle;
    @Bind(R.id.load_fail_ll)
    LinearLayout load_fail_ll;
    @Bind(R.id.load_fail_tv)
    TextView load_fail_tv;
    @Bind(R.id.load_fail_btn)
    Button load_fail_btn;
    @Bind(R.id.load_no_message)
    ImageView load_no_message;

    private Context context;
    /**
     * The page last requested. It starts at 1, is reset to 1 on refresh or retry, and the
     * rollbacks never take it below 1.
     */
    private int pageIndex = 1;
    private LinearLayoutManager layoutManager;
    private RefreshViewHolder refreshViewHolder;
    private WithdrawalRecordAdapter adapter;
    /**
     * The adapter is handed this same list object, so updateList changes what the adapter shows by
     * changing this list.
     */
    private List<WithdrawalRecordBean.Record> records = new ArrayList<>(); // 提现记录列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.withdrawal_record);
        ButterKnife.bind(this);
        showProgressDialog(this);
        // context must be set before initViews and requestData, because both of them use it.
        context = this;
        initViews();
        // The first load is a refresh of page 1. The progress dialog shown above is dismissed when
        // its result or failure arrives.
        requestData(pageIndex, 0);
    }

    private void initViews() {
        title_name.setText("提现记录");
        withdrawal_record_refresh.setDelegate(this);
        refreshViewHolder = new RefreshViewHolder(context, true, true);
        withdrawal_record_refresh.setRefreshViewHolder(refreshViewHolder);
        withdrawal_record_refresh.setIsShowLoadingMoreView(true);
        layoutManager = new LinearLayoutManager(context);
        withdrawal_record_recycle.setLayoutManager(layoutManager);
        adapter = new WithdrawalRecordAdapter(withdrawal_record_recycle, context);
        adapter.setData(records);
        withdrawal_record_recycle.setAdapter(adapter);
    }

    /**
     * The parameter shadows the field. isRefresh travels through the dispatcher and comes back as
     * result.refresh.
     */
    private void requestData(int pageIndex, int isRefresh) {
        Map<String, String> map = HttpApi.pageParams(pageIndex + "");
        RequestDispatcher.getInstance().dispatch(context, map, this, 10016, 2, isRefresh);
    }

    @OnClick({R.id.title_back, R.id.load_fail_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.load_fail_btn:
                // The retry button is made visible only after a failed refresh, so a retry starts
                // again from page 1 as a refresh.
                pageIndex = 1;
                requestData(pageIndex, 0);
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageIndex = 1;
        requestData(pageIndex, 0);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page is advanced before the request so that the result belongs to it. Returning true
        // tells the layout that loading more has started.
        pageIndex++;
        requestData(pageIndex, 1);
        return true;
    }

    @Override
    public void urlRequest(Object requestObj) {

    }

    @Override
    public void urlRequestStart(Object requestObj) {

    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // The failure panel is hidden for every result first; updateList shows it again when page
        // 1 comes back empty.
        load_fail_ll.setVisibility(View.GONE);
        if (result.requestAction == 10016) {
            if (result.payload != null) {
                WithdrawalRecordBean data = (WithdrawalRecordBean) result.payload;
                // Only a refresh updates the month total, so load-more pages leave the total as it
                // is.
                if (result.refresh == 0) {
                    withdrawal_record_month.setText("本月累计提现：¥ " + data.getMonthCount());
                }
                updateList(data.getList(), result.refresh);
            } else {
                // a refused load-more asks for the same page next time
                if (result.refresh == 1 && pageIndex > 1) {
                    pageIndex--;
                }
                showToast(result.errInfo);
            }
            // Ends whichever of the two was running; the other call does nothing.
            withdrawal_record_refresh.endRefreshing();
            withdrawal_record_refresh.endLoadingMore();
            dismissProgressDialog();
        }
    }

    private void updateList(List<WithdrawalRecordBean.Record> newList, int isRefresh) {
        int startPosition = 0;
        // Example: 20 rows are shown and a load-more brings 10. startPosition is 20, the list
        // grows to 30 and the view scrolls to row 20, the first new one. A refresh clears the list
        // and keeps startPosition at 0, so no scroll happens.
        if (newList != null && newList.size() > 0) {
            if (isRefresh == 0) {
                records.clear();
            } else { // 加载更多
                startPosition = records.size();
            }
            records.addAll(newList);
            adapter.setData(records);
            adapter.notifyDataSetChanged();
            if (startPosition != 0) {
                RecyclerUtils.scrollToPosition(layoutManager, withdrawal_record_recycle, startPosition);
            }
        } else {
            // Checked by page, not by the refresh flag. An empty page 1 empties the list and shows
            // the no-data panel without a retry button.
            if (pageIndex == 1) {
                // 第一页无数据
                records.clear();
                adapter.setData(records);
                adapter.notifyDataSetChanged();
                load_fail_tv.setText("暂无数据");
                load_fail_tv.setVisibility(View.VISIBLE);
                load_fail_btn.setVisibility(View.GONE);
                load_no_message.setImageResource(R.drawable.all_nothing);
                load_fail_ll.setVisibility(View.VISIBLE);
            }
            // An empty later page steps the page back, for example from 3 to 2, so the next
            // load-more asks for page 3 again.
            if (pageIndex > 1) {
                pageIndex--;
                showToast("没有更多数据");
            }
        }
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        if (result.requestAction == 10016) {
            // A failed refresh leaves the list as it is and shows the failure panel with its retry
            // button. A failed load-more only rolls back the page and shows a toast.
            if (result.refresh == 0) {
                withdrawal_record_refresh.endRefreshing();
                load_fail_tv.setText("加载失败");
                load_fail_tv.setVisibility(View.VISIBLE);
                load_no_message.setImageResource(R.mipmap.fail_to_load);
                load_fail_btn.setVisibility(View.VISIBLE);
                load_fail_ll.setVisibility(View.VISIBLE);
            } else {
                // 加载更多失败，页码回退
                if (pageIndex > 1) {
                    pageIndex--;
                }
                withdrawal_record_refresh.endLoadingMore();
                showToast(getResources().getString(R.string.load_fail));
            }
            dismissProgressDialog();
        }
    }

    @Override
    public void urlRequestAbort(Object requestObj) {

    }
}
