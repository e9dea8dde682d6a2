/*
 * Lists the user's partners page by page, filtered by partner type and real-name status, and shows
 * the count for each status. Every load goes through requestPartners, which dispatches action
 * 10002 with the current filters and a page number. urlRequestEnd or urlRequestException then
 * receive the reply and use result.refresh (0 for a fresh load, 1 for a further page) to decide
 * whether showPartners replaces or extends the list. The filter popups and pull-down reset
 * pageIndex to 1 before requesting, pull-up raises it, and a failed or empty further page lowers
 * it again.
 */
package com.calderen.partner.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.calderen.partner.R;
import com.calderen.partner.listener.OnItemSelectedListener;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.adapter.MyPartnerAdapter;
import com.calderen.partner.base.BaseActivity;
import com.calderen.partner.bean.MyPartnerBean;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;
import com.calderen.partner.utils.RecyclerUtils;
import com.calderen.partner.utils.SpinnerPopup;
import com.calderen.partner.view.RefreshViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的合伙人
 *
 */

public class MyPartner extends BaseActivity implements View.OnClickListener, BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, UrlRequestListener {

    @Bind(R.id.title_name)
    TextView title_name;

    @Bind(R.id.title_search)
    LinearLayout title_search;//搜索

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

    @Bind(R.id.wsm_num)
    TextView wsm_num;

    @Bind(R.id.sm_num)
    TextView sm_num;

    private Context context;
    private RefreshViewHolder refreshHolder;
    private LinearLayoutManager layoutManager;
    private MyPartnerAdapter adapter;
    private List<String> typeNames;
    private List<String> statusNames;


    /**
     * Both header taps test this single static field: when it is non-null the tap closes the popup
     * instead of opening one. Every close done in this class sets it back to null.
     */
    public static FilterPopup filterPopup;//筛选框
    /**
     * Sent as the type filter. Index 0 of the type popup sets "direct" and any other index sets
     * "indirect". onRVItemClick only dials while the value is "direct".
     */
    String partnerType = "direct";//合伙人类型
    String verifyStatus = "T";//T：已实名  F：未实名
    /**
     * Positions last chosen in the type and status popups. onBindItem ticks and colours the row
     * whose position matches.
     */
    private int typeIndex = 0;//筛选框状态
    private int statusIndex = 0;
    /**
     * Page number of the last requested page, starting at 1. Loading more raises it before the
     * response arrives, and it is lowered again when that page fails or comes back empty.
     */
    private int pageIndex = 1;
    /**
     * Rows the adapter shows. A fresh page replaces them, a further page is appended, and
     * onRVItemClick reads the tapped row's phone number from here.
     */
    private List<MyPartnerBean.Partenr> partners = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lays the content out behind the status bar and asks for dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_partner);
        ButterKnife.bind(this);
        // initLabels must run before initView, which reads the first entry of each label list for
        // the header texts.
        initLabels();
        // context is set before the progress dialog and initView, because both pass it on.
        context = this;
        showProgressDialog(context);
        initView();
        // The first load uses the default filters: direct partners, real-name status T, page 1.
        requestPartners(0, pageIndex);
    }

    private void initView() {
        title_name.setText("我的合伙人");
        partner_hhr.setText(typeNames.get(0));
        partner_status.setText(statusNames.get(0));
        title_search.setVisibility(View.VISIBLE);
        partner_refresh.setDelegate(this);
        refreshHolder = new RefreshViewHolder(context, true, true);
        partner_refresh.setRefreshViewHolder(refreshHolder);
        partner_refresh.setIsShowLoadingMoreView(true);
        adapter = new MyPartnerAdapter(partner_recycle, context, this, 1);
        // The adapter gets the same list object that showPartners later clears and fills.
        adapter.setData(partners);
        layoutManager = new LinearLayoutManager(context);
        partner_recycle.setLayoutManager(layoutManager);
        partner_recycle.setAdapter(adapter);
        // Registers this activity for item taps, handled by onRVItemClick(...) below.
        adapter.setOnRVItemClickListener(this);
    }

    @Override
    @OnClick({R.id.title_back, R.id.title_search, R.id.partner_hhr, R.id.partner_status, R.id.load_fail_btn})
    public void onClick(View v) {
        // Every click bound by the view binder lands here and is told apart by view id.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_search:
                Intent intent = new Intent(MyPartner.this, SearchActivity.class);
                intent.putExtra("SearchType", "partner");
                startActivity(intent);
                break;
            case R.id.partner_hhr:
                // Either header closes whichever filter popup is open, even the other header's.
                // For example, with the type popup open, a tap on partner_status only closes it,
                // and a second tap opens the status list.
                if (filterPopup != null) {
                    filterPopup.dismiss();
                    filterPopup = null;
                } else {
                    // The arrow switches to the open icon before the popup shows. The popup's
                    // dismiss listener puts both arrows back.
                    setArrowDrawable(R.drawable.open_popup, partner_hhr);
                    showTypePopup();
                }
                break;
            case R.id.partner_status:
                if (filterPopup != null) {
                    filterPopup.dismiss();
                    filterPopup = null;
                } else {
                    setArrowDrawable(R.drawable.open_popup, partner_status);
                    showStatusPopup();
                }
                break;
            case R.id.load_fail_btn:
                // Retry repeats a fresh (refresh 0) load with the current filters and pageIndex.
                requestPartners(0, pageIndex);
                break;
        }
    }

    /**
     * Popup row renderer for either filter list. listType 1 draws typeNames against typeIndex, and
     * any other value draws statusNames against statusIndex. The selected row is ticked and
     * highlighted and the rest are greyed. As an inner class it reads those lists and indexes
     * straight from the activity.
     */
    public class FilterPopup extends SpinnerPopup<String> {

        int listType;

        public FilterPopup(Context ctx, List<String> items, int res, int type) {
            super(ctx, items, res, 1);
            listType = type;
        }

        @Override
        public void onBindItem(SpinnerPopup<String>.SpinnerAdapter.ItemViewHolder holder, int position) {
            TextView tv = (TextView) holder.findViewById(R.id.item);
            ImageView img = (ImageView) holder.findViewById(R.id.img);
            if (listType == 1) {
                tv.setText(typeNames.get(position));
                if (typeIndex == position) {
                    img.setVisibility(View.VISIBLE);
                    tv.setTextColor(getResources().getColor(R.color.tv_color));
                } else {
                    img.setVisibility(View.GONE);
                    tv.setTextColor(getResources().getColor(R.color.gray_71));
                }
            } else {
                tv.setText(statusNames.get(position));
                if (statusIndex == position) {
                    img.setVisibility(View.VISIBLE);
                    tv.setTextColor(getResources().getColor(R.color.tv_color));
                } else {
                    img.setVisibility(View.GONE);
                    tv.setTextColor(getResources().getColor(R.color.gray_71));
                }
            }
        }
    }

    private void showTypePopup() {
        // The popup is anchored to the line view, and type 1 makes its rows read typeNames.
        filterPopup = new FilterPopup(this, typeNames, R.layout.spiner_window_layout_item, 1);
        filterPopup.toggle(line);
        filterPopup.setOnItemClickListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(Object item, int index) {
                // Choosing a type restarts at page 1 with a progress dialog, because the pages
                // already loaded belong to the old filter. The reply comes back as a fresh load
                // and replaces the list.
                partner_hhr.setText(typeNames.get(index));
                typeIndex = index;
                filterPopup.dismiss();
                filterPopup = null;
                showProgressDialog(context);
                pageIndex = 1;
                if (index == 0) {
                    partnerType = "direct";
                } else {
                    partnerType = "indirect";
                }
                requestPartners(0, pageIndex);
            }
        });
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Both header arrows are reset because this listener does not know which header opened
            // the popup.
            @Override
            public void onDismiss() {
                setArrowDrawable(R.drawable.down_jt, partner_hhr);
                setArrowDrawable(R.drawable.down_jt, partner_status);

            }
        });
    }

    private void showStatusPopup() {
        // Type 2 makes the rows read statusNames.
        filterPopup = new FilterPopup(this, statusNames, R.layout.spiner_window_layout_item, 2);
        filterPopup.toggle(line);
        filterPopup.setOnItemClickListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(Object item, int index) {
                statusIndex = index;
                partner_status.setText(statusNames.get(index));
                filterPopup.dismiss();
                filterPopup = null;
                showProgressDialog(context);
                pageIndex = 1;
                // Index 0 asks for real-name partners ("T") and any other index for the rest
                // ("F").
                if (index == 0) {
                    verifyStatus = "T";
                } else {
                    verifyStatus = "F";
                }
                requestPartners(0, pageIndex);
            }
        });
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setArrowDrawable(R.drawable.down_jt, partner_hhr);
                setArrowDrawable(R.drawable.down_jt, partner_status);
            }
        });
    }

    /**
     * The pageIndex parameter hides the field, so the page sent is always the argument. refresh (0
     * fresh, 1 more) is handed to the dispatcher and read back from result.refresh in the
     * callbacks.
     */
    private void requestPartners(int refresh, int pageIndex) {
        Map<String, String> params = HttpApi.realNameSearchParams(partnerType, verifyStatus, pageIndex);
        RequestDispatcher.getInstance().dispatch(context, params,
                this, 10002, 2, refresh);
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // Only direct partners can be called. ACTION_DIAL opens the dialer with the number filled
        // in rather than placing the call. The row position indexes partners, so the adapter's
        // rows must line up with that list.
        if ("direct".equals(partnerType)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + partners.get(position).getTel()));
            context.startActivity(intent);
        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {//下拉刷新
        // Pull-down always starts again from page 1 as a fresh load.
        pageIndex = 1;
        requestPartners(0, pageIndex);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {//上拉加载更多
        // Moves to the next page optimistically. A failed or empty reply steps it back.
        pageIndex += 1;
        requestPartners(1, pageIndex);
        // Returning true reports that a load is under way. The reply callbacks end it with
        // endLoadingMore.
        return true;
    }

    /**
     * Label order matches the filter indexes: position 0 is direct or real-name and position 1 is
     * indirect or not real-name, as showTypePopup and showStatusPopup map them.
     */
    private void initLabels() {
        typeNames = new ArrayList<>();
        typeNames.add("直属合伙人");
        typeNames.add("间接合伙人");
        statusNames = new ArrayList<>();
        statusNames.add("已实名合伙人");
        statusNames.add("未实名合伙人");
    }

    private void setArrowDrawable(int res, TextView textView) {
        // Bounds are set from the drawable's minimum size because setCompoundDrawables draws each
        // drawable at its own bounds. The arrow sits at the right end of the text.
        Drawable drawable = getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Nothing is done when a request is announced, aborted or started. All loading feedback comes
     * from the end and exception callbacks.
     */
    @Override
    public void urlRequest(Object requestObj) {

    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // Closed for both fresh and further-page failures, whatever the request action.
        dismissProgressDialog();
        // A failed fresh load shows the full-screen failure panel with a retry button. A failed
        // load-more only shows a toast and steps pageIndex back.
        if (result.refresh == 0) {
            partner_refresh.endRefreshing();
            load_fail_tv.setText("加载失败");
            load_fail_tv.setVisibility(View.VISIBLE);
            load_no_message.setImageResource(R.mipmap.fail_to_load);
            load_fail_btn.setVisibility(View.VISIBLE);
            load_fail_ll.setVisibility(View.VISIBLE);
        } else {
            partner_refresh.endLoadingMore();
            pageIndex--;
            showToast(getResources().getString(R.string.load_fail));
        }
    }

    @Override
    public void urlRequestAbort(Object requestObj) {
    }

    @Override
    public void urlRequestStart(Object requestObj) {
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // Hidden first so an earlier failure or no-data panel goes away. showPartners shows it
        // again if a fresh page is empty.
        load_fail_ll.setVisibility(View.GONE);
        if (result.requestAction == 10002) {
            if (result.payload != null) {
                if (result.refresh == 0) {
                    dismissProgressDialog();
                    MyPartnerBean bean = (MyPartnerBean) result.payload;
                    // A fresh page also carries the two status totals: getNotRN feeds wsm_num and
                    // getIsRN feeds sm_num.
                    wsm_num.setText(bean.getNotRN());
                    sm_num.setText(bean.getIsRN());
                    showPartners(bean.getList(), 0);
                    partner_refresh.endRefreshing();
                } else if (result.refresh == 1) {
                    // Further pages only extend the list, and the totals stay as they were.
                    MyPartnerBean bean = (MyPartnerBean) result.payload;
                    showPartners(bean.getList(), 1);
                    partner_refresh.endLoadingMore();
                }
            } else {
                // A reply without data ends whichever animation is running. A further page also
                // steps pageIndex back, so the next pull-up asks for the same page again.
                dismissProgressDialog();
                if (result.refresh == 0) {
                    partner_refresh.endRefreshing();
                } else {
                    partner_refresh.endLoadingMore();
                    pageIndex--;
                }
                showToast(result.errInfo);
            }
        }
    }

    /**
     * For a non-empty list, refresh 0 clears and refills partners. Otherwise the old size is kept
     * and, after appending, the view scrolls to the first new row: with 20 rows shown and 20 more
     * arriving, size is 20, the list grows to 40 and the view moves to 20. For an empty or null
     * list, page 1 hands that list to the adapter and shows the no-data panel without text or
     * retry. A later page steps pageIndex back, e.g. 3 to 2, and shows a no-more-data toast.
     */
    private void showPartners(List<MyPartnerBean.Partenr> list, int refresh) {
        int size = 0;
        if (null != list && list.size() > 0) {
            if (refresh == 0) {
                partners.clear();
            } else {
                size = partners.size();
            }
            partners.addAll(list);
            adapter.setData(partners);
            adapter.notifyDataSetChanged();
            if (size != 0) {
                RecyclerUtils.moveToPosition(layoutManager, partner_recycle, size);
            }
        } else {
            if (pageIndex == 1) {
                adapter.setData(list);
                adapter.notifyDataSetChanged();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup field is static and outlives this activity, so it is closed and cleared here.
        // Otherwise a later instance would find it non-null and treat its first header tap as a
        // close.
        if (filterPopup != null) {
            filterPopup.dismiss();
            filterPopup = null;
        }
    }
}
