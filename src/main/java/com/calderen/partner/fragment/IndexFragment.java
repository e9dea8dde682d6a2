/*
 * Loads home-page data under action 10014 and shows it in a list whose adapter is rebuilt from
 * each answer. The request runs on creation, from the retry button, and in onResume when the
 * AVATARSTATUS1 preference reads "0"; that preference is then set back to "1". Each answer with a
 * payload also stores its avatar value in preferences before the list is rebuilt.
 */
package com.calderen.partner.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderen.partner.R;
import com.calderen.partner.adapter.IndexAdapter;
import com.calderen.partner.base.BaseFragment;
import com.calderen.partner.bean.IndexAllBean;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;
import com.calderen.partner.utils.FullyLinearLayoutManager;
import com.calderen.partner.utils.SpUtil;

import java.util.Map;

public class IndexFragment extends BaseFragment implements View.OnClickListener,UrlRequestListener{

    @Bind(R.id.index_all_recycle) RecyclerView index_all_recycle;
    @Bind(R.id.load_fail_ll) LinearLayout load_fail_ll;

    private Context context;
    private IndexAdapter adapter;
    private FullyLinearLayoutManager layoutManager;
    private IndexAllBean data = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_index, null);
        ButterKnife.bind(this,view);
        context = getActivity();
        // The loading dialog shown here is dismissed by either callback.
        showLoading(context);
        initLayout();
        loadData(1);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The default "1" means an absent key triggers no reload. The flag goes back to "1" right
        // after the request is sent, before any answer, so a failed reload is not repeated on the
        // next resume.
        if("0".equals(SpUtil.getInstance().getString(SpUtil.PrefKey.AVATARSTATUS1,"1"))){
            loadData(1);
            SpUtil.getInstance().putString(SpUtil.PrefKey.AVATARSTATUS1,"1");
        }
    }

    private void initLayout() {
        // Only the layout manager is set up here; the adapter is attached once data arrives.
        layoutManager = new FullyLinearLayoutManager(context);
        index_all_recycle.setLayoutManager(layoutManager);
    }

    /**
     * 加载首页数据
     */
    private void loadData(int page) {
        Map<String,String> map = HttpApi.userParams();
        RequestDispatcher.getInstance().dispatch(context, map, this, 10014,2,page);
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        load_fail_ll.setVisibility(View.GONE);
        if (result.requestAction == 10014) {
            if (result.payload != null) {
                IndexAllBean bean = (IndexAllBean)result.payload;
                SpUtil.getInstance().putString(SpUtil.PrefKey.AVATAR,bean.getAvatar());
                data = bean;
                // A new adapter is built around each bean rather than updating the old one, so the
                // list always shows the latest answer.
                adapter = new IndexAdapter(data,context,getActivity());
                index_all_recycle.setAdapter(adapter);
            }else{
                showToast(context, result.errInfo);
            }
            // Runs for both payload and error answers.
            dismissLoading();
        }
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        dismissLoading();
        // The failure panel's button calls loadData(1) through onClick.
        load_fail_ll.setVisibility(View.VISIBLE);
        showToast(context, context.getResources().getString(R.string.load_fail));
    }

    @OnClick(R.id.load_fail_btn)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.load_fail_btn:
                loadData(1);
                break;

        }
    }
}
