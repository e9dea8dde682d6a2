/*
 * Shows one paged list of FenrunBean records whose kind is chosen by the type extra in the
 * launching intent. onCreate reads the extras, initViews picks a title and an adapter for that
 * type, and requestData sends a request tagged with an action code. The response comes back
 * through urlRequestEnd, which routes by that code to an update method that either replaces or
 * appends to the shared fenrunList. A failed request goes through urlRequestException instead.
 * Pull-to-refresh and load-more move pageIndex, and the empty and failure paths roll it back.
 */
package com.calderen.partner.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.calderen.partner.R;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.adapter.ActivateRewardAdapter;
import com.calderen.partner.adapter.FenrunDetailAdapter;
import com.calderen.partner.adapter.MentorAllowanceAdapter;
import com.calderen.partner.adapter.TeamRewardAdapter;
import com.calderen.partner.base.BaseActivity;
import com.calderen.partner.bean.FenrunBean;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;
import com.calderen.partner.utils.RecyclerUtils;
import com.calderen.partner.view.GifLoadingView;
import com.calderen.partner.view.RefreshViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MentorAllowanceActivity extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, UrlRequestListener {

    /**
     * Set to this activity in onCreate before initViews runs, because initViews passes it to the
     * adapters, the refresh header holder and the layout manager.
     */
    private Context context;
    /**
     * Page number of the last list request, starting at 1. Load-more raises it before the request,
     * and an empty or failed load-more lowers it again so the same page is asked for next time.
     */
    private int pageIndex = 1;
    /**
     * Kept so the update methods can scroll the list to the first newly appended row.
     */
    private LinearLayoutManager layoutManager;
    private String pageType; // 页面请求类型
    private String pageName; // 页面名称
    private String channel; // 渠道
    /**
     * The single backing list handed to whichever adapter initViews created; every update method
     * mutates it in place and passes it back to that adapter.
     */
    private List<FenrunBean> fenrunList = new ArrayList<>(); // 分润列表
    /**
     * At most one of these four adapters is created per page type, and moneyAgentAdapter serves
     * both moneyAgent and profitTeacher. The update method called for a response uses the adapter
     * matching its action code.
     */
    private MentorAllowanceAdapter moneyAgentAdapter;
    private FenrunDetailAdapter profitMeAdapter;
    private ActivateRewardAdapter activationAdapter;
    private TeamRewardAdapter profitAgentAdapter;
    private RefreshViewHolder refreshViewHolder;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.mentor_allowance_refresh)
    BGARefreshLayout mentor_allowance_refresh;
    @Bind(R.id.mentor_allowance_recycle)
    RecyclerView mentor_allowance_recycle;
    @Bind(R.id.load_fail_ll)
    LinearLayout load_fail_ll;
    @Bind(R.id.mentor_allowance_content)
    LinearLayout mentor_allowance_content;
    @Bind(R.id.load_fail_tv)
    TextView load_fail_tv;
    @Bind(R.id.load_fail_btn)
    Button load_fail_btn;
    @Bind(R.id.load_no_message)
    ImageView load_no_message;

    /**
     * Frame animation laid over mentor_allowance_content; the first handled response or replace
     * failure dismisses it and hides that container.
     */
    GifLoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout extend under the status bar and asks for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.mentor_allowance);
        // Views must be bound here, before initViews and the loading overlay touch them.
        ButterKnife.bind(this);
        mentor_allowance_content.setVisibility(View.VISIBLE);
        // The loader cycles through the thirty frames in this array and, with setLoop(true), keeps
        // looping until a response or failure dismisses it.
        loadingView = new GifLoadingView((ViewGroup) findViewById(R.id.mentor_allowance_content),
                this,new int[]{
                R.mipmap.gif_loading1, R.mipmap.gif_loading2,
                R.mipmap.gif_loading3, R.mipmap.gif_loading4,
                R.mipmap.gif_loading5, R.mipmap.gif_loading6,
                R.mipmap.gif_loading7, R.mipmap.gif_loading8,
                R.mipmap.gif_loading9, R.mipmap.gif_loading10,
                R.mipmap.gif_loading11, R.mipmap.gif_loading12,
                R.mipmap.gif_loading13, R.mipmap.gif_loading14,
                R.mipmap.gif_loading15, R.mipmap.gif_loading16,
                R.mipmap.gif_loading17, R.mipmap.gif_loading18,
                R.mipmap.gif_loading19, R.mipmap.gif_loading20,
                R.mipmap.gif_loading21, R.mipmap.gif_loading22,
                R.mipmap.gif_loading23, R.mipmap.gif_loading24,
                R.mipmap.gif_loading25, R.mipmap.gif_loading26,
                R.mipmap.gif_loading27, R.mipmap.gif_loading28,
                R.mipmap.gif_loading29, R.mipmap.gif_loading30,
        });
        loadingView.show();
        loadingView.setLoop(true);
        // The extras are read before initViews, which needs pageType and pageName. A missing type
        // leaves pageType null, so no adapter is set and requestData sends nothing.
        pageType = getIntent().getStringExtra("type");
        pageName = getIntent().getStringExtra("name");
        channel = getIntent().getStringExtra("channel");
        context = this;
        initViews();
        // The first load asks for page 1 with refresh 0, so its result replaces the list.
        requestData(pageIndex,0);
    }

    private void initViews(){
        // The name extra is the default title; two types override it with fixed titles.
        title_name.setText(pageName);
        if ("profitActivation".equals(pageType)){
            title_name.setText("激活明细");
        } else if("profitAgentActivation".equals(pageType)) {
            title_name.setText("合伙人奖励");
        }
        mentor_allowance_refresh.setDelegate(this);
        // Holder for the pull header and load-more footer; setIsShowLoadingMoreView enables the
        // footer that triggers onBGARefreshLayoutBeginLoadingMore.
        refreshViewHolder = new RefreshViewHolder(context, true, true);
        mentor_allowance_refresh.setRefreshViewHolder(refreshViewHolder);
        mentor_allowance_refresh.setIsShowLoadingMoreView(true);
        layoutManager  = new LinearLayoutManager(context);
        mentor_allowance_recycle.setLayoutManager(layoutManager);
        // Chooses the adapter by type and gives it fenrunList. profitAgentActivation uses
        // TeamRewardAdapter with "1", while profitCard, profitLoan, profitIntegral and
        // profitInsurance use it with "2".
        if ("profitMe".equals(pageType)){
            profitMeAdapter = new FenrunDetailAdapter(mentor_allowance_recycle,context);
            profitMeAdapter.setData(fenrunList);
            mentor_allowance_recycle.setAdapter(profitMeAdapter);
        } else if ("moneyAgent".equals(pageType)){
            moneyAgentAdapter = new MentorAllowanceAdapter(mentor_allowance_recycle,context);
            moneyAgentAdapter.setData(fenrunList);
            mentor_allowance_recycle.setAdapter(moneyAgentAdapter);
        } else if ("profitActivation".equals(pageType)){
            activationAdapter = new ActivateRewardAdapter(mentor_allowance_recycle,context);
            activationAdapter.setData(fenrunList);
            mentor_allowance_recycle.setAdapter(activationAdapter);
        } else if ("profitAgentActivation".equals(pageType)){
            profitAgentAdapter = new TeamRewardAdapter(mentor_allowance_recycle,context,"1");
            profitAgentAdapter.setData(fenrunList);
            mentor_allowance_recycle.setAdapter(profitAgentAdapter);
        }  else if ("profitTeacher".equals(pageType)){
            moneyAgentAdapter = new MentorAllowanceAdapter(mentor_allowance_recycle,context);
            moneyAgentAdapter.setData(fenrunList);
            mentor_allowance_recycle.setAdapter(moneyAgentAdapter);
        } else if ("profitCard".equals(pageType) || "profitLoan".equals(pageType)
                || "profitIntegral".equals(pageType) || "profitInsurance".equals(pageType)){
            profitAgentAdapter = new TeamRewardAdapter(mentor_allowance_recycle,context,"2");
            profitAgentAdapter.setData(fenrunList);
            mentor_allowance_recycle.setAdapter(profitAgentAdapter);
        }
    }

    /**
     * refresh is echoed back as result.refresh. 0 replaces the list and 1 appends to it. The
     * action code tells urlRequestEnd which update method to run.
     */
    private void requestData(int pageIndex , int refresh){
        // Each type maps to one action code: profitMe 10009, moneyAgent 10006, profitActivation
        // 10007 and profitTeacher 10010. profitAgentActivation and the card, loan, integral and
        // insurance types share 10008. All of them send the same type, page and channel
        // parameters.
        if ("profitMe".equals(pageType)){
            Map<String, String> map = HttpApi.typeChannelPageParams(pageType, pageIndex, channel);
            RequestDispatcher.getInstance().dispatch(context, map, this, 10009, 2, refresh);
        } else if ("moneyAgent".equals(pageType)){
            Map<String, String> map = HttpApi.typeChannelPageParams(pageType, pageIndex, channel);
            RequestDispatcher.getInstance().dispatch(context, map, this, 10006, 2, refresh);
        } else if ("profitActivation".equals(pageType)){
            Map<String, String> map = HttpApi.typeChannelPageParams(pageType, pageIndex, channel);
            RequestDispatcher.getInstance().dispatch(context, map, this, 10007, 2, refresh);
        } else if ("profitAgentActivation".equals(pageType) ||"profitCard".equals(pageType)
                || "profitLoan".equals(pageType) || "profitIntegral".equals(pageType)
                || "profitInsurance".equals(pageType)){
            Map<String, String> map = HttpApi.typeChannelPageParams(pageType, pageIndex, channel);
            RequestDispatcher.getInstance().dispatch(context, map, this, 10008, 2, refresh);
        }  else if ("profitTeacher".equals(pageType)){
            Map<String, String> map = HttpApi.typeChannelPageParams(pageType, pageIndex, channel);
            RequestDispatcher.getInstance().dispatch(context, map, this, 10010, 2, refresh);
        }
    }

    @OnClick({R.id.title_back,R.id.load_fail_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.load_fail_btn:
                // Retry from the failure panel asks again for page 1 in replace mode.
                requestData(1,0);
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pulling down always restarts from page 1 and replaces the list.
        pageIndex = 1;
        requestData(pageIndex,0);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page is advanced before the request; if that page comes back empty or fails, the
        // update method or urlRequestException steps it back. For example, 2 becomes 3 here, and
        // an empty page 3 returns it to 2. Returning true keeps the footer shown until
        // endLoadingMore is called.
        pageIndex++;
        requestData(pageIndex,1);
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
        // Any earlier failure or empty panel is hidden first; the empty path in the update methods
        // and urlRequestException can show it again.
        load_fail_ll.setVisibility(View.GONE);
        // Each action code branch has the same shape. A non-null payload goes to its update method
        // with the echoed refresh flag, where 0 replaces and 1 appends. A null payload goes
        // through urlRequestException plus a toast of errInfo. endLoadingMore is called again
        // after either path, so the footer closes in both cases.
        if (result.requestAction == 10009){
            if (result.payload != null){
                if (result.refresh == 0) {
                    updateMeList((List<FenrunBean>) result.payload, 0);
                    mentor_allowance_refresh.endRefreshing();
                } else if (result.refresh == 1) {
                    updateMeList((List<FenrunBean>) result.payload,1);
                    mentor_allowance_refresh.endLoadingMore();
                }
            } else {
                urlRequestException(result);
                showToast(result.errInfo);
            }
            mentor_allowance_refresh.endLoadingMore();
        } else if (result.requestAction == 10006){
            if (result.payload != null){
                if (result.refresh == 0) {
                    updateMoneyAgentList((List<FenrunBean>) result.payload, 0);
                    mentor_allowance_refresh.endRefreshing();
                } else if (result.refresh == 1) {
                    updateMoneyAgentList((List<FenrunBean>) result.payload,1);
                    mentor_allowance_refresh.endLoadingMore();
                }
            } else {
                urlRequestException(result);
                showToast(result.errInfo);
            }
            mentor_allowance_refresh.endLoadingMore();
        } else if (result.requestAction == 10007){
            if (result.payload != null){
                if (result.refresh == 0) {
                    updateActivationList((List<FenrunBean>) result.payload, 0);
                    mentor_allowance_refresh.endRefreshing();
                } else if (result.refresh == 1) {
                    updateActivationList((List<FenrunBean>) result.payload,1);
                    mentor_allowance_refresh.endLoadingMore();
                }
            } else {
                urlRequestException(result);
                showToast(result.errInfo);
            }
            mentor_allowance_refresh.endLoadingMore();
        } else if (result.requestAction == 10008){
            if (result.payload != null){
                if (result.refresh == 0) {
                    updateAgentList((List<FenrunBean>) result.payload, 0);
                    mentor_allowance_refresh.endRefreshing();
                } else if (result.refresh == 1) {
                    updateAgentList((List<FenrunBean>) result.payload,1);
                    mentor_allowance_refresh.endLoadingMore();
                }
            } else {
                urlRequestException(result);
                showToast(result.errInfo);
            }
            mentor_allowance_refresh.endLoadingMore();
        } else if (result.requestAction == 10010){
            if (result.payload != null){
                if (result.refresh == 0) {
                    updateMoneyAgentList((List<FenrunBean>) result.payload, 0);
                    mentor_allowance_refresh.endRefreshing();// 刷新完成
                } else if (result.refresh == 1) {
                    updateMoneyAgentList((List<FenrunBean>) result.payload,1);
                    mentor_allowance_refresh.endLoadingMore();
                }
            } else {
                urlRequestException(result);
                showToast(result.errInfo);
            }
            mentor_allowance_refresh.endLoadingMore();
        }
        // Only the first response hides the loader and its container; later refreshes find it
        // already dismissed.
        if (loadingView.isShowing()) {
            loadingView.dismiss();
            mentor_allowance_content.setVisibility(View.GONE);
        }
    }

    /**
     * 更新 moneyAgent / profitTeacher 列表数据
     * */
    private void updateMoneyAgentList(List<FenrunBean> newList, int refresh) {
        // Stays 0 on a replace, so no scroll follows; on an append it becomes the old size.
        // Example: 20 rows plus 10 new gives startPosition 20 and 30 rows, then a scroll to row
        // 20, the first new one.
        int startPosition = 0;
        if (newList != null && newList.size() > 0) {
            if (refresh == 0) {
                fenrunList.clear();
            } else { // 加载更多
                startPosition = fenrunList.size();
            }
            fenrunList.addAll(newList);
            // setData is given the same list object, then notifyDataSetChanged redraws all rows.
            moneyAgentAdapter.setData(fenrunList);
            moneyAgentAdapter.notifyDataSetChanged();
            if (startPosition != 0) {
                RecyclerUtils.scrollToPosition(layoutManager, mentor_allowance_recycle, startPosition);
            }
        } else {
            // An empty or null page is judged by the pageIndex field. On page 1 the adapter gets
            // the empty result and the empty panel shows with its text and retry button hidden.
            // Beyond page 1 the page is stepped back and a no-more-data toast appears.
            if (pageIndex == 1){
                // 第一页无数据
                moneyAgentAdapter.setData(newList);
                moneyAgentAdapter.notifyDataSetChanged();
                load_fail_tv.setVisibility(View.GONE);
                load_fail_btn.setVisibility(View.GONE);
                load_no_message.setImageResource(R.drawable.all_nothing);
                load_fail_ll.setVisibility(View.VISIBLE);
            }
            if (pageIndex > 1) {
                pageIndex--;
                showToast("没有更多数据");
            }
        }
    }

    /**
     * 更新 profitMe 列表数据
     * */
    private void updateMeList(List<FenrunBean> newList, int refresh) {
        // Same replace, append and scroll steps as updateMoneyAgentList, applied to
        // profitMeAdapter.
        int startPosition = 0;
        if (newList != null && newList.size() > 0) {
            if (refresh == 0) {
                fenrunList.clear();
            } else { // 加载更多
                startPosition = fenrunList.size();
            }
            fenrunList.addAll(newList);
            profitMeAdapter.setData(fenrunList);
            profitMeAdapter.notifyDataSetChanged();
            if (startPosition != 0) {
                RecyclerUtils.scrollToPosition(layoutManager, mentor_allowance_recycle, startPosition);
            }
        } else {
            // An empty first page shows the all_nothing image with the text and retry button
            // hidden.
            if (pageIndex == 1){
                // 第一页无数据
                profitMeAdapter.setData(newList);
                profitMeAdapter.notifyDataSetChanged();
                load_fail_tv.setVisibility(View.GONE);
                load_no_message.setImageResource(R.drawable.all_nothing);
                load_fail_btn.setVisibility(View.GONE);
                load_fail_ll.setVisibility(View.VISIBLE);
            }
            if (pageIndex > 1) {
                pageIndex--;
                showToast("没有更多数据");
            }
        }
    }

    /**
     * 更新 profitActivation 列表数据
     * */
    private void updateActivationList(List<FenrunBean> newList, int refresh) {
        // Same steps applied to activationAdapter; only profitActivation responses reach it.
        int startPosition = 0;
        if (newList != null && newList.size() > 0) {
            if (refresh == 0) {
                fenrunList.clear();
            } else { // 加载更多
                startPosition = fenrunList.size();
            }
            fenrunList.addAll(newList);
            activationAdapter.setData(fenrunList);
            activationAdapter.notifyDataSetChanged();
            if (startPosition != 0) {
                RecyclerUtils.scrollToPosition(layoutManager, mentor_allowance_recycle, startPosition);
            }
        } else {
            if (pageIndex == 1){
                // 第一页无数据
                activationAdapter.setData(newList);
                activationAdapter.notifyDataSetChanged();
                load_fail_tv.setVisibility(View.GONE);
                load_fail_btn.setVisibility(View.GONE);
                load_no_message.setImageResource(R.drawable.all_nothing);
                load_fail_ll.setVisibility(View.VISIBLE);
            }
            if (pageIndex > 1) {
                pageIndex--;
                showToast("没有更多数据");
            }
        }
    }

    /**
     * 更新合伙人奖励及 profitCard / profitLoan / profitIntegral / profitInsurance 列表数据
     * */
    private void updateAgentList(List<FenrunBean> newList, int refresh) {
        // Same steps applied to profitAgentAdapter, which is the TeamRewardAdapter built with
        // either "1" or "2".
        int startPosition = 0;
        if (newList != null && newList.size() > 0) {
            if (refresh == 0) {
                fenrunList.clear();
            } else { // 加载更多
                startPosition = fenrunList.size();
            }
            fenrunList.addAll(newList);
            profitAgentAdapter.setData(fenrunList);
            profitAgentAdapter.notifyDataSetChanged();
            if (startPosition != 0) {
                RecyclerUtils.scrollToPosition(layoutManager, mentor_allowance_recycle, startPosition);
            }
        } else {
            if (pageIndex == 1){
                // 第一页无数据
                profitAgentAdapter.setData(newList);
                profitAgentAdapter.notifyDataSetChanged();
                load_fail_tv.setVisibility(View.GONE);
                load_fail_btn.setVisibility(View.GONE);
                load_no_message.setImageResource(R.drawable.all_nothing);
                load_fail_ll.setVisibility(View.VISIBLE);
            }
            // Example: after load-more set pageIndex to 4, an empty page 4 returns it to 3, so the
            // next load-more asks for 4 again.
            if (pageIndex > 1) {
                pageIndex--;
                showToast("没有更多数据");
            }
        }
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // A failed replace request, whether from startup, pull or retry, ends the header and
        // dismisses the loader. It then shows the failure panel with text, the failure image and a
        // visible retry button, which onClick wires back to requestData(1,0).
        if (result.refresh == 0) {
            mentor_allowance_refresh.endRefreshing();
            if (loadingView.isShowing()) {
                loadingView.dismiss();
                mentor_allowance_content.setVisibility(View.GONE);
            }
            load_fail_tv.setText("加载失败");
            load_fail_tv.setVisibility(View.VISIBLE);
            load_no_message.setImageResource(R.mipmap.fail_to_load);
            load_fail_btn.setVisibility(View.VISIBLE);
            load_fail_ll.setVisibility(View.VISIBLE);
        } else {
            // 加载更多失败，页码回退
            if (pageIndex > 1) {
                // The guard keeps pageIndex at 1 or above; a failed page 3 load-more returns it to
                // 2.
                pageIndex--;
            }
            mentor_allowance_refresh.endLoadingMore();
            // A failed load-more keeps the rows already shown and only shows the load_fail string
            // resource as a toast.
            showToast(getResources().getString(R.string.load_fail));
        }
    }

    @Override
    public void urlRequestAbort(Object requestObj) {

    }
}
