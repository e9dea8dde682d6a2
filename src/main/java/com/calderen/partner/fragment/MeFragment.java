/*
 * Drives the account screen. After inflating and binding the layout, it fills static labels from
 * stored preferences and requests the message count from the server. Every resume redraws the
 * name, avatar and verification badge from preferences. The count is reloaded only if the message
 * list was opened since the last load. The reply arrives in urlRequestEnd, which sets the count
 * badge and fills the scrolling notice view with message titles. Row taps all pass through
 * onClick, which opens a screen chosen by view id or dials a stored number.
 */
package com.calderen.partner.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderen.partner.R;
import com.calderen.partner.activity.AdvOpenActivity;
import com.calderen.partner.activity.BindCardActivity;
import com.calderen.partner.activity.ChangePwdActivity;
import com.calderen.partner.activity.MessageActivity;
import com.calderen.partner.activity.MyMachine;
import com.calderen.partner.activity.MyMerchants;
import com.calderen.partner.activity.MyOrder;
import com.calderen.partner.activity.MyPartner;
import com.calderen.partner.activity.RealnameActivity;
import com.calderen.partner.activity.SettingActivity;
import com.calderen.partner.activity.WithdrawalRecordActivity;
import com.calderen.partner.base.BaseFragment;
import com.calderen.partner.bean.MessageBean;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;
import com.calderen.partner.utils.SpUtil;
import com.calderen.partner.utils.RecyclerUtils;
import com.calderen.partner.utils.image.ImageLoader;
import com.calderen.partner.utils.image.ImageTransform;
import com.calderen.partner.view.MarqueeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The fragment serves both as the click handler reached through the binder and as the listener
 * passed to RequestDispatcher, whose replies come back to urlRequestEnd.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener, UrlRequestListener {

    /**
     * These fields are null until ButterKnife.bind runs in onCreateView.
     */
    @Bind(R.id.xt_msgCount)
    TextView xt_msgCount;

    @Bind(R.id.me_xxtz)
    MarqueeView me_xxtz;

    @Bind(R.id.me_name)
    TextView me_name;

    @Bind(R.id.me_face)
    ImageView me_face;

    @Bind(R.id.me_rl_tjr_name)
    TextView me_rl_tjr_name;

    @Bind(R.id.me_tjr)
    TextView me_tjr;

    @Bind(R.id.me_about_tv)
    TextView me_about_tv;

    @Bind(R.id.me_about_tv1)
    TextView me_about_tv1;

    @Bind(R.id.auth_status)
    TextView auth_status;

    // set when the message list is opened, so the count is reloaded on return
    private boolean refreshOnResume = false;

    /**
     * Inflating with a null parent means layout params from the root tag are not resolved against
     * container. bind must run before fillReferrerInfo and loadMessageCount, because both write to
     * the bound fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.main_me, null);
        ButterKnife.bind(this, v);
        fillReferrerInfo();
        loadMessageCount();
        return v;
    }

    /**
     * Missing preference keys default to an empty string, so the row can show just ":". For
     * example, a TJ_USER of "A" and a TJ_USERNUM of "123" show "A" and "A:123". The about label is
     * "About" (关于) plus the app name. The version label is "Version:" (版本:) plus
     * RecyclerUtils.getVersionName.
     */
    private void fillReferrerInfo() {
        me_about_tv1.setText("关于" + getResources().getString(R.string.app_name));
        me_tjr.setText(SpUtil.getInstance().getString(SpUtil.PrefKey.TJ_USER, ""));
        me_rl_tjr_name.setText(SpUtil.getInstance().getString(SpUtil.PrefKey.TJ_USER, "") + ":" + SpUtil.getInstance().getString(SpUtil.PrefKey.TJ_USERNUM, ""));
        me_about_tv.setText("版本:" + RecyclerUtils.getVersionName(getActivity()));
    }

    /**
     * onResume also runs on first display after onCreateView, and again each time the user comes
     * back, so edits made on other screens reappear here.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadUserProfile();
    }

    private void loadUserProfile() {
        me_name.setText(SpUtil.getInstance().getString(SpUtil.PrefKey.USER_NAMR, ""));
        ImageLoader.load(getActivity(), new ImageTransform(getActivity(), 5), SpUtil.getInstance().getString(SpUtil.PrefKey.AVATAR, ""), me_face, R.mipmap.ic_default);
        // Only the exact string "1" shows the badge; a missing key yields "" and hides it.
        if ("1".equals(SpUtil.getInstance().getString(SpUtil.PrefKey.ISREALNAME, ""))) {
            auth_status.setVisibility(View.VISIBLE);
        } else {
            auth_status.setVisibility(View.GONE);
        }
        // The flag is cleared once the request is sent, so later resumes do not repeat it until
        // the message row is tapped again.
        if (refreshOnResume) {
            loadMessageCount();
            refreshOnResume = false;
        }
    }

    /**
     * This id list must match the twelve click targets wired in the binder.
     */
    @OnClick({R.id.me_hhr, R.id.me_kf, R.id.me_jj, R.id.me_sh, R.id.me_dd, R.id.me_txjl,
            R.id.me_message, R.id.me_rl_tjr, R.id.me_changeCard,
            R.id.rl_authentication, R.id.rl_changePwd, R.id.rl_person})
    @Override
    public void onClick(View v) {
        // i is only needed by the support case, which must attach an extra before starting the
        // activity.
        Intent i = null;
        switch (v.getId()) {
            case R.id.me_hhr://我的合伙人
                startActivity(new Intent(getActivity(), MyPartner.class));
                break;
            case R.id.me_kf://在线客服
                // The chat page address is passed as the "adv_url" extra on the intent for
                // AdvOpenActivity.
                i = new Intent(getActivity(), AdvOpenActivity.class);
                i.putExtra("adv_url", "http://p.qiao.baidu.com/cps/chat?siteId=YOUR_SITE_ID&userId=YOUR_USER_ID");
                startActivity(i);
                break;
            case R.id.me_jj://我的机具
                startActivity(new Intent(getActivity(), MyMachine.class));
                break;
            case R.id.me_sh://我的商户
                startActivity(new Intent(getActivity(), MyMerchants.class));
                break;
            case R.id.me_dd://我的订单
                startActivity(new Intent(getActivity(), MyOrder.class));
                break;
            case R.id.me_txjl://提现记录
                startActivity(new Intent(getActivity(), WithdrawalRecordActivity.class));
                break;
            case R.id.me_message:
                // Reading messages can change the count, so the flag makes onResume reload it when
                // the user returns.
                refreshOnResume = true;
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.me_rl_tjr://推荐人
                callReferrer();
                break;
            case R.id.me_changeCard://变更提现卡
                startActivity(new Intent(getActivity(), BindCardActivity.class));
                break;
            case R.id.rl_authentication://实名认证
                startActivity(new Intent(getActivity(), RealnameActivity.class));
                break;
            case R.id.rl_changePwd://修改密码
                startActivity(new Intent(getActivity(), ChangePwdActivity.class));
                break;
            case R.id.rl_person://设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }

    private void loadMessageCount() {
        // Asks for page 1 of type "sys" with this fragment as listener. The reply carries 10021
        // back in requestAction, which is how urlRequestEnd recognizes it.
        Map<String, String> map = HttpApi.typePageParams("sys", 1);
        RequestDispatcher.getInstance().dispatch(getActivity(), map, this, 10021, 2, 1);
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // Any other action code, or a null payload, leaves the badge and notices untouched. The
        // cast assumes action 10021 always yields a MessageBean.
        if (result.requestAction == 10021) {
            if (result.payload != null) {
                MessageBean bean = (MessageBean) result.payload;
                List<MessageBean.MessageBody> list = bean.getList();
                // Both counts must parse as decimal integers. For example, "3" and "2" show a
                // badge of "5", while "0" and "0" hide the badge.
                int count = Integer.parseInt(bean.getSysNum()) + Integer.parseInt(bean.getUserNum());
                if (count == 0) {
                    xt_msgCount.setVisibility(View.GONE);
                } else {
                    xt_msgCount.setVisibility(View.VISIBLE);
                    xt_msgCount.setText(count + "");
                }
                showNotices(list);
            }
        }
    }

    /**
     * Failures are ignored, so the badge and notices keep whatever they showed before.
     */
    @Override
    public void urlRequestException(CallBackResult callBackResult) {
    }

    /**
     * Titles keep the order of the list. A null or empty list passes null to showNotices rather
     * than an empty list.
     */
    private void showNotices(List<MessageBean.MessageBody> list) {
        List<String> titles = null;
        if (list != null && list.size() > 0) {
            titles = new ArrayList<String>();
            for (MessageBean.MessageBody body : list) {
                titles.add(body.getTitle());
            }
        }
        me_xxtz.showNotices(titles);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. If no
     * number is stored, the URI is just "tel:".
     */
    private void callReferrer() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + SpUtil.getInstance().getString(SpUtil.PrefKey.TJ_USERNUM, "")));
        startActivity(intent);
    }
}
