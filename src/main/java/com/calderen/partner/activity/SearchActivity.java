/*
 * Runs a one-shot search screen whose mode comes from the "SearchType" intent extra. In "machine"
 * mode the key goes through snParams as action 100046 and results fill a MachineListAdapter. In
 * "partner" mode the key goes through searchParams as action 100048 and results fill a
 * MyPartnerAdapter. A search starts from Enter in the text box or from the go button, and an empty
 * key only shows the mode's hint. urlRequestEnd replaces the matching list's contents and switches
 * between the list and the empty-result notice.
 */
package com.calderen.partner.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.calderen.partner.R;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.adapter.MachineListAdapter;
import com.calderen.partner.adapter.MyPartnerAdapter;
import com.calderen.partner.base.BaseActivity;
import com.calderen.partner.bean.MachineBean;
import com.calderen.partner.bean.MyPartnerBean;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;
import com.calderen.partner.view.RefreshViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements View.OnClickListener,BGARefreshLayout.BGARefreshLayoutDelegate,UrlRequestListener{

    @Bind(R.id.search_msg)
    EditText search_msg;

    @Bind(R.id.search_recyclerview_list)
    RecyclerView search_recyclerview_list;

    @Bind(R.id.search_recyclerview_notice)
    LinearLayout search_recyclerview_notice;



    @Bind(R.id.search_refresh)
    BGARefreshLayout search_refresh;

    Context context;

    private LinearLayoutManager layoutManager;

    /**
     * Must be "machine" or "partner". Any other value, including null from a missing extra, leaves
     * hint empty, creates no adapter and sends no request.
     */
    String searchType = "";
    String hint = "";
    private MachineListAdapter machineAdapter;
    private MyPartnerAdapter partnerAdapter;
    private RefreshViewHolder refreshViewHolder;

    /**
     * These list instances are handed to the adapters and refilled in place on each result, so the
     * adapters always hold the same objects.
     */
    private List<MachineBean.MachineList> machineList = new ArrayList<>();
    private List<MyPartnerBean.Partenr> partnerList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        context = this;
        // getStringExtra returns null when the extra is absent, which then matches neither mode.
        searchType = getIntent().getStringExtra("SearchType");// 从我们跳转传过来的标示是哪个筛选，
        initList();
        bindKeyListener();
    }

    private void bindKeyListener() {
        // 给搜索框加事件监听
        this.search_msg.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter searches. Returning false lets
                // the key continue to the default handling.
                if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
                    ((InputMethodManager)SearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    // Unlike the go button, no progress dialog is shown before this search.
                    search(SearchActivity.this.search_msg.getText().toString().trim());
                }
                return false;
            }
        });
    }


    private void initList() {
        if ("machine".equals(searchType)) {
            this.hint = "请输入机具编号";
        } else if ("partner".equals(searchType)) {
            this.hint = "请输入合伙人姓名";
        }
        this.search_msg.setHint(hint);
        search_refresh.setDelegate(this);
        refreshViewHolder = new RefreshViewHolder(context, true, false);
        search_refresh.setRefreshViewHolder(refreshViewHolder);
        // The loading-more view is enabled, but onBGARefreshLayoutBeginLoadingMore returns false
        // and starts no request, so results come only from search.
        search_refresh.setIsShowLoadingMoreView(true);

        layoutManager = new LinearLayoutManager(context);
        search_recyclerview_list.setLayoutManager(layoutManager);
        if ("machine".equals(searchType)) {
            machineAdapter = new MachineListAdapter(search_recyclerview_list, context, "1");
            machineAdapter.setData(machineList);
            search_recyclerview_list.setAdapter(machineAdapter);
        } else if ("partner".equals(searchType)) {
            partnerAdapter = new MyPartnerAdapter(search_recyclerview_list, context, this, 1);
            partnerAdapter.setData(partnerList);
            search_recyclerview_list.setAdapter(partnerAdapter);
        }
    }

    @OnClick({R.id.search_back, R.id.search_fengexian, R.id.search_btn_go})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.search_btn_go:
                showProgressDialog(this);
                search(search_msg.getText().toString().trim());
                break;
            // Taps on this view are consumed and do nothing.
            case R.id.search_fengexian:
                break;
        }
    }


    public void search(final String searchKey) {

        // An empty or whitespace-only key shows the mode's hint as a toast. It also closes the
        // dialog the go button may have opened, since no reply will arrive to close it.
        if (searchKey == null || searchKey.equals("")) {
            showToast(hint);
            dismissProgressDialog();
            return;
        }

        // Each mode uses its own parameter builder and action number; urlRequestEnd relies on the
        // same numbers to choose the matching bean type and adapter.
        if ("machine".equals(searchType)) {
            Map<String, String> params = HttpApi.snParams(searchKey);
            RequestDispatcher.getInstance().dispatch(this,params,this,100046,2,1);
        } else if ("partner".equals(searchType)) {
            Map<String, String> params = HttpApi.searchParams(searchKey);
            RequestDispatcher.getInstance().dispatch(this,params,this,100048,2,1);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    /**
     * Returns false and dispatches nothing, so no further page is ever fetched.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // The base class handling runs first, then the result is routed by its action number.
        super.urlRequestEnd(result);
        if(result.requestAction == 100046){
            dismissProgressDialog();
            if (result.code){
                MachineBean machineBean = (MachineBean) result.payload;
                List<MachineBean.MachineList> list = machineBean.getList();
                // Zero results hide the list and show the notice; one or more do the opposite. In
                // both cases the old rows are replaced below, so an empty reply also clears
                // earlier results.
                if (list.size() == 0) {
                    search_recyclerview_list.setVisibility(View.GONE);
                    search_recyclerview_notice.setVisibility(View.VISIBLE);
                } else {
                    search_recyclerview_list.setVisibility(View.VISIBLE);
                    search_recyclerview_notice.setVisibility(View.GONE);
                }
                // The list is cleared and refilled rather than replaced, keeping the instance the
                // adapter was given. notifyDataSetChanged then redraws all rows.
                machineList.clear();
                machineList.addAll(list);
                machineAdapter.setData(machineList);
                machineAdapter.notifyDataSetChanged();
            }else {
                showToast(result.errInfo);
            }

        }else if(result.requestAction == 100048){
            dismissProgressDialog();
            if (result.code){
                MyPartnerBean myPartnerBean = (MyPartnerBean) result.payload;
                List<MyPartnerBean.Partenr> list = myPartnerBean.getList();
                // Same visibility rule as the machine branch: the notice shows only when the reply
                // holds no partners.
                if (list.size() == 0) {
                    search_recyclerview_list.setVisibility(View.GONE);
                    search_recyclerview_notice.setVisibility(View.VISIBLE);
                } else {
                    search_recyclerview_list.setVisibility(View.VISIBLE);
                    search_recyclerview_notice.setVisibility(View.GONE);
                }

                partnerList.clear();
                partnerList.addAll(list);
                partnerAdapter.setData(partnerList);
                partnerAdapter.notifyDataSetChanged();
            }else {
                showToast(result.errInfo);
            }
        }
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // Either action's failure closes the progress dialog and shows the load_fail string. The
        // current list is kept unchanged.
        dismissProgressDialog();
        showToast(getResources().getString(R.string.load_fail));
    }
}
