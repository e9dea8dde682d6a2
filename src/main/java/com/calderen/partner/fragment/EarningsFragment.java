/*
 * Shows a partner's earnings for one platform at a time and lets the user switch platforms.
 * Creation first requests the platform list (action 10029). When that answer has entries, the
 * first one becomes the current channel and name, the earnings request (action 10005) is sent for
 * it, and the picker is built over the same list. Both answers come back through urlRequestEnd,
 * which fills the totals and the type rows. A picker choice updates channel and platformName and
 * requests earnings again. channel is shared state read by the withdrawal button and by row
 * clicks, and loaded decides whether showing the hidden tab fetches again.
 */
package com.calderen.partner.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.calderen.partner.R;
import com.calderen.partner.activity.AdvOpenActivity;
import com.calderen.partner.activity.BindCardActivity;
import com.calderen.partner.activity.MentorAllowanceActivity;
import com.calderen.partner.activity.RealnameActivity;
import com.calderen.partner.activity.WithdrawalActivity;
import com.calderen.partner.adapter.EarningAdapter;
import com.calderen.partner.base.BaseFragment;
import com.calderen.partner.bean.EarningBean;
import com.calderen.partner.bean.SyPlatformBean;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;
import com.calderen.partner.utils.FullyLinearLayoutManager;
import com.calderen.partner.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EarningsFragment extends BaseFragment implements View.OnClickListener, BGAOnRVItemClickListener, UrlRequestListener{

    @Bind(R.id.title_back) LinearLayout title_back;
    @Bind(R.id.title_name) TextView title_name;
    @Bind(R.id.tv_ljsr) TextView tv_ljsr;
    @Bind(R.id.sy_zhye) TextView sy_zhye;
    @Bind(R.id.sy_zs) TextView sy_zs;
    @Bind(R.id.sy_hhr) TextView sy_hhr;
    @Bind(R.id.sy_recyclew) RecyclerView sy_recyclew;
    @Bind(R.id.platform_tv) TextView platform_tv;
    @Bind(R.id.load_fail_ll) LinearLayout load_fail_ll;

    private Context context;
    private EarningAdapter adapter;
    private FullyLinearLayoutManager layoutManager;
    private OptionsPickerView pickerView;

    /**
     * Backing list handed to the adapter once; showTypes refills this same list in place, and row
     * clicks index into it by position.
     */
    private List<EarningBean.SyType> types = new ArrayList<>();
    /**
     * Backs both the picker and the emptiness check in onClick; each 10029 answer with a payload
     * clears and refills it.
     */
    private List<SyPlatformBean> platforms = new ArrayList<>();
    String profit;
    String wallet;
    String explainUrl;//说明页链接
    /**
     * channel and platformName hold the current platform: both are set from the first list entry
     * on load and from the picker on selection.
     */
    String channel;
    String platformName;

    /**
     * Set true only by an earnings answer with a payload, and reset to false by any request
     * failure.
     */
    boolean loaded = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_earning, null);
        // Binding must come before initViews, which reads the bound views.
        ButterKnife.bind(this,view);
        // The loading dialog is dismissed by an earnings response, by an error answer for the
        // platform list or by a request failure; an empty platform list leaves it showing.
        showLoading(getActivity());
        context = getActivity();
        initViews();
        // Earnings are not requested here, because the request needs a channel, which comes from
        // the platform list answer.
        loadPlatforms();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The argument is the hidden flag, so the reload runs when the tab is shown again, and only
        // while earnings have not loaded successfully.
        if (!hidden){
            if(!loaded){
                loadPlatforms();
            }
        }
    }


    private void initPicker() {
        // Only the first-column index is read, and it indexes platforms, the same list given to
        // setPicker. For example, picking the second entry sets channel from platforms.get(1) and
        // requests that platform's earnings with the loading dialog shown.
        pickerView = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                channel = platforms.get(options1).getChannel();
                platformName=platforms.get(options1).getPickerViewText();
                platform_tv.setText(platformName);
                // The dialog is dismissed by urlRequestEnd or urlRequestException.
                showLoading(getActivity());
                loadEarnings(channel);
            }
        }).setTextColorCenter(getResources().getColor(R.color.tv_color))
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView  tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView  tvConmmit = (TextView) v.findViewById(R.id.tv_complete);
                        tvConmmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.returnData();
                                pickerView.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener(){
                                                        @Override
                                                        public void onClick(View v) {
                                                            pickerView.dismiss();
                                                        }
                                                    }
                        );
                    }
                })

                .isDialog(true).build();
        pickerView.setPicker(platforms);
    }

    private void initViews() {
        // On this screen the title bar shows platform_tv and hides the back button.
        platform_tv.setVisibility(View.VISIBLE);
        title_back.setVisibility(View.GONE);
        title_name.setText("我的收益");
        adapter = new EarningAdapter(sy_recyclew,this,context);
        adapter.setData(types);
        adapter.setOnRVItemClickListener(this);
        // The list never scrolls vertically by itself, and with nested scrolling also off, the
        // list does not take scroll gestures for itself.
        layoutManager = new FullyLinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        sy_recyclew.setHasFixedSize(true);
        sy_recyclew.setNestedScrollingEnabled(false);
        sy_recyclew.setLayoutManager(layoutManager);
        sy_recyclew.setAdapter(adapter);
    }

    //加载平台收益

    private void loadEarnings(String channel) {
        // The earnings answer returns through urlRequestEnd under action 10005.
        Map<String,String> map= HttpApi.channelParams(channel);
        RequestDispatcher.getInstance().dispatch(context, map, this, 10005,2,1);
    }

    //加载平台总类

    private void loadPlatforms() {
       // The platform list request sends an empty parameter map; its answer returns under action
       // 10029.
       HashMap<String,String> map=new HashMap<>();
        RequestDispatcher.getInstance().dispatch(context, map, this, 10029,2,1);
    }




    /**
     * platform_tv opens the picker only once platforms has entries, since pickerView is built only
     * when a non-empty list arrives.
     */
    @Override
    @OnClick({R.id.title_right, R.id.sy_tx, R.id.load_fail_btn, R.id.platform_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.platform_tv:
                if(platforms.size()!=0){
                    pickerView.show();
                }else{
                    showToast(context,"网络好像有点问题,请稍后再试");
                }

                break;
            case R.id.title_right:
                // explainUrl comes from the last earnings answer, so until one arrives this button
                // only shows a toast.
                if(explainUrl==null||"".equals(explainUrl)){
                    showToast(context,"网络好像有点问题，请稍后再试吧");
                }else{
                    Intent intent = new Intent(getActivity(), AdvOpenActivity.class);
                    intent.putExtra("adv_url",explainUrl);
                    startActivity(intent);
                }
                break;
            case R.id.sy_tx:
                // The two preference values are compared as strings in a fixed order: ISREALNAME
                // "1" opens real-name entry and "2" shows a waiting toast; only after that does
                // ISBANKCARD "false" open card binding. Any other pair, including both empty by
                // default, goes to withdrawal with the current channel. So "1" with "false" opens
                // RealnameActivity, not BindCardActivity.
                String tabRealname= SpUtil.getInstance().getString(SpUtil.PrefKey.ISREALNAME, "");
                String tabBankCard= SpUtil.getInstance().getString(SpUtil.PrefKey.ISBANKCARD, "");
                if("1".equals(tabRealname)){
                    startActivity(new Intent(getActivity(), RealnameActivity.class));
                }else if("2".equals(tabRealname)){
                    showToast(context,"您的实名信息正在审核中,请耐心等待");
                }else if("false".equals(tabBankCard)){
                    startActivity(new Intent(getActivity(), BindCardActivity.class));
                }else{
                    Intent intent = new Intent(getActivity(), WithdrawalActivity.class);
                    intent.putExtra("channel",channel);
                    startActivity(intent);
                }
                break;
            case R.id.load_fail_btn:
                // Retry starts again from the platform list, whose answer then requests earnings.
                loadPlatforms();
                break;
        }
    }


    @Override
    public void urlRequestEnd(CallBackResult result) {
        // Any answer, whether it carries a payload or an error, hides the failure panel.
        load_fail_ll.setVisibility(View.GONE);
        if (result.requestAction == 10005) {
            if (result.payload != null) {
                loaded=true;
                EarningBean bean= (EarningBean) result.payload;
                explainUrl=bean.getExplain();
                // platform_tv is refreshed here so its text names the platform whose earnings just
                // arrived.
                platform_tv.setText(platformName);
                tv_ljsr.setText("¥ "+bean.getProfit());
                sy_zhye.setText("账户余额 ¥ "+bean.getWallet());
                sy_zs.setText("¥ "+bean.getMoneyMe());
                sy_hhr.setText("¥ "+bean.getMoneyAgent());
                profit=bean.getProfit();
                wallet=bean.getWallet();
                // showTypes keeps the previous rows when the answer's list is null or empty.
                showTypes(bean.getList());
                dismissLoading();
            } else {
                // A null payload shows the error; loaded stays false.
                showToast(context, result.errInfo);
                dismissLoading();
            }
        }else if(result.requestAction == 10029){
            if (result.payload != null) {
                // For this action the payload is cast to a platform list without a check.
                List<SyPlatformBean> platformList=(List<SyPlatformBean>)result.payload;
                platforms.clear();
                platforms.addAll(platformList);
                // An empty list leaves channel and platformName as they were and builds no picker.
                // Each non-empty answer sends a new earnings request and builds a new picker over
                // the refreshed list.
                if (!platforms.isEmpty()) {
                    platformName=platforms.get(0).getName();
                    channel=platforms.get(0).getChannel();
                    loadEarnings(channel);
                    initPicker();
                }
            } else {
                showToast(context, result.errInfo);
                dismissLoading();
            }
        }
    }

    private void showTypes(List<EarningBean.SyType> types) {
        if(types!=null&&types.size()>0){
            this.types.clear();
            this.types.addAll(types);
            // The adapter keeps the same list object, and notifyDataSetChanged redraws every row
            // from it.
            adapter.setData(this.types);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // Besides showing the retry panel, clearing loaded makes the tab fetch again the next time
        // it is shown.
        showToast(context, "网络好像有点问题，清稍后再试");
        load_fail_ll.setVisibility(View.VISIBLE);
        loaded=false;
        dismissLoading();
    }


    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        Intent intent=new Intent(context, MentorAllowanceActivity.class);
        intent.putExtra("type",types.get(position).getType());
        intent.putExtra("name",types.get(position).getText());
        intent.putExtra("channel",channel);
        context.startActivity(intent);
    }
}
