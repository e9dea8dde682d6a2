/*
 * Shows a paged card-usage guide list with a header image, driven by the pull-to-refresh and
 * load-more gestures of a BGARefreshLayout. Each gesture adjusts pageNumber and calls requestData
 * with flag 0 (replace the list) or 1 (append). urlRequestEnd branches on result.refresh with the
 * same two values and passes the body list to showData, which edits the bodies list the adapter
 * displays. On failure or an empty page, pageNumber is stepped back so the next load-more asks for
 * the same page again. The load_fail panel shows an error or empty state when the first page
 * fails.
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
import com.calderen.partner.adapter.IndexBodyAdapter;
import com.calderen.partner.base.BaseActivity;
import com.calderen.partner.bean.IndexBean;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;
import com.calderen.partner.utils.RecyclerUtils;
import com.calderen.partner.utils.image.ImageLoader;
import com.calderen.partner.view.RefreshViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HandleCardStrategyActivity extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, UrlRequestListener {

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.bk_refresh)
    BGARefreshLayout bk_refresh;
    @Bind(R.id.bk_recycle)
    RecyclerView bk_recycle;
    @Bind(R.id.load_fail_ll)
    LinearLayout load_fail_ll;
    @Bind(R.id.load_fail_tv)
    TextView load_fail_tv;
    @Bind(R.id.load_fail_btn)
    Button load_fail_btn;
    @Bind(R.id.Bk_img)
    ImageView Bk_img;

    private Context context;
    private RefreshViewHolder refreshViewHolder;
    private LinearLayoutManager layoutManager;
    private IndexBodyAdapter adapter;
    com.image.loader.ImageLoader imageLoader;

    /**
     * One-based page number sent with each request. It is reset to 1 on refresh, raised before a
     * load-more, and lowered again when that page fails or comes back empty.
     */
    private int pageNumber = 1;
    private List<IndexBean.Bodys> bodies = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.handle_card_strategy);
        ButterKnife.bind(this);
        showProgressDialog(this);
        context = this;
        initViews();

        // Flag 0 treats the first load like a refresh, so the result replaces the list and sets
        // the header image.
        requestData(0);
    }

    private void initViews() {
        title_name.setText("用卡攻略");
        imageLoader = new com.image.loader.ImageLoader(this);
        bk_refresh.setDelegate(this);
        refreshViewHolder = new RefreshViewHolder(context, true, true);
        bk_refresh.setRefreshViewHolder(refreshViewHolder);
        bk_refresh.setIsShowLoadingMoreView(true);  // 设置是否可翻页
        adapter = new IndexBodyAdapter(bk_recycle, context);
        adapter.setData(bodies);
        layoutManager = new LinearLayoutManager(context);
        bk_recycle.setLayoutManager(layoutManager);
        bk_recycle.setAdapter(adapter);
    }

    private void requestData(int flag) {
        Map<String, String> params = HttpApi.pageOnlyParams(pageNumber);

        // Action 10039 identifies this list request in the callbacks; flag picks replace (0) or
        // append (1) handling.
        RequestDispatcher.getInstance().dispatch(context, params, this, 10039, 2, flag);
    }

    @Override
    @OnClick({R.id.title_back, R.id.load_fail_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.load_fail_btn:
                // Retries with the current pageNumber and flag 0, so a success replaces the list.
                requestData(0);
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        pageNumber = 1;
        requestData(0);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        pageNumber++;
        requestData(1);
        // Returning true keeps the loading-more view shown until endLoadingMore is called from a
        // callback.
        return true;
    }

    @Override
    public void urlRequestStart(Object requestObj) {
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // Hides the error panel on any result, so a stale error or empty message does not stay
        // over new data.
        load_fail_ll.setVisibility(View.GONE);

        if (result.requestAction == 10039) {
            if (result.payload != null) {
                if (result.refresh == 0) {
                    IndexBean data = (IndexBean) result.payload;
                    List<IndexBean.Bodys> body = data.getBody();
                    ImageLoader.display(context,data.getHead(),Bk_img);
                    showData(body, 0);
                    bk_refresh.endRefreshing();
                } else if (result.refresh == 1) {
                    IndexBean data = (IndexBean) result.payload;
                    List<IndexBean.Bodys> body = data.getBody();
                    showData(body, 1);
                    bk_refresh.endLoadingMore();
                }
            } else {
                // A response with no payload is handled as a failure, which also rolls back
                // pageNumber for a load-more.
                urlRequestException(result);
                showToast(result.errInfo);
            }
            dismissProgressDialog();
        }
    }

    @Override
    public void urlRequestException(CallBackResult result) {

        if (result.requestAction == 10039) {
            if (result.refresh == 0) {
                bk_refresh.endRefreshing();
                load_fail_tv.setText("加载失败");
                load_fail_btn.setVisibility(View.VISIBLE);
                load_fail_ll.setVisibility(View.VISIBLE);
            } else {
                // Undoes the increment from onBGARefreshLayoutBeginLoadingMore. For example, a
                // failed request for page 3 leaves pageNumber at 2, so the next load-more asks for
                // page 3 again.
                pageNumber--;
                bk_refresh.endLoadingMore();
                showToast(getResources().getString(R.string.load_fail));
            }
            dismissProgressDialog();
        }
    }

    private void showData(List<IndexBean.Bodys> data, int flag) {
        int lastPosition = 0;
        if (data != null && data.size() > 0) {
            if (flag == 0) {
                bodies.clear();
            } else {
                // For an append, the old size is where the new items start. With 10 items and 10
                // more arriving, lastPosition is 10 and the list scrolls to the first new row.
                lastPosition = bodies.size();
            }
            bodies.addAll(data);
            adapter.setData(bodies);
            adapter.notifyDataSetChanged();

            if (lastPosition != 0) {
                RecyclerUtils.scrollToPosition(layoutManager, bk_recycle, lastPosition);
            }
        } else {
            // An empty first page shows the no-data message with the retry button hidden. An empty
            // later page only steps pageNumber back and shows a toast.
            if (pageNumber == 1) {
                adapter.setData(data);
                adapter.notifyDataSetChanged();
                load_fail_tv.setText("暂无数据");
                load_fail_btn.setVisibility(View.GONE);
                load_fail_ll.setVisibility(View.VISIBLE);
            }

            if (pageNumber > 1) {
                pageNumber--;
                showToast("没有更多数据");
            }
        }
    }

    @Override
    public void urlRequest(Object requestObj) {
    }

    @Override
    public void urlRequestAbort(Object requestObj) {
    }

}
