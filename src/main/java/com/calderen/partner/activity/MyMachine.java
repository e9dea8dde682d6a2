/*
 * Shows a two-tab screen of machine lists, one tab for activated machines and one for
 * not-activated ones. Each tab is a ViewPager page inflated from the same layout, with its own
 * pull-to-refresh list. onCreate binds the annotated views, builds both pages and their lists,
 * then requests page 1 of the first tab; swiping to a tab requests it only if it has not loaded
 * yet. Each request carries an action code that picks the tab (10001 or 100045) and a refresh flag
 * (0 replaces the list, 1 appends), and urlRequestEnd and urlRequestException route each answer by
 * those two values.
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
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.adapter.ViewListPagerAdapter;
import com.calderen.partner.adapter.MachineListAdapter;
import com.calderen.partner.base.BaseActivity;
import com.calderen.partner.bean.MachineBean;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;
import com.calderen.partner.utils.LogUtil;
import com.calderen.partner.view.RefreshViewHolder;
import com.calderen.partner.view.TabCursorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyMachine extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, UrlRequestListener {

    private Context context;
    private  ArrayList<String> tabTitles ;
    /**
     * One holder is built per list and stored here in turn, so after initInactiveList this field
     * refers to the second list's holder. Each refresh layout keeps the holder it was given.
     */
    private  RefreshViewHolder refreshViewHolder;
    private BGARefreshLayout activeRefreshLayout;
    private RecyclerView activeRecyclerView;
    private MachineListAdapter activeAdapter;

    private MachineListAdapter inactiveAdapter;
    private BGARefreshLayout inactiveRefreshLayout;
    private RecyclerView inactiveRecyclerView;

    /**
     * Both pages inflate the same layout and so hold views with the same ids, which means their
     * children must be found through these roots rather than through the activity.
     */
    View firstPageView;
    View secondPageView;
    @Bind(R.id.custom_indicator)
    TabCursorView custom_indicator;

    LinearLayout firstLoadFailLayout;
    TextView firstLoadFailText;
    Button firstLoadFailButton;
    ImageView firstNoMessageImage;
    TextView firstCombinedText;
    TextView firstTemplateTitle;
    TextView  firstTemplateValue;
    TextView  firstTemplateTitle1;
    @Bind(R.id.my_partner_viewpager)
    ViewPager my_partner_viewpager;

    LinearLayout secondLoadFailLayout;
    TextView secondLoadFailText;
    Button secondLoadFailButton;
    ImageView secondNoMessageImage;
    @Bind(R.id.tab_layout)
    TabLayout tab_layout;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.title_search)
    LinearLayout title_search;
    TextView secondCombinedText;
    TextView secondTemplateTitle;
    TextView  secondTemplateValue;
    TextView  secondTemplateTitle1;

    private ViewListPagerAdapter pagerAdapter;
    private ArrayList<View> pageViews ;

    /**
     * selectedPageIndex picks which page counter and has-more flag are used, while
     * selectedTabIndex picks which request is sent. onPageSelected sets both to the same position,
     * and both start at 0 for the first tab.
     */
    int selectedPageIndex = 0;
    int selectedTabIndex = 0;

    /**
     * Set to true only by a successful replace answer (refresh 0) for that tab. A tab whose first
     * load failed is therefore requested again when it is selected again.
     */
    private Boolean activeLoaded =false;
    private Boolean inactiveLoaded =false;

    /**
     * One-based page numbers; adjustPageNumber never lowers them below 1.
     */
    private int activePage = 1;
    private int inactivePage = 1;

    /**
     * A non-empty replace answer sets the flag to true. While it is false, load-more returns false
     * and sends no request.
     */
    boolean activeHasMore = false;
    boolean inactiveHasMore = false;

    ArrayList<MachineBean.MachineList> activeMachines = new ArrayList<>();
    ArrayList<MachineBean.MachineList> inactiveMachines = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw behind the status bar and asks for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.my_partner);
        // Binding must come before initView, because initViewPager uses my_partner_viewpager,
        // tab_layout and custom_indicator.
        ButterKnife.bind(this);
        context= this;
        // The dialog is dismissed when the first answer reaches urlRequestEnd or
        // urlRequestException.
        showProgressDialog(context);
        initView();
    }

    private void initView() {
        title_name.setText("我的机具");
        title_search.setVisibility(View.VISIBLE);
        // Must run before the two list setups, which look up children of firstPageView and
        // secondPageView and would fail if those page views were null.
        initPageViews();

        initActiveList();
        initInactiveList();

        // selectedTabIndex is still 0 here, so this loads page 1 of the activated tab with refresh
        // 0.
        requestMachines(0,1);
    }

    /**
     * Sends the list request for the selected tab, with the page number as text and a T or F
     * filter. urlRequestEnd matches result.requestAction against these action codes and reads
     * result.refresh to choose between replacing and appending. For example, tab 1 with page 3
     * sends pageActParams("3", "F") under action 100045. A tab index other than 0 or 1 sends
     * nothing.
     */
    private void requestMachines(int refresh, int page){
        if(selectedTabIndex==0){
            Map<String, String> parameters = HttpApi.pageActParams( page+"", "T");
            RequestDispatcher.getInstance().dispatch(context, parameters, this, 10001, 2, refresh);
        }else if(selectedTabIndex==1) {
            Map<String, String> parameters = HttpApi.pageActParams(page+"", "F");
            RequestDispatcher.getInstance().dispatch(context, parameters, this, 100045, 2, refresh);
        }
    }

    private void initActiveList() {
        activeRefreshLayout = (BGARefreshLayout)firstPageView.findViewById(R.id.my_partner_refresh);
        firstCombinedText = (TextView) firstPageView.findViewById(R.id.combined);
        firstTemplateTitle = (TextView) firstPageView.findViewById(R.id.template_title);
        firstTemplateValue = (TextView) firstPageView.findViewById(R.id.template_value);
        firstTemplateTitle1 = (TextView) firstPageView.findViewById(R.id.template_title1);

        activeRecyclerView = (RecyclerView) firstPageView.findViewById(R.id.my_partner_recycle);
        firstLoadFailLayout = (LinearLayout) firstPageView.findViewById(R.id.load_fail_ll);
        firstLoadFailText = (TextView) firstPageView.findViewById(R.id.load_fail_tv);
        firstLoadFailButton = (Button) firstPageView.findViewById(R.id.load_fail_btn);
        firstNoMessageImage = (ImageView) firstPageView.findViewById(R.id.load_no_message);

        // This activity is the delegate of both refresh layouts, and its callbacks act on the
        // selected page rather than on the layout passed to them.
        activeRefreshLayout.setDelegate(this);
        firstTemplateTitle.setText("已激活：");
        firstTemplateTitle1.setText("合计：");
        refreshViewHolder = new RefreshViewHolder(context,true,true);
        activeRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        activeRefreshLayout.setIsShowLoadingMoreView(true);

        activeAdapter = new MachineListAdapter(activeRecyclerView,context,"1");
        activeAdapter.setData(activeMachines);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        activeRecyclerView.setLayoutManager(linearLayoutManager);
        activeRecyclerView.setAdapter(activeAdapter);
    }

    private void initInactiveList() {
        inactiveRefreshLayout = (BGARefreshLayout)secondPageView.findViewById(R.id.my_partner_refresh);

        secondCombinedText = (TextView) secondPageView.findViewById(R.id.combined);
        secondTemplateTitle = (TextView) secondPageView.findViewById(R.id.template_title);
        secondTemplateValue = (TextView) secondPageView.findViewById(R.id.template_value);
        secondTemplateTitle1 = (TextView) secondPageView.findViewById(R.id.template_title1);

        inactiveRecyclerView = (RecyclerView) secondPageView.findViewById(R.id.my_partner_recycle);
        secondLoadFailLayout = (LinearLayout) secondPageView.findViewById(R.id.load_fail_ll);
        secondLoadFailText = (TextView)  secondPageView.findViewById(R.id.load_fail_tv);
        secondLoadFailButton = (Button) secondPageView.findViewById(R.id.load_fail_btn);
        secondNoMessageImage = (ImageView) secondPageView.findViewById(R.id.load_no_message);
        inactiveRefreshLayout.setDelegate(this);
        secondTemplateTitle.setText("已激活：");
        secondTemplateTitle1.setText("合计：");

        refreshViewHolder = new RefreshViewHolder(context,true,true);
        inactiveRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        inactiveRefreshLayout.setIsShowLoadingMoreView(true);

        inactiveAdapter = new MachineListAdapter(inactiveRecyclerView,context,"2");
        inactiveAdapter.setData(inactiveMachines);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        inactiveRecyclerView.setLayoutManager(linearLayoutManager);
        inactiveRecyclerView.setAdapter(inactiveAdapter);
    }

    private void initPageViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (pageViews == null) {
            pageViews = new ArrayList<View>();
        }
        firstPageView = inflater.inflate(R.layout.my_partner_recycle, null);
        secondPageView = inflater.inflate(R.layout.my_partner_recycle, null);

        // Position 0 must be the activated page and position 1 the other, matching the order of
        // tabTitles and the index checks in requestMachines and adjustPageNumber.
        pageViews.add(firstPageView);
        pageViews.add(secondPageView);

        if(tabTitles == null){
            tabTitles= new ArrayList<>();
            tabTitles.add("已激活");
            tabTitles.add("未激活");
        }
        initViewPager();
    }

    private void initViewPager() {
        pagerAdapter = new ViewListPagerAdapter(pageViews,tabTitles);
        my_partner_viewpager.setAdapter(pagerAdapter);
        my_partner_viewpager.setCurrentItem(0);
        my_partner_viewpager.setOnPageChangeListener(new PageChangeListener());

        // setTabsFromPagerAdapter reads the adapter set just above, so this call must follow
        // setAdapter; custom_indicator is then tied to both the tabs and the pager.
        tab_layout.setTabsFromPagerAdapter(my_partner_viewpager.getAdapter());
        tab_layout.setTabMode(TabLayout.MODE_FIXED);
        custom_indicator.setupWithTabLayout(tab_layout);
        custom_indicator.setupWithViewPager(my_partner_viewpager);
    }

    /**
     * 对page加1或减1
     * @param action 操作类型，0：加1，1：减1，2：重制到1
     */
    private void adjustPageNumber(int action) {
        // Changes the counter of whichever page is selected at call time, not the counter of the
        // page a request came from. For example, activePage 1 with action 1 stays 1, and action 0
        // makes it 2. Any other action or page index leaves both counters unchanged.
        if(selectedPageIndex==0){
            if(action==0){
                activePage+=1;
            }else if(action==1){
                if(activePage>1)
                    activePage-=1;
            }else if(action==2){
                activePage=1;
            }
        }else if(selectedPageIndex==1){
            if(action==0){
                inactivePage+=1;
            }else if(action==1){
                if(inactivePage>1)
                    inactivePage-=1;
            }else if(action==2){
                inactivePage=1;
            }
        }
    }

    /**
     * 滑动到尚未加载的页面时加载数据
     */
    private void loadIfNotLoaded() {
        // Sends refresh 0 with the tab's stored page number, so the answer replaces the list. A
        // tab that is already loaded is not requested again on later swipes.
        switch (selectedTabIndex) {
            case 0:
                if(!activeLoaded)
                    requestMachines(0,activePage);
                break;
            case 1:
                if(!inactiveLoaded)
                    requestMachines(0,inactivePage);
                break;
            default:

        }
    }

    /**
     * Returns the selected page's counter, or 1 for any index other than 0 or 1.
     */
    private int currentPageNumber(){
        int page = 1;
        switch (selectedPageIndex){
            case 0:
                page = activePage;
                break;
            case 1:
                page = inactivePage;
                break;
        }
        return page;
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Both indices move together, so requests, counters and has-more checks all follow the
            // page now shown.
            selectedPageIndex = position;
            selectedTabIndex = position;
            loadIfNotLoaded();
            LogUtil.logError("FindMainFragment", "currentPage = " + position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageScrollStateChanged(int state) {}
    }

    @Override
    @OnClick({R.id.title_back, R.id.title_search})
    public void onClick(View v) {
        // Reached through the listeners that the binder sets on title_back and title_search.
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.title_search:
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("SearchType","machine");
                startActivity(intent);
                break;
            default:
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh restarts the selected tab at page 1 and sends refresh 0, so the answer
        // replaces its list.
        adjustPageNumber(2);
        requestMachines(0,currentPageNumber());
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The counter is bumped before the has-more check. When false is returned no request goes
        // out, and the page number is put back.
        adjustPageNumber(0);
        if(selectedPageIndex ==0){
            if(activeHasMore){
                // Sends refresh 1 so the answer is appended. For example, activePage 2 becomes 3
                // and page 3 is requested; if that page comes back empty, showActiveMachines
                // lowers the counter back to 2.
                requestMachines(1,currentPageNumber());
                return true;
            }else {
                adjustPageNumber(1);
                return false;
            }
        }else {
            if(inactiveHasMore){
                requestMachines(1,currentPageNumber());
                return true;
            }else {
                adjustPageNumber(1);
                return false;
            }
        }
    }

    @Override
    public void urlRequestStart(Object requestObj) {

    }

    @Override
    public void urlRequest(Object requestObj) {

    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // Runs before any branch, so the dialog opened in onCreate closes on the first answer of
        // any action.
        dismissProgressDialog();
        if(result.requestAction == 10001){
            // A null payload counts as failure: urlRequestException shows its failure state and
            // the generic toast, then errInfo is shown as a second toast.
            if (result.payload!=null){
                firstLoadFailLayout.setVisibility(View.GONE);
                // refresh 0 marks the tab loaded, fills the total and activated counts from the
                // bean and replaces the list, while refresh 1 only appends. Any other refresh
                // value changes nothing apart from hiding the failure layout.
                if(result.refresh==0){
                    activeLoaded=true;
                    // The payload is cast without a check, so an answer under action 10001 must
                    // carry a MachineBean.
                    MachineBean machineBean = (MachineBean) result.payload;
                    List<MachineBean.MachineList> list = machineBean.getList();
                    firstCombinedText.setText(machineBean.getSum());
                    firstTemplateValue.setText(machineBean.getAct());
                    showActiveMachines(list,0);
                    activeRefreshLayout.endRefreshing();
                }else if (result.refresh==1){
                    showActiveMachines(((MachineBean) result.payload).getList(),1);
                    activeRefreshLayout.endLoadingMore();
                }
            }else {
                urlRequestException(result);
                showToast(result.errInfo);
            }
        }else if(result.requestAction == 100045){
            if (result.payload!=null){
                secondLoadFailLayout.setVisibility(View.GONE);
                if(result.refresh==0){
                    inactiveLoaded=true;
                    MachineBean machineBean = (MachineBean) result.payload;
                    List<MachineBean.MachineList> list = machineBean.getList();
                    secondCombinedText.setText(machineBean.getSum());
                    secondTemplateValue.setText(machineBean.getAct());
                    showInactiveMachines(list,0);
                    inactiveRefreshLayout.endRefreshing();
                }else if (result.refresh==1){
                    showInactiveMachines(((MachineBean) result.payload).getList(),1);
                    inactiveRefreshLayout.endLoadingMore();
                }
            }else {
                urlRequestException(result);
                showToast(result.errInfo);
            }
        }
    }

    /**
     * Applies a list answer for the activated tab. With refresh 0, a non-empty list replaces the
     * adapter's data, scrolls to the top and enables load-more, and an empty one shows the no-data
     * image. With refresh 1, a non-empty list is appended, and an empty one lowers the page
     * counter to undo the bump made in onBGARefreshLayoutBeginLoadingMore and shows a toast.
     */
    private void showActiveMachines(List<MachineBean.MachineList> list,int refresh){
        if(refresh == 0){
            activeRefreshLayout.endRefreshing();
            if(list != null && list.size() >0){
                activeAdapter.clear();
                activeAdapter.addNewData(list);
                activeRecyclerView.scrollToPosition(0);
                activeHasMore = true;
            }else {
                // The failure layout is reused as the empty state, with its text and button hidden
                // and only the no-data image shown.
                firstLoadFailText.setVisibility(View.GONE);
                firstLoadFailButton.setVisibility(View.GONE);
                firstNoMessageImage.setImageResource(R.drawable.all_nothing);
                firstLoadFailLayout.setVisibility(View.VISIBLE);
                adjustPageNumber(1);
            }
        }else {
            activeRefreshLayout.endLoadingMore();
            if(list != null && list.size() >0){
                //加载更多
                activeAdapter.addMoreData(list);
            }else {
                adjustPageNumber(1);
                showToast("没有更多数据");
            }
        }
    }

    /**
     * Works like showActiveMachines, but for the not-activated tab with its own adapter, refresh
     * layout and views.
     */
    private void showInactiveMachines(List<MachineBean.MachineList> list,int refresh){
        if(refresh == 0){
            inactiveRefreshLayout.endRefreshing();
            if(list != null && list.size() >0){
                inactiveAdapter.clear();
                inactiveAdapter.addNewData(list);
                inactiveRecyclerView.scrollToPosition(0);
                inactiveHasMore = true;
            }else {
                adjustPageNumber(1);
                secondLoadFailText.setVisibility(View.GONE);
                secondLoadFailButton.setVisibility(View.GONE);
                secondNoMessageImage.setImageResource(R.drawable.all_nothing);
                secondLoadFailLayout.setVisibility(View.VISIBLE);
            }
        }else {
            inactiveRefreshLayout.endLoadingMore();
            if(list != null && list.size() >0){
                //加载更多
                inactiveAdapter.addMoreData(list);
            }else {
                adjustPageNumber(1);
                showToast("没有更多数据");
            }
        }
    }

    /**
     * Handles a failed request, and is also called by urlRequestEnd when the payload is null. For
     * a replace (refresh 0), it ends the refresh animation and shows the failure layout with its
     * text. For any other refresh value, it lowers the page counter to undo the load-more bump and
     * ends loading more. The generic toast and the dialog dismissal run for every action code,
     * including unknown ones.
     */
    @Override
    public void urlRequestException(CallBackResult result) {
        if(result.requestAction == 10001){
            if (result.refresh==0){
                activeRefreshLayout.endRefreshing();
                firstLoadFailText.setText("加载失败");
                firstLoadFailText.setVisibility(View.VISIBLE);
                firstLoadFailButton.setVisibility(View.GONE);
                firstNoMessageImage.setImageResource(R.mipmap.fail_to_load);
                firstLoadFailLayout.setVisibility(View.VISIBLE);
            }else {
                adjustPageNumber(1);
                activeRefreshLayout.endLoadingMore();
            }
        }else if(result.requestAction == 100045){
            if (result.refresh==0){
                inactiveRefreshLayout.endRefreshing();
                secondLoadFailText.setText("加载失败");
                secondLoadFailButton.setVisibility(View.GONE);
                secondLoadFailText.setVisibility(View.VISIBLE);
                secondNoMessageImage.setImageResource(R.mipmap.fail_to_load);
                secondLoadFailLayout.setVisibility(View.VISIBLE);
            }else {
                adjustPageNumber(1);
                inactiveRefreshLayout.endLoadingMore();
            }
        }
        showToast(getResources().getString(R.string.load_fail));
        dismissProgressDialog();
    }

    @Override
    public void urlRequestAbort(Object requestObj) {

    }

}
