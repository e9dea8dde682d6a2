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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.calderen.partner.R;
import com.calderen.partner.adapter.MessageAdapter;
import com.calderen.partner.adapter.ViewListPagerAdapter;
import com.calderen.partner.base.BaseActivity;
import com.calderen.partner.bean.MessageBean;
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
 * Two pages share one message list layout: index 0 is system notices, index 1 is personal
 * messages. Each page keeps its own page number, "has more" flag and "loaded once" flag, and these
 * are picked by currentPage or currentTabIndex.
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener, BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, UrlRequestListener {
    @Bind(R.id.custom_indicator)
    TabCursorView custom_indicator;
    @Bind(R.id.tab_layout)
    TabLayout tab_layout;
    @Bind(R.id.my_partner_viewpager)
    ViewPager my_partner_viewpager;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.xt_msgCount)
    TextView xt_msgCount;
    @Bind(R.id.gr_msgCount)
    TextView gr_msgCount;
    @Bind(R.id.title_back)
    LinearLayout title_back;

    private ViewListPagerAdapter pagerAdapter;
    private ArrayList<View> pageViews;
    private ArrayList<String> pageTitles;
    View sysPageView, userPageView;

    private BGARefreshLayout sysRefreshLayout, userRefreshLayout;
    private RecyclerView sysRecyclerView, userRecyclerView;
    private MessageAdapter sysAdapter, userAdapter;

    LinearLayout sysLoadFailLayout, userLoadFailLayout;
    TextView sysLoadFailText, userLoadFailText, sysMessageAllText, userMessageAllText;
    Button sysLoadFailButton, userLoadFailButton;
    ImageView sysNoMessageImage, userNoMessageImage;
    private RefreshViewHolder refreshViewHolder;

    int currentPage = 0;
    int currentTabIndex = 0;
    /**
     * This is set only after the first successful page-1 load (refresh == 0), so
     * refreshCurrentPage skips the request when the user switches back to a tab that has already
     * loaded.
     */
    private Boolean sysLoaded = false;
    private Boolean userLoaded = false;
    private int sysPage = 1;
    private int userPage = 1;
    /**
     * These flags are set to true only when a first-page load returns items, and nothing shown
     * ever sets them back to false. Load-more on an exhausted list therefore still sends a
     * request, and the page number is rolled back when the reply is empty.
     */
    boolean sysHasMore = false;
    boolean userHasMore = false;
    ArrayList<MessageBean.MessageBody> sysMessages = new ArrayList<>();  //系统通知列表数据
    ArrayList<MessageBean.MessageBody> userMessages = new ArrayList<>();  //个人消息列表数据
    private Context context;
    private int userUnreadCount, sysUnreadCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.my_partner);
        ButterKnife.bind(this);
        context = this;
        // The dialog is dismissed in urlRequestEnd or urlRequestException, so every request path
        // has to reach one of them.
        showProgressDialog(context);
        initView();
    }

    /**
     * 初始化View及设置数据
     */
    private void initView() {
        title_name.setText("消息通知");
        title_back.setOnClickListener(this);
        initPageViews();
        initSysPage();
        initUserPage();
        // This always fetches the system tab first, because currentTabIndex is still 0 here. The
        // system reply also fills both unread badges.
        loadMessages(0, 1);
    }

    /**
     * The refresh argument (0 = replace the list, 1 = append) comes back in
     * CallBackResult.refresh, and urlRequestEnd uses it to choose between clear-and-reload and
     * append. The action codes 10043 and 10044 select the result branch.
     */
    private void loadMessages(int refresh, int page) {
        if (currentTabIndex == 0) {
            Map<String, String> params = HttpApi.typePageParams("sys", page);
            RequestDispatcher.getInstance().dispatch(context, params, this, 10043,
                    2, refresh);
        } else if (currentTabIndex == 1) {
            Map<String, String> params = HttpApi.typePageParams("user", page);
            RequestDispatcher.getInstance().dispatch(context, params, this, 10044,
                    2, refresh);
        }
    }

    /**
     * This is the "mark all" action. It skips the request and closes the progress dialog when the
     * tab has no unread items, so the dialog opened by onClick is not left showing. On success,
     * urlRequestEnd reloads page 1.
     */
    private void markAllRead() {
        if (currentTabIndex == 0) {
            if (0 == sysUnreadCount) {
                dismissProgressDialog();
                return;
            }
            Map<String, String> params = HttpApi.typeUserParams("sys");
            RequestDispatcher.getInstance().dispatch(context, params, this, 100054,
                    2, 1);
        } else if (currentTabIndex == 1) {
            if (0 == userUnreadCount) {
                dismissProgressDialog();
                return;
            }
            Map<String, String> params = HttpApi.typeUserParams("user");
            RequestDispatcher.getInstance().dispatch(context, params, this, 100054,
                    2, 1);
        }
    }


    /**
     * 系统通知初始化
     */
    private void initSysPage() {
        sysRefreshLayout = (BGARefreshLayout) sysPageView.findViewById(R.id.my_partner_refresh);
        sysRecyclerView = (RecyclerView) sysPageView.findViewById(R.id.my_partner_recycle);
        sysLoadFailLayout = (LinearLayout) sysPageView.findViewById(R.id.load_fail_ll);
        sysLoadFailText = (TextView) sysPageView.findViewById(R.id.load_fail_tv);
        sysLoadFailButton = (Button) sysPageView.findViewById(R.id.load_fail_btn);
        sysNoMessageImage = (ImageView) sysPageView.findViewById(R.id.load_no_message);
        sysMessageAllText = (TextView) sysPageView.findViewById(R.id.message_all);
        sysRefreshLayout.setDelegate(this);
        sysMessageAllText.setOnClickListener(this);
        // The same field is reused by initUserPage, so afterwards it refers only to the user
        // page's holder. Each layout keeps its own instance.
        refreshViewHolder = new RefreshViewHolder(context, true, true);
        sysRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        sysRefreshLayout.setIsShowLoadingMoreView(true);
        sysAdapter = new MessageAdapter(sysRecyclerView, context, this);
        sysAdapter.setData(sysMessages);
        sysAdapter.setOnRVItemClickListener(this);
        sysRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        sysRecyclerView.setAdapter(sysAdapter);
    }


    /**
     * 个人消息通知初始化
     */
    private void initUserPage() {
        userRefreshLayout = (BGARefreshLayout) userPageView.findViewById(R.id.my_partner_refresh);
        userMessageAllText = (TextView) userPageView.findViewById(R.id.message_all);
        userRecyclerView = (RecyclerView) userPageView.findViewById(R.id.my_partner_recycle);
        userLoadFailLayout = (LinearLayout) userPageView.findViewById(R.id.load_fail_ll);
        userLoadFailText = (TextView) userPageView.findViewById(R.id.load_fail_tv);
        userLoadFailButton = (Button) userPageView.findViewById(R.id.load_fail_btn);
        userNoMessageImage = (ImageView) userPageView.findViewById(R.id.load_no_message);
        userRefreshLayout.setDelegate(this);
        userMessageAllText.setOnClickListener(this);
        refreshViewHolder = new RefreshViewHolder(context, true, true);
        userRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        userRefreshLayout.setIsShowLoadingMoreView(true);
        userAdapter = new MessageAdapter(userRecyclerView, context, this);
        userAdapter.setData(userMessages);
        userAdapter.setOnRVItemClickListener(this);
        userRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        userRecyclerView.setAdapter(userAdapter);
    }

    /**
     * 初始化两个页面的View及标题
     */
    private void initPageViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (pageViews == null) {
            pageViews = new ArrayList<>();
        }
        // Both pages inflate the same layout, so the child ids are identical. Views must be looked
        // up through sysPageView or userPageView, never through the activity.
        sysPageView = inflater.inflate(R.layout.message_recycle, null);
        userPageView = inflater.inflate(R.layout.message_recycle, null);
        pageViews.add(sysPageView);
        pageViews.add(userPageView);
        if (pageTitles == null) {
            pageTitles = new ArrayList<String>();
            pageTitles.add("系统通知");
            pageTitles.add("消息通知");
        }
        initViewPager();
    }

    /**
     * 初始化ViewPager及TabCursorView
     */
    private void initViewPager() {
        pagerAdapter = new ViewListPagerAdapter(pageViews, pageTitles);
        my_partner_viewpager.setAdapter(pagerAdapter);
        my_partner_viewpager.setCurrentItem(0);
        my_partner_viewpager.setOnPageChangeListener(new PageChangeListener());
        tab_layout.setTabsFromPagerAdapter(my_partner_viewpager.getAdapter());
        tab_layout.setTabMode(TabLayout.MODE_FIXED);
        custom_indicator.setupWithTabLayout(tab_layout);
        custom_indicator.setupWithViewPager(my_partner_viewpager);
    }

    // 各页面切换监听
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // currentPage drives page-number bookkeeping and currentTabIndex drives request and
            // item routing. Both are kept equal here and must stay in sync.
            currentPage = position;
            currentTabIndex = position;
            refreshCurrentPage();
            LogUtil.logError("FindMainFragment", "currentPage = " + position);
        }
    }

    /**
     * 更新当前页码
     * action = 0：加载更多（页码加一）
     * action = 1：回退一页
     * action = 2：重置为第一页
     *
     * @param action 更新方式
     */
    private void updatePageNumber(int action) {
        if (currentPage == 0) {
            if (action == 0) {
                sysPage++;
            } else if (action == 1) {
                if (sysPage > 1) {
                    sysPage--;
                }
            } else if (action == 2) {
                sysPage = 1;
            }
        } else if (currentPage == 1) {
            if (action == 0) {
                userPage++;
            } else if (action == 1) {
                if (userPage > 1) {
                    userPage--;
                }
            } else if (action == 2) {
                userPage = 1;
            }
        }
    }

    /**
     * 刷新当前页
     */
    private void refreshCurrentPage() {
        switch (currentTabIndex) {
            case 0:
                if (!sysLoaded) {
                    loadMessages(0, sysPage);
                }
                break;
            case 1:
                if (!userLoaded) {
                    loadMessages(0, userPage);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns 1 for any tab index other than 0 or 1.
     */
    private int getCurrentPage() {
        int page = 1;
        switch (currentPage) {
            case 0:
                page = sysPage;
                break;
            case 1:
                page = userPage;
                break;
            default:
                break;
        }
        return page;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_all:
                showProgressDialog(this);
                markAllRead();
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * 开始刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
        // Pull-to-refresh always restarts from page 1 and replaces the list (refresh = 0).
        updatePageNumber(2);
        loadMessages(0, getCurrentPage());
    }

    /**
     * 加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page is advanced before the "has more" check, and it is rolled back when false is
        // returned, so a load-more attempt with the flag unset leaves the counter as it was.
        updatePageNumber(0);
        if (currentPage == 0) {
            if (sysHasMore) {
                loadMessages(1, getCurrentPage());
                return true;
            } else {
                updatePageNumber(1);
                return false;
            }
        } else {
            if (userHasMore) {
                loadMessages(1, getCurrentPage());
                return true;
            } else {
                updatePageNumber(1);
                return false;
            }
        }
    }

    /***
     * item点击事件（查看消息详情）
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View view, int position) {
        if (currentTabIndex == 0) {
            // getIsRead is compared with the string "false", so a null value throws here. The
            // local badge count goes down by one without a server call, and the detail screen is
            // opened either way.
            if (sysMessages.get(position).getIsRead().equals("false")) {
                sysUnreadCount = sysUnreadCount - 1;
                xt_msgCount.setText("" + sysUnreadCount);
                sysMessages.get(position).setIsRead("true");
                sysAdapter.notifyItemChanged(position);
            }
            Intent intent = new Intent(context, MessageDetailActivity.class);
            intent.putExtra("msgID", sysMessages.get(position).getMsgID());
            // Both tabs send msgType "1", so MessageDetailActivity always loads the message
            // endpoint, never the strategy one.
            intent.putExtra("msgType", "1");
            startActivity(intent);
        } else if (currentTabIndex == 1) {
            if (userMessages.get(position).getIsRead().equals("false")) {
                userUnreadCount = userUnreadCount - 1;
                gr_msgCount.setText("" + userUnreadCount);
                userMessages.get(position).setIsRead("true");
                userAdapter.notifyItemChanged(position);
            }
            Intent intent = new Intent(this, MessageDetailActivity.class);
            intent.putExtra("msgID", userMessages.get(position).getMsgID());
            intent.putExtra("msgType", "1");
            startActivity(intent);
        }
    }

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
    public void urlRequestEnd(CallBackResult callBackResult) {
        dismissProgressDialog();
        // Only the system reply updates both unread counters. The user reply updates only the
        // personal badge text, not userUnreadCount.
        if (callBackResult.requestAction == 10043) { //系统消息
            if (callBackResult.payload != null) {
                sysLoadFailLayout.setVisibility(View.GONE);
                if (callBackResult.refresh == 0) {
                    sysLoaded = true;
                    MessageBean messageBean = (MessageBean) callBackResult.payload;
                    // Integer.parseInt throws NumberFormatException if the count is null or not
                    // numeric. A badge is hidden only when the text is exactly "0".
                    sysUnreadCount = Integer.parseInt(messageBean.getSysNum());
                    userUnreadCount = Integer.parseInt(messageBean.getUserNum());
                    if (!"0".equals(messageBean.getSysNum())) {
                        xt_msgCount.setVisibility(View.VISIBLE);
                        xt_msgCount.setText(messageBean.getSysNum());
                    } else {
                        xt_msgCount.setVisibility(View.GONE);
                    }
                    if (!"0".equals(messageBean.getUserNum())) {
                        gr_msgCount.setVisibility(View.VISIBLE);
                        gr_msgCount.setText(messageBean.getUserNum());
                    } else {
                        gr_msgCount.setVisibility(View.GONE);
                    }
                    List<MessageBean.MessageBody> messages = messageBean.getList();
                    sysMessages.clear();
                    sysMessages.addAll(messages);
                    updateSysList(messages, 0);
                    sysRefreshLayout.endRefreshing();
                } else if (callBackResult.refresh == 1) {
                    List<MessageBean.MessageBody> messages = ((MessageBean) callBackResult.payload).getList();
                    updateSysList(messages, 1);
                    sysRefreshLayout.endLoadingMore();
                }
            } else {
                urlRequestException(callBackResult);
                showToast(callBackResult.errInfo);
            }
        } else if (callBackResult.requestAction == 10044) {  //用户消息
            if (callBackResult.payload != null) {
                userLoadFailLayout.setVisibility(View.GONE);
                if (callBackResult.refresh == 0) {
                    userLoaded = true;
                    MessageBean messageBean = (MessageBean) callBackResult.payload;
                    List<MessageBean.MessageBody> messages = messageBean.getList();
                    if (!"0".equals(messageBean.getUserNum())) {
                        gr_msgCount.setVisibility(View.VISIBLE);
                        gr_msgCount.setText(messageBean.getUserNum());
                    } else {
                        gr_msgCount.setVisibility(View.GONE);
                    }
                    userMessages.clear();
                    userMessages.addAll(messages);
                    updateUserList(messages, 0);
                    userRefreshLayout.endRefreshing();
                } else if (callBackResult.refresh == 1) {
                    List<MessageBean.MessageBody> messages = ((MessageBean) callBackResult.payload).getList();
                    updateUserList(messages, 1);
                    userRefreshLayout.endLoadingMore();
                }
            } else {
                urlRequestException(callBackResult);
                showToast(callBackResult.errInfo);
            }
        } else if (callBackResult.requestAction == 100054) {
            // On success, a spinner is shown again and the current tab is reloaded from page 1,
            // which refreshes the badges and read flags.
            if (callBackResult.code) {
                showProgressDialog(this);
                updatePageNumber(2);
                loadMessages(0, getCurrentPage());
            } else {
                showToast(callBackResult.errInfo);
            }
        }
    }

    @Override
    public void urlRequestException(CallBackResult callBackResult) {
        // A first-load failure shows the failure layout and hides its retry button. A load-more
        // failure stops the footer and rolls back the page number that was already advanced.
        if (callBackResult.requestAction == 10043) {
            if (callBackResult.refresh == 0) {
                sysRefreshLayout.endRefreshing();
                sysLoadFailText.setText("加载失败");
                sysLoadFailText.setVisibility(View.VISIBLE);
                sysLoadFailButton.setVisibility(View.GONE);
                sysNoMessageImage.setImageResource(R.mipmap.fail_to_load);
                sysLoadFailLayout.setVisibility(View.VISIBLE);
            } else {
                updatePageNumber(1);
                sysRefreshLayout.endLoadingMore();
            }
        } else if (callBackResult.requestAction == 10044) {
            if (callBackResult.refresh == 0) {
                userRefreshLayout.endRefreshing();
                userLoadFailText.setText("加载失败");
                userLoadFailButton.setVisibility(View.GONE);
                userLoadFailText.setVisibility(View.VISIBLE);
                userNoMessageImage.setImageResource(R.mipmap.fail_to_load);
                userLoadFailLayout.setVisibility(View.VISIBLE);
            } else {
                updatePageNumber(1);
                userRefreshLayout.endLoadingMore();
            }
        }
        showToast(getResources().getString(R.string.load_fail));
        dismissProgressDialog();
    }

    private void updateSysList(List<MessageBean.MessageBody> list, int mode) {
        if (mode == 0) {
            sysRefreshLayout.endRefreshing();
            // A non-empty first page sets the "has more" flag. An empty one shows the empty-state
            // image and tries to step the page back, which has no effect at page 1.
            if (list != null && list.size() > 0) {
                sysAdapter.clear();
                sysAdapter.addNewData(list);
                sysRecyclerView.scrollToPosition(0);
                sysHasMore = true;
            } else {
                sysLoadFailText.setVisibility(View.GONE);
                sysLoadFailButton.setVisibility(View.GONE);
                sysNoMessageImage.setImageResource(R.drawable.all_nothing);
                sysLoadFailLayout.setVisibility(View.VISIBLE);
                updatePageNumber(1);
            }
        } else {
            sysRefreshLayout.endLoadingMore();
            if (list != null && list.size() > 0) {
                sysAdapter.addMoreData(list);
            } else {
                updatePageNumber(1);
                showToast("没有更多数据");
            }
        }
    }

    private void updateUserList(List<MessageBean.MessageBody> list, int mode) {
        if (mode == 0) {
            userRefreshLayout.endRefreshing();
            if (list != null && list.size() > 0) {
                userAdapter.clear();
                userAdapter.addNewData(list);
                userRecyclerView.scrollToPosition(0);
                userHasMore = true;
            } else {
                updatePageNumber(1);
                userLoadFailText.setVisibility(View.GONE);
                userLoadFailButton.setVisibility(View.GONE);
                userNoMessageImage.setImageResource(R.drawable.all_nothing);
                userLoadFailLayout.setVisibility(View.VISIBLE);
            }
        } else {
            userRefreshLayout.endLoadingMore();
            if (list != null && list.size() > 0) {
                userAdapter.addMoreData(list);
            } else {
                updatePageNumber(1);
                showToast("没有更多数据");
            }
        }
    }
}
