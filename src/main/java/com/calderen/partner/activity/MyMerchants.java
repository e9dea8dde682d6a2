/*
 * Shows the partner's merchants as a paged list, filtered by activation status and sorted by
 * amount or name, with pull-to-refresh and load-more. Each load goes through loadMerchants, which
 * sends request 10003 with the current page, status key and sort key. The answer comes back
 * through urlRequestEnd or urlRequestException, where result.refresh (0 to replace the list, 1 to
 * append) decides how the list and the refresh layout are updated. The page counter, the two keys,
 * the selected menu indexes and the static popup are shared by the click, menu, refresh and result
 * handlers.
 */
package com.calderen.partner.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.calderen.partner.R;
import com.calderen.partner.adapter.MyMerchantsAdapter;
import com.calderen.partner.base.BaseActivity;
import com.calderen.partner.bean.MyMerchantsBean;
import com.calderen.partner.listener.OnItemSelectedListener;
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
 * 我的商户
 */

public class MyMerchants extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, UrlRequestListener {
    /**
     * Set to this in onCreate; requests, dialogs and the adapter all use it.
     */
    private Context context;
    private RefreshViewHolder refreshHolder;
    private LinearLayoutManager layoutManager;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.partner_hhr)
    TextView partner_hhr;
    @Bind(R.id.partner_status)
    TextView partner_status;
    @Bind(R.id.partner_refresh)
    BGARefreshLayout partner_refresh;
    @Bind(R.id.partner_recycle)
    RecyclerView partner_recycle;
    @Bind(R.id.line)
    View line;

    @Bind(R.id.load_fail_tv)
    TextView load_fail_tv;
    @Bind(R.id.load_fail_btn)
    Button load_fail_btn;
    @Bind(R.id.load_no_message)
    ImageView load_no_message;
    @Bind(R.id.load_fail_ll)
    LinearLayout load_fail_ll;
    @Bind(R.id.merchants_head)
    LinearLayout merchants_head;
    @Bind(R.id.partner_head)
    LinearLayout partner_head;

    @Bind(R.id.merchants_num)
    TextView merchants_num;

    String sortKey = "money";//按金额，按照名称
    /**
     * "T" goes with statusOptions index 0 and "F" with index 1; both keys are sent with every page
     * request.
     */
    String statusKey = "T";//已激活 未激活

    private List<String> sortOptions;
    private List<String> statusOptions;

    /**
     * The selected menu rows; SpinnerPopup.onBindItem reads them to mark the current choice.
     */
    private int sortIndex = 0;
    private int statusIndex = 0;


    /**
     * Static, so one popup at a time is shared between the sort and status menus; while either is
     * open, tapping either header only closes it.
     */
    public static SpinnerPopup popup;

    /**
     * Incremented before each load-more and rolled back when that page comes back empty or fails,
     * so the next attempt asks for the same page again.
     */
    private int page = 1;//加载的页码
    /**
     * The same list instance is handed to the adapter; it is cleared or appended to in
     * showMerchants.
     */
    private List<MyMerchantsBean.MerchantData> merchants = new ArrayList<>();
    private MyMerchantsAdapter merchantAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏白底黑字
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_partner);
        // Must come before initView, which uses the bound fields.
        ButterKnife.bind(this);
        // Must come before initView, which reads the first entry of each option list for the
        // header labels.
        initOptions();
        context = this;
        showProgressDialog(context);
        initView();
        loadMerchants(0, page);//初始化加载商户
    }

    private void initView() {
        title_name.setText("我的商户");
        partner_head.setVisibility(View.GONE);
        merchants_head.setVisibility(View.VISIBLE);
        partner_hhr.setText(sortOptions.get(0));
        partner_status.setText(statusOptions.get(0));
        // Pull-down calls onBGARefreshLayoutBeginRefreshing and pull-up calls
        // onBGARefreshLayoutBeginLoadingMore on this activity.
        partner_refresh.setDelegate(MyMerchants.this);
        refreshHolder = new RefreshViewHolder(context, true, true);//是否下拉刷新和上拉加载更多
        partner_refresh.setRefreshViewHolder(refreshHolder);
        partner_refresh.setIsShowLoadingMoreView(true);
        merchantAdapter = new MyMerchantsAdapter(partner_recycle, context);
        merchantAdapter.setData(merchants);
        layoutManager = new LinearLayoutManager(context);
        partner_recycle.setLayoutManager(layoutManager);
        partner_recycle.setAdapter(merchantAdapter);
    }


    @OnClick({R.id.title_back, R.id.partner_hhr, R.id.partner_status, R.id.load_fail_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.partner_hhr:
                // Any open menu, sort or status, is closed here and no new one opens, so a second
                // tap acts as a toggle.
                if (popup != null) {
                    popup.dismiss();
                    popup = null;
                    return;
                }
                // The arrow shows "open" until the popup's dismiss listener sets both headers back
                // to the down arrow.
                setArrowIcon(R.drawable.open_popup, partner_hhr);
                showSortPopup();
                break;
            case R.id.partner_status:
                if (popup != null) {
                    popup.dismiss();
                    popup = null;
                    return;
                }
                setArrowIcon(R.drawable.open_popup, partner_status);
                showStatusPopup();
                break;
            case R.id.load_fail_btn:
                // Retries as a full load, so a successful answer replaces the list.
                loadMerchants(0, page);//重新加载数据
                break;
        }
    }

    /**
     * 展示排序菜单
     */
    private void showSortPopup() {
        // Mode 1 makes onBindItem render sortOptions with sortIndex marked.
        popup = new SpinnerPopup(this, sortOptions, R.layout.spiner_window_layout_item, 1);
        popup.toggle(line);
        popup.setOnItemClickListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(Object item, int position) {
                // A choice restarts from page 1 with the new key, e.g. position 1 sets sortKey to
                // "name" and reloads page 1 with refresh 0.
                partner_hhr.setText(sortOptions.get(position));
                sortIndex = position;
                // Dismissing fires the dismiss listener below, which resets the arrows; clearing
                // popup afterwards lets the next header tap open a fresh menu.
                popup.dismiss();
                popup = null;
                showProgressDialog(context);
                page = 1;
                if (position == 0) {
                    sortKey = "money";
                } else {
                    sortKey = "name";
                }
                loadMerchants(0, page);//初始化加载商户

            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Both arrows are reset because the shared popup field does not record which
                // header opened it.
                setArrowIcon(R.drawable.down_jt, partner_hhr);
                setArrowIcon(R.drawable.down_jt, partner_status);
            }
        });
    }

    /**
     * 展示状态菜单
     */
    private void showStatusPopup() {
        // Mode 2 makes onBindItem render statusOptions with statusIndex marked.
        popup = new SpinnerPopup(this, statusOptions, R.layout.spiner_window_layout_item, 2);
        popup.toggle(line);
        popup.setOnItemClickListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(Object item, int position) {
                statusIndex = position;
                partner_status.setText(statusOptions.get(position));
                popup.dismiss();
                popup = null;
                showProgressDialog(context);
                page = 1;
                // Position 0 ("已激活商户") maps to "T", any other position to "F".
                if (position == 0) {
                    statusKey = "T";
                } else {
                    statusKey = "F";
                }
                loadMerchants(0, page);//初始化加载商户

            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setArrowIcon(R.drawable.down_jt, partner_hhr);
                setArrowIcon(R.drawable.down_jt, partner_status);
            }
        });
    }

    /**
     * 加载商户
     *
     * @param refresh 0：初始化加载（或者刷新） 1：加载更多
     * @param page    页码
     */
    private void loadMerchants(int refresh, int page) {
        // The page is sent as a string; action 10003 and the refresh flag are dispatched with the
        // request and come back in the CallBackResult as requestAction and refresh.
        Map<String, String> map = HttpApi.pageActSortParams(page + "", statusKey, sortKey);
        //10003：商户列表请求
        RequestDispatcher.getInstance().dispatch(context, map, this, 10003, 2, refresh);
    }


    /**
     * The start, request and abort callbacks take no action; results are handled only in
     * urlRequestEnd and urlRequestException.
     */
    @Override
    public void urlRequest(Object requestObj) {

    }

    @Override
    public void urlRequestStart(Object requestObj) {

    }

    @Override
    public void urlRequestAbort(Object requestObj) {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down always restarts at page 1 and replaces the list.
        page = 1;
        loadMerchants(0, page);//初始化加载商户
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // For example, from page 2 this requests page 3; if page 3 is empty or fails, page goes
        // back to 2.
        page++;
        loadMerchants(1, page);
        // Returns true so the layout keeps showing its loading-more view until endLoadingMore() is
        // called on the result.
        return true;
    }

    /**
     * 初始化选项
     */
    private void initOptions() {
        // The order here is relied on by the selection handlers: index 0 means "money" or "T",
        // index 1 means "name" or "F".
        sortOptions = new ArrayList<>();
        sortOptions.add("按累计交易额");
        sortOptions.add("按名称排序");
        statusOptions = new ArrayList<>();
        statusOptions.add("已激活商户");
        statusOptions.add("未激活商户");
    }

    /**
     * 代码中设置右边图标
     *
     * @param resid 图片资源id
     * @param tv    所要设置图标的控件
     */
    private void setArrowIcon(int resid, TextView tv) {

        // 获取图片
        Drawable drawable = getResources().getDrawable(resid);
        // 此处很重要哦~~~要给图片设置长宽哟~~~
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Puts the icon in the right-hand slot only and clears the other three slots.
        tv.setCompoundDrawables(null, null, drawable, null);
    }


    @Override
    public void urlRequestEnd(CallBackResult result) {
        // Hides any earlier failure or empty panel first; showMerchants or urlRequestException may
        // show it again.
        load_fail_ll.setVisibility(View.GONE);
        switch (result.requestAction) {
            case 10003:
                // For refresh 0 the dialog opened by onCreate or a menu choice is dismissed and
                // the total count is shown; load-more never opened one, so it only ends the
                // loading-more view.
                if (result.payload != null) {     //业务成功
                    if (result.refresh == 0) {//初始化加载(或者刷新)成功
                        dismissProgressDialog();
                        MyMerchantsBean data = (MyMerchantsBean) result.payload;
                        merchants_num.setText(data.getSum() + "");
                        showMerchants(data.getList(), 0);
                        partner_refresh.endRefreshing();
                    } else if (result.refresh == 1) {//加载更多成功
                        showMerchants(((MyMerchantsBean) result.payload).getList(), 1);
                        partner_refresh.endLoadingMore();
                    }
                } else {//业务失败
                    // A business failure is handled as a failed request, then shows its message.
                    urlRequestException(result);
                    showToast(result.errInfo);
                }
                break;
        }
    }

    /**
     * 显示商户
     *
     * @param dataList
     * @param refresh
     */
    private void showMerchants(List<MyMerchantsBean.MerchantData> dataList, int refresh) {

        // 0 means no scroll; on append it becomes the old size, e.g. 20 loaded plus 10 new scrolls
        // to index 20, the first new item.
        int scrollPosition = 0;//设置滚动到的位置
        if (dataList != null && dataList.size() > 0) {
            if (refresh == 0) {//初始化加载(包括刷新)
                // Replaces rather than appends, so a refresh or a new filter never mixes results
                // with the old list.
                merchants.clear();
            } else {//加载更多
                scrollPosition = merchants.size();
            }
            merchants.addAll(dataList);
            merchantAdapter.setData(merchants);
            merchantAdapter.notifyDataSetChanged();
            if (scrollPosition != 0) {
                RecyclerUtils.scrollTo(layoutManager, partner_recycle, scrollPosition);
            }
        } else {
            // An empty first page empties the adapter with dataList as given, then shows the
            // "nothing" image with no retry button or text.
            if (page == 1) {
                merchantAdapter.setData(dataList);
                merchantAdapter.notifyDataSetChanged();
                load_fail_tv.setVisibility(View.GONE);
                load_no_message.setImageResource(R.drawable.all_nothing);
                load_fail_btn.setVisibility(View.GONE);
                load_fail_ll.setVisibility(View.VISIBLE);
            }
            // An empty later page is undone, e.g. page 3 empty sets page back to 2, so the next
            // pull-up asks for page 3 again.
            if (page > 1) {
                --page;
                showToast("没有更多数据");
            }
        }
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // Dismissed on both paths, because a failure can end either a full load or a load-more.
        dismissProgressDialog();
        // A failed full load shows the failure panel with a retry button, which calls
        // loadMerchants(0, page).
        if (result.refresh == 0) {
            partner_refresh.endRefreshing();
            load_fail_tv.setText("加载失败");
            load_fail_tv.setVisibility(View.VISIBLE);
            load_no_message.setImageResource(R.mipmap.fail_to_load);
            load_fail_btn.setVisibility(View.VISIBLE);
            load_fail_ll.setVisibility(View.VISIBLE);

        } else {//刷新或者加载更多失败
            // Rolls back the page advanced by onBGARefreshLayoutBeginLoadingMore, e.g. failing
            // page 2 sets page to 1; page 1 is never lowered.
            if (page > 1) {
                --page;
            }
            partner_refresh.endLoadingMore();
            showToast(getResources().getString(R.string.load_fail));
        }
    }

    /**
     * 选项弹窗
     */
    public class SpinnerPopup extends com.calderen.partner.utils.SpinnerPopup<String> {
        //mode 1排序 2状态
        int mode;

        /**
         * mode chooses which option list and selected index onBindItem uses: 1 for sort, anything
         * else for status.
         */
        public SpinnerPopup(Context context, List<String> dataList, int resource, int mode) {
            super(context, dataList, resource, 2);
            this.mode = mode;
        }

        /**
         * Reads the activity's option lists and indexes directly, so a row is marked with the
         * image and tv_color only when its position equals the current choice; the others use
         * gray_71 with the image hidden.
         */
        @Override
        public void onBindItem(com.calderen.partner.utils.SpinnerPopup<String>.SpinnerAdapter.ItemViewHolder holder, int position) {
            TextView item = (TextView) holder.findViewById(R.id.item);
            ImageView img = (ImageView) holder.findViewById(R.id.img);
            if (mode == 1) {//排序弹窗
                item.setText(sortOptions.get(position));
                if (sortIndex == position) {
                    img.setVisibility(View.VISIBLE);
                    item.setTextColor(getResources().getColor(R.color.tv_color)); //设置选中文字颜色
                } else {
                    img.setVisibility(View.GONE);
                    item.setTextColor(getResources().getColor(R.color.gray_71));//设置默认文字颜色
                }
            } else {
                item.setText(statusOptions.get(position));
                if (statusIndex == position) {
                    img.setVisibility(View.VISIBLE);
                    item.setTextColor(getResources().getColor(R.color.tv_color)); //设置选中文字颜色
                } else {
                    img.setVisibility(View.GONE);
                    item.setTextColor(getResources().getColor(R.color.gray_71));//设置默认文字颜色
                }
            }

        }
    }


    //Activity finish 消除弹窗
    @Override
    protected void onDestroy() {
        // Because popup is static it would otherwise keep referring to this activity's popup after
        // the activity is gone.
        super.onDestroy();
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }
}
