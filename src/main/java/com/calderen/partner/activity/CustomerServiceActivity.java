/*
 * Customer service screen. After binding, it fills the labels from stored preferences and opens a
 * fixed web chat page in AdvOpenActivity when zxkf is tapped; the back view closes it.
 */
package com.calderen.partner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderen.partner.R;
import com.calderen.partner.base.BaseActivity;
import com.calderen.partner.utils.SpUtil;

public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.kf_tv1)
    TextView kf_tv1;
    @Bind(R.id.kf_wxNum)
    TextView kf_wxNum;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.customer_service);
        ButterKnife.bind(this);
        initView();
    }
    private void initView() {
        title_name.setText("客服中心");
        // Both preference reads default to an empty string, so with nothing stored the first label
        // shows only its prefix text and the second is blank.
        kf_tv1.setText("推荐人："+SpUtil.getInstance().getString(SpUtil.PrefKey.TJ_USER,""));
        kf_wxNum.setText(SpUtil.getInstance().getString(SpUtil.PrefKey.TJ_USERNUM,""));
    }

    @OnClick({R.id.zxkf, R.id.title_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.zxkf:
                Intent intent=new Intent(this, AdvOpenActivity.class);
                // The chat address is passed as the adv_url extra, and this screen stays on the
                // back stack beneath the opened one.
                intent.putExtra("adv_url","http://p.qiao.baidu.com/cps/chat?siteId=SITE_ID&userId=USER_ID");
                startActivity(intent);
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }
}
