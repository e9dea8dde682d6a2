/*
 * Shows orders in three swipeable tabs, sent, unsent and unpaid, each a pull-to-refresh list with
 * its own order list, page counter and loaded and has-data flags. onCreate inflates the three
 * pages into a ViewPager, wires each page's refresh layout and adapter, and requests the first
 * page of tab 0; selecting another tab requests it until one first-page load has succeeded.
 * Pull-to-refresh resets the counter to 1 and load-more raises it. Responses arrive in
 * urlRequestEnd or urlRequestException, which pick the tab by request code, replace or append
 * rows, show the empty or failure view and take back a page raise that brought nothing.
 */
package com.calderen.partner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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
import com.calderen.partner.adapter.MyOrderAdapter;
import com.calderen.partner.adapter.ViewListPagerAdapter;
import com.calderen.partner.base.BaseActivity;
import com.calderen.partner.bean.MyOrderBean;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;
import com.calderen.partner.utils.LogUtil;
import com.calderen.partner.view.RefreshViewHolder;
import com.calderen.partner.view.TabCursorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @desc 我的订单
 */
public class MyOrder extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, UrlRequestListener {

    /**
     * Set to this activity in onCreate and handed to the inflater, the adapters, the refresh
     * holders and the request dispatcher.
     */
    private Context context;
    /**
     * These four views are filled by ButterKnife.bind in onCreate, so they are null before that
     * call.
     */
    @Bind(R.id.custom_indicator)
    TabCursorView custom_indicator;
    @Bind(R.id.tab_layout)
    TabLayout tab_layout;
    @Bind(R.id.my_partner_viewpager)
    ViewPager my_partner_viewpager;
    @Bind(R.id.title_name)
    TextView title_name;

    /**
     * Each page is its own inflated copy of the same layout, so the three widget groups share ids
     * and are looked up on different page roots in the init*Tab methods.
     */
    RecyclerView sentRecycler;
    BGARefreshLayout sentRefresh;
    LinearLayout sentHead;
    LinearLayout sentLoadFailLayout;
    TextView sentLoadFailText;
    Button sentLoadFailButton;
    ImageView sentNoDataImage;

    RecyclerView unsentRecycler;
    BGARefreshLayout unsentRefresh;
    LinearLayout unsentHead;
    LinearLayout unsentLoadFailLayout;
    TextView unsentLoadFailText;
    Button unsentLoadFailButton;
    ImageView unsentNoDataImage;

    RecyclerView unpaidRecycler;
    BGARefreshLayout unpaidRefresh;
    LinearLayout unpaidHead;
    LinearLayout unpaidLoadFailLayout;
    TextView unpaidLoadFailText;
    Button unpaidLoadFailButton;
    ImageView unpaidNoDataImage;

    // 所有页面
    private ArrayList<View> pageViews;
    // 所有tab的标题
    private ArrayList<String> pageTitles;

    // 三个页面
    View sentPage;
    View unsentPage;
    View unpaidPage;

    private ViewListPagerAdapter pagerAdapter;

    private MyOrderAdapter sentAdapter;
    private MyOrderAdapter unsentAdapter;
    private MyOrderAdapter unpaidAdapter;

    /**
     * Reassigned by each init*Tab call; every refresh layout gets its own holder, and the field
     * ends up holding the unpaid page's one.
     */
    private RefreshViewHolder refreshViewHolder;

    /**
     * Both hold the selected pager position (0 sent, 1 unsent, 2 unpaid) and change together only
     * in onPageSelected; currentTab picks which request loadOrders sends, currentPage picks which
     * page counter and has-data flag the paging methods use.
     */
    int currentPage = 0;
    int currentTab = 0;

    //判断是否加载过
    private Boolean unpaidLoaded = false;
    /**
     * A tab counts as loaded only after a first-page response with a non-null payload, so a tab
     * whose first load failed is requested again each time it is selected.
     */
    private Boolean sentLoaded = false;
    private Boolean unsentLoaded = false;
    //页码
    private int unpaidPageNo = 1;
    /**
     * The page the next request for that tab asks for; it starts at 1, moves only through
     * adjustPageNumber and is never stepped back below 1.
     */
    private int sentPageNo = 1;
    private int unsentPageNo = 1;

    //判断页面是否存在数据
    boolean unpaidHasData = false;
    /**
     * Set to true once a first-page load returns at least one order and never set back in this
     * class; load-more on a tab is refused while its flag is false.
     */
    boolean sentHasData = false;
    boolean unsentHasData = false;

    /**
     * Each tab's rows: a first-page result replaces the contents, a load-more result is appended,
     * and that tab's adapter is then notified.
     */
    ArrayList<MyOrderBean> sentOrders = new ArrayList<MyOrderBean>();
    ArrayList<MyOrderBean> unsentOrders = new ArrayList<MyOrderBean>();
    ArrayList<MyOrderBean> unpaidOrders = new ArrayList<MyOrderBean>();

    /**
     * 创建Activity时调用
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 布局延伸到状态栏，状态栏使用浅色样式
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.my_partner);
        // Binding must come after setContentView and before initTabs, which already uses
        // title_name, the pager, the tab layout and the indicator.
        ButterKnife.bind(this);

        this.context = this;

        // The dialog is closed by urlRequestEnd or urlRequestException when the first response
        // comes back.
        showProgressDialog(context);

        initTabs();
    }

    /**
     * 初始化tabs
     */
    private void initTabs() {
        this.title_name.setText("我的订单");
        // The pages must exist before the init*Tab calls, which look up their widgets inside
        // sentPage, unsentPage and unpaidPage.
        inflatePageViews();

        // After the three pages are wired, loadOrders(0, 1) asks for page 1 of tab 0 because
        // currentTab still holds its starting value.
        initSentTab();
        initUnsentTab();
        initUnpaidTab();
        // 初始化数据
        loadOrders(0, 1);
    }

    /**
     * 载入三部分的数据
     *
     * @param refresh
     * @param pageno
     */
    private void loadOrders(int refresh, int pageno) {
        // The tab comes from currentTab, not from the arguments; refresh 0 marks a first-page load
        // and 1 a load-more, and each request code is the value the two response handlers match on
        // requestAction. A currentTab outside 0 to 2 sends nothing. Example: on tab 1 after two
        // load-mores, loadOrders(1, 3) sends page "3" with "NotSendGoods" under code 100049.
        if (currentTab == 0) {
            Map<String, String> params = HttpApi.orderPageParams("" + pageno, "SendGoods");
            RequestDispatcher.getInstance().dispatch(context, params, this, 10012, 2, refresh);
        } else if (currentTab == 1) {
            Map<String, String> params = HttpApi.orderPageParams("" + pageno, "NotSendGoods");
            RequestDispatcher.getInstance().dispatch(context, params, this, 100049, 2, refresh);
        } else if (currentTab == 2) {
            Map<String, String> params = HttpApi.orderPageParams("" + pageno, "Pay");
            RequestDispatcher.getInstance().dispatch(context, params, this, 100050, 2, refresh);
        }
    }

    /**
     * 初始化【已发货】页面
     */
    private void initSentTab() {
        this.sentRefresh = (BGARefreshLayout) sentPage.findViewById(R.id.my_partner_refresh);
        this.sentRecycler = (RecyclerView) sentPage.findViewById(R.id.my_partner_recycle);
        this.sentHead = (LinearLayout) sentPage.findViewById(R.id.head);
        this.sentLoadFailLayout = (LinearLayout) sentPage.findViewById(R.id.load_fail_ll);
        this.sentLoadFailText = (TextView) sentPage.findViewById(R.id.load_fail_tv);
        this.sentLoadFailButton = (Button) sentPage.findViewById(R.id.load_fail_btn);
        this.sentNoDataImage = (ImageView) sentPage.findViewById(R.id.load_no_message);

        // This activity is the delegate of all three refresh layouts, and its refresh and
        // load-more callbacks act on the selected page rather than on the layout that called them.
        this.sentRefresh.setDelegate(this);
        this.sentHead.setVisibility(View.GONE);
        refreshViewHolder = new RefreshViewHolder(context, true, true);
        sentRefresh.setRefreshViewHolder(refreshViewHolder);
        sentRefresh.setIsShowLoadingMoreView(true);
        // The adapter is given the same sentOrders list that applySentOrders later fills in place,
        // with type 1; the unsent page uses 2 and the unpaid page 3.
        this.sentAdapter = new MyOrderAdapter(sentOrders, context, 1, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        this.sentRecycler.setLayoutManager(linearLayoutManager);
        this.sentRecycler.setAdapter(sentAdapter);
    }

    /**
     * 初始化【未发货】页面
     */
    private void initUnsentTab() {
        // Same wiring as initSentTab, on the unsent page's widgets, list and adapter.
        this.unsentRefresh = (BGARefreshLayout) unsentPage.findViewById(R.id.my_partner_refresh);
        this.unsentHead = (LinearLayout) unsentPage.findViewById(R.id.head);
        this.unsentRecycler = (RecyclerView) unsentPage.findViewById(R.id.my_partner_recycle);
        this.unsentLoadFailLayout = (LinearLayout) unsentPage.findViewById(R.id.load_fail_ll);
        this.unsentLoadFailText = (TextView) unsentPage.findViewById(R.id.load_fail_tv);
        this.unsentLoadFailButton = (Button) unsentPage.findViewById(R.id.load_fail_btn);
        this.unsentNoDataImage = (ImageView) unsentPage.findViewById(R.id.load_no_message);

        this.unsentRefresh.setDelegate(this);
        this.unsentHead.setVisibility(View.GONE);
        refreshViewHolder = new RefreshViewHolder(context, true, true);
        unsentRefresh.setRefreshViewHolder(refreshViewHolder);
        unsentRefresh.setIsShowLoadingMoreView(true);
        this.unsentAdapter = new MyOrderAdapter(unsentOrders, context, 2, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        this.unsentRecycler.setLayoutManager(linearLayoutManager);
        this.unsentRecycler.setAdapter(unsentAdapter);
    }

    /**
     * 初始化【待付款】页面
     */
    private void initUnpaidTab() {
        // Same wiring as initSentTab, on the unpaid page's widgets, list and adapter.
        this.unpaidRefresh = (BGARefreshLayout) unpaidPage.findViewById(R.id.my_partner_refresh);
        this.unpaidHead = (LinearLayout) unpaidPage.findViewById(R.id.head);
        this.unpaidRecycler = (RecyclerView) unpaidPage.findViewById(R.id.my_partner_recycle);
        this.unpaidLoadFailLayout = (LinearLayout) unpaidPage.findViewById(R.id.load_fail_ll);
        this.unpaidLoadFailText = (TextView) unpaidPage.findViewById(R.id.load_fail_tv);
        this.unpaidLoadFailButton = (Button) unpaidPage.findViewById(R.id.load_fail_btn);
        this.unpaidNoDataImage = (ImageView) unpaidPage.findViewById(R.id.load_no_message);

        this.unpaidRefresh.setDelegate(this);
        this.unpaidHead.setVisibility(View.GONE);
        refreshViewHolder = new RefreshViewHolder(context, true, true);
        unpaidRefresh.setRefreshViewHolder(refreshViewHolder);
        unpaidRefresh.setIsShowLoadingMoreView(true);
        this.unpaidAdapter = new MyOrderAdapter(unpaidOrders, context, 3, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        this.unpaidRecycler.setLayoutManager(linearLayoutManager);
        this.unpaidRecycler.setAdapter(unpaidAdapter);
    }

    /**
     * 引用页面
     */
    private void inflatePageViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Positions in pageViews must line up with pageTitles and with the 0, 1, 2 tab codes used
        // by loadOrders; every call appends three more pages to the list.
        if (pageViews == null) {
            pageViews = new ArrayList<View>();
        }
        this.sentPage = inflater.inflate(R.layout.my_partner_recycle,
                null);
        this.unsentPage = inflater.inflate(R.layout.my_partner_recycle,
                null);
        this.unpaidPage = inflater.inflate(R.layout.my_partner_recycle,
                null);
        pageViews.add(sentPage); //0
        pageViews.add(unsentPage); //1
        pageViews.add(unpaidPage);  //2

        if (pageTitles == null) {
            pageTitles = new ArrayList<String>();
            pageTitles.add("已发货");
            pageTitles.add("未发货");
            pageTitles.add("待付款");
        }
        setUpPager();
    }

    private void setUpPager() {
        pagerAdapter = new ViewListPagerAdapter(pageViews, pageTitles);
        my_partner_viewpager.setAdapter(pagerAdapter);
        // The pager opens on position 0, the page whose data is loaded first (currentTab 0).
        // onPageSelected runs only when the user changes page.
        my_partner_viewpager.setCurrentItem(0);
        my_partner_viewpager.setOnPageChangeListener(new MyOrder.PageChangeListener());
        // Tabs are built from the pager adapter's titles, so their order follows pageTitles.
        tab_layout.setTabsFromPagerAdapter(my_partner_viewpager.getAdapter());//给Tabs设置适配器
        tab_layout.setTabMode(TabLayout.MODE_FIXED);// 设置tab模式为固定
        //将指示器与TabLayout和ViewPager关联起来。
        custom_indicator.setupWithTabLayout(tab_layout);
        custom_indicator.setupWithViewPager(my_partner_viewpager);
    }

    // 调整页码 0：加载更多，加1；1：没有数据，回退减1；2：刷新，重置为1；
    private void adjustPageNumber(int action) {
        // Acts on the counter of the selected page, whichever tab a response came from. Example:
        // sentPageNo 2, load-more makes it 3; if page 3 comes back empty, action 1 sets it back to
        // 2; a refresh sets it to 1. Any other action or page index changes nothing.
        if (currentPage == 0) {
            if (action == 0) {
                this.sentPageNo = this.sentPageNo + 1;
            } else if (action == 1) {
                if (this.sentPageNo > 1) this.sentPageNo = this.sentPageNo - 1;
            } else if (action == 2) {
                this.sentPageNo = 1;
            }
        } else if (currentPage == 1) {
            if (action == 0) {
                this.unsentPageNo = this.unsentPageNo + 1;
            } else if (action == 1) {
                if (this.unsentPageNo > 1) this.unsentPageNo = this.unsentPageNo - 1;
            } else if (action == 2) {
                this.unsentPageNo = 1;
            }
        } else if (currentPage == 2) {
            if (action == 0) {
                this.unpaidPageNo = this.unpaidPageNo + 1;
            } else if (action == 1) {
                if (this.unpaidPageNo > 1) this.unpaidPageNo = this.unpaidPageNo - 1;
            } else if (action == 2) {
                this.unpaidPageNo = 1;
            }
        }
    }

    private void reloadCurrentTab() {
        // Selecting a tab fetches it only while its first-page load has not yet succeeded, with
        // its current counter; a loaded tab keeps its rows until the user pulls to refresh.
        switch (currentTab) {
            case 0:
                if (!this.sentLoaded) {
                    // 还没有加载过。
                    loadOrders(0, this.sentPageNo);
                }
                break;
            case 1:
                if (!this.unsentLoaded) {
                    // 还没有加载过。
                    loadOrders(0, this.unsentPageNo);
                }
                break;

            case 2:
                if (!this.unpaidLoaded) {
                    // 还没有加载过。
                    loadOrders(0, this.unpaidPageNo);
                }
                break;
            default:
                break;
        }
    }

    // 获取页码
    private int currentPageNumber() {
        // Falls back to 1 when currentPage is not 0, 1 or 2.
        int pageno = 1;
        switch (currentPage) {
            case 0:
                pageno = this.sentPageNo;
                break;
            case 1:
                pageno = this.unsentPageNo;
                break;
            case 2:
                pageno = this.unpaidPageNo;
                break;
            default:
                break;
        }
        return pageno;
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    @OnClick({R.id.title_back, R.id.title_search})
    public void onClick(View v) {
        // Back closes the activity; search opens SearchActivity with the extra SearchType set to
        // "machine".
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_search:
                Intent intent = new Intent(MyOrder.this, SearchActivity.class);
                intent.putExtra("SearchType", "machine");
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    /**
     * Keeps currentPage and currentTab in step with the pager and loads a newly shown tab on
     * demand; the scroll callbacks do nothing.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Both indices are set before reloadCurrentTab, because loadOrders reads currentTab to
            // choose the request.
            currentPage = position;
            currentTab = position;
            // 加载当前页
            reloadCurrentTab();
            LogUtil.logError("FindMainFragment", "currentPage = " + currentPage);
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh always reloads page 1 of the selected tab: the counter is reset first
        // and then read back through currentPageNumber.
        adjustPageNumber(2);
        loadOrders(0, currentPageNumber());
    }

    /**
     * 加载更多数据
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The counter goes up before the hasData check; a refused load-more puts it back.
        adjustPageNumber(0);
        // Example: on the sent page with sentPageNo 1 and sentHasData true, the counter becomes 2
        // and page 2 is requested as a load-more; with sentHasData false it goes back to 1 and
        // nothing is sent. Any currentPage other than 0 or 1 takes the unpaid branch.
        if (currentPage == 0) {
            if (this.sentHasData) {
                loadOrders(1, currentPageNumber());
                return true;
            }
            adjustPageNumber(1);
            return false;
        } else if (currentPage == 1) {
            if (this.unsentHasData) {
                loadOrders(1, currentPageNumber());
                return true;
            }
            adjustPageNumber(1);
            return false;
        } else {
            if (this.unpaidHasData) {
                loadOrders(1, currentPageNumber());
                return true;
            }
            adjustPageNumber(1);
            return false;
        }
    }

    /**
     * 加载结束
     *
     * @param callBackResult
     */
    @Override
    public void urlRequestEnd(CallBackResult callBackResult) {
        // The dialog from onCreate is closed on every response, whatever its request code.
        dismissProgressDialog();

        // The request code, not the selected page, decides which tab is updated; the unsent
        // (100049) and unpaid (100050) branches below take the same steps on their own views and
        // lists.
        if (callBackResult.requestAction == 10012) {
            // A null payload means failure: it ends the indicator, puts back a load-more's page
            // and shows errInfo; the fail/empty view is left as it was.
            if (callBackResult.payload != null) {
                this.sentLoadFailLayout.setVisibility(View.GONE);
                // refresh 0 marks the tab loaded and replaces its rows, refresh 1 appends them;
                // any other value only hides the fail layout.
                if (callBackResult.refresh == 0) {
                    // 已加载
                    this.sentLoaded = true;
                    applySentOrders(
                            ((List<MyOrderBean>) callBackResult.payload),
                            0);
                    this.sentRefresh.endRefreshing();
                } else if (callBackResult.refresh == 1) {
                    applySentOrders(
                            ((List<MyOrderBean>) callBackResult.payload),
                            1);
                    this.sentRefresh.endLoadingMore();
                }
            } else {
                if (callBackResult.refresh == 0) {
                    this.sentRefresh.endRefreshing();
                } else {
                    this.sentRefresh.endLoadingMore();
                    // Only a failed load-more steps the counter back; a failed first-page load
                    // leaves it where it is.
                    adjustPageNumber(1);
                }
                showToast(callBackResult.errInfo);
            }
        } else if (callBackResult.requestAction == 100049) {
            if (callBackResult.payload != null) {
                this.unsentLoadFailLayout.setVisibility(View.GONE);
                if (callBackResult.refresh == 0) {
                    // 已加载
                    this.unsentLoaded = true;
                    applyUnsentOrders(
                            ((List<MyOrderBean>) callBackResult.payload),
                            0);
                    this.unsentRefresh.endRefreshing();
                } else if (callBackResult.refresh == 1) {
                    applyUnsentOrders(
                            ((List<MyOrderBean>) callBackResult.payload),
                            1);
                    this.unsentRefresh.endLoadingMore();
                }
            } else {
                if (callBackResult.refresh == 0) {
                    this.unsentRefresh.endRefreshing();
                } else {
                    this.unsentRefresh.endLoadingMore();
                    adjustPageNumber(1);
                }
                showToast(callBackResult.errInfo);
            }
        } else if (callBackResult.requestAction == 100050) {
            if (callBackResult.payload != null) {
                this.unpaidLoadFailLayout.setVisibility(View.GONE);
                if (callBackResult.refresh == 0) {
                    // 已加载
                    this.unpaidLoaded = true;
                    applyUnpaidOrders(
                            ((List<MyOrderBean>) callBackResult.payload),
                            0);
                    this.unpaidRefresh.endRefreshing();
                } else if (callBackResult.refresh == 1) {
                    applyUnpaidOrders(
                            ((List<MyOrderBean>) callBackResult.payload),
                            1);
                    this.unpaidRefresh.endLoadingMore();
                }
            } else {
                if (callBackResult.refresh == 0) {
                    this.unpaidRefresh.endRefreshing();
                } else {
                    this.unpaidRefresh.endLoadingMore();
                    adjustPageNumber(1);
                }
                showToast(callBackResult.errInfo);
            }
        }
    }

    /**
     * 刷新已发货列表
     *
     * @param orders
     */
    private void applySentOrders(List<MyOrderBean> orders, int refresh) {

        // An empty first page shows the no-data view with the all_nothing image and no text or
        // retry button; the rows already in sentOrders and the sentHasData flag are left as they
        // were.
        if (refresh == 0) {
            // 刷新
            this.sentRefresh.endRefreshing();
            if (orders != null && orders.size() > 0) {
                this.sentOrders.clear();
                this.sentOrders.addAll(orders);
                this.sentAdapter.notifyDataSetChanged();
                // The RecyclerView scrolls back to the top after the shared list is replaced.
                this.sentRecycler.scrollToPosition(0);
                this.sentHasData = true;
            } else {
                // 没有数据
                this.sentLoadFailText.setVisibility(View.GONE);
                this.sentLoadFailButton.setVisibility(View.GONE);
                this.sentNoDataImage.setImageResource(R.drawable.all_nothing);
                this.sentLoadFailLayout.setVisibility(View.VISIBLE);
                // At page 1 this changes nothing, since action 1 never takes a counter below 1.
                adjustPageNumber(1);
            }
        } else {
            // 没有刷新
            this.sentRefresh.endLoadingMore();
            // An empty load-more takes back the raise made in onBGARefreshLayoutBeginLoadingMore,
            // so the next load-more asks for the same page again: with page 2 shown, the empty
            // page 3 sets the counter back to 2.
            if (orders != null && orders.size() > 0) {
                this.sentOrders.addAll(orders);
                this.sentAdapter.notifyDataSetChanged();
            } else {
                adjustPageNumber(1);
                showToast("没有更多数据");
            }
        }
    }

    /**
     * 刷新未发货列表
     *
     * @param orders
     */
    private void applyUnsentOrders(List<MyOrderBean> orders, int refresh) {

        // Same steps as applySentOrders, on the unsent tab's list, adapter and views.
        if (refresh == 0) {
            // 刷新
            this.unsentRefresh.endRefreshing();
            if (orders != null && orders.size() > 0) {
                this.unsentOrders.clear();
                this.unsentOrders.addAll(orders);
                this.unsentAdapter.notifyDataSetChanged();
                this.unsentRecycler.scrollToPosition(0);
                this.unsentHasData = true;
            } else {
                // 没有数据
                adjustPageNumber(1);
                this.unsentLoadFailText.setVisibility(View.GONE);
                this.unsentLoadFailButton.setVisibility(View.GONE);
                this.unsentNoDataImage.setImageResource(R.drawable.all_nothing);
                this.unsentLoadFailLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // 没有刷新
            this.unsentRefresh.endLoadingMore();
            if (orders != null && orders.size() > 0) {
                this.unsentOrders.addAll(orders);
                this.unsentAdapter.notifyDataSetChanged();
            } else {
                adjustPageNumber(1);
                showToast("没有更多数据");
            }
        }
    }

    /**
     * 刷新未付款列表
     *
     * @param orders
     */
    private void applyUnpaidOrders(List<MyOrderBean> orders, int refresh) {

        // Same steps as applySentOrders, on the unpaid tab's list, adapter and views.
        if (refresh == 0) {
            // 刷新
            this.unpaidRefresh.endRefreshing();
            if (orders != null && orders.size() > 0) {
                this.unpaidOrders.clear();
                this.unpaidOrders.addAll(orders);
                this.unpaidAdapter.notifyDataSetChanged();
                this.unpaidRecycler.scrollToPosition(0);
                this.unpaidHasData = true;
            } else {
                // 没有数据
                adjustPageNumber(1);
                this.unpaidLoadFailText.setVisibility(View.GONE);
                this.unpaidLoadFailButton.setVisibility(View.GONE);
                this.unpaidNoDataImage.setImageResource(R.drawable.all_nothing);
                this.unpaidLoadFailLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // 没有刷新
            this.unpaidRefresh.endLoadingMore();
            if (orders != null && orders.size() > 0) {
                this.unpaidOrders.addAll(orders);
                this.unpaidAdapter.notifyDataSetChanged();
            } else {//没有更多数据
                adjustPageNumber(1);
                showToast("没有更多数据");
            }
        }
    }

    /**
     * Left empty: this method closes neither the progress dialog nor any refresh indicator.
     */
    @Override
    public void urlRequestAbort(Object requestObj) {

    }

    @Override
    public void urlRequest(Object requestObj) {

    }

    @Override
    public void urlRequestStart(Object requestObj) {

    }

    @Override
    public void urlRequestException(CallBackResult callBackResult) {

        // Only first-page failures show the fail view; a failed load-more just stops the footer,
        // keeps the rows and puts the page counter back.
        if (callBackResult.requestAction == 10012) {
            // A first-page failure leaves the tab's loaded flag false, so selecting the tab again
            // sends the request again.
            if (callBackResult.refresh == 0) {
                this.sentRefresh.endRefreshing();
                this.sentLoadFailText.setText("加载失败");
                this.sentLoadFailText.setVisibility(View.VISIBLE);
                this.sentLoadFailButton.setVisibility(View.GONE);
                this.sentNoDataImage.setImageResource(R.mipmap.fail_to_load);
                this.sentLoadFailLayout.setVisibility(View.VISIBLE);
            } else {
                this.sentRefresh.endLoadingMore();
                adjustPageNumber(1);
            }
        } else if (callBackResult.requestAction == 100049) {
            if (callBackResult.refresh == 0) {
                this.unsentRefresh.endRefreshing();
                this.unsentLoadFailText.setText("加载失败");
                this.unsentLoadFailButton.setVisibility(View.GONE);
                this.unsentLoadFailText.setVisibility(View.VISIBLE);
                this.unsentNoDataImage.setImageResource(R.mipmap.fail_to_load);
                this.unsentLoadFailLayout.setVisibility(View.VISIBLE);
            } else {
                this.unsentRefresh.endLoadingMore();
                adjustPageNumber(1);
            }
        } else if (callBackResult.requestAction == 100050) {
            if (callBackResult.refresh == 0) {
                this.unpaidRefresh.endRefreshing();
                this.unpaidLoadFailText.setText("加载失败");
                this.unpaidLoadFailButton.setVisibility(View.GONE);
                this.unpaidLoadFailText.setVisibility(View.VISIBLE);
                this.unpaidNoDataImage.setImageResource(R.mipmap.fail_to_load);
                this.unpaidLoadFailLayout.setVisibility(View.VISIBLE);
            } else {
                this.unpaidRefresh.endLoadingMore();
                adjustPageNumber(1);
            }
        }
        // The toast and the dialog dismissal run for every exception, including request codes not
        // matched above.
        showToast(getResources().getString(R.string.load_fail));
        dismissProgressDialog();

    }
}
