/*
 * Binds each FenrunBean to one activate_reward_item row of a BGA recycler list. It shows the
 * reward with a plus prefix, the present and achieve dates cut at the first space, and the name,
 * phone and serial number. A missing date shows a fixed placeholder instead.
 */
package com.calderen.partner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.calderen.partner.R;
import com.calderen.partner.bean.FenrunBean;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

public class ActivateRewardAdapter extends BGARecyclerViewAdapter<FenrunBean> {

    Context context;


    public ActivateRewardAdapter(RecyclerView recyclerView,Context context) {
        super(recyclerView,R.layout.activate_reward_item);
        this.context=context;



    }


    @Override
    protected void fillData(BGAViewHolderHelper helper, int position,FenrunBean item) {

        helper.getTextView(R.id.activate_reward_item_money).setText("+ "+item.getReward());
        String time=item.getPresentDate();
        if(item.getPresentDate()!=null) {
            // Only the text before the first space is shown. For example, "A B" shows "A", and a
            // date without a space shows whole.
            helper.getTextView(R.id.activate_reward_item_time).setText(time.split(" ")[0]);
        }else
        {
            // A null present date gets the placeholder text, because splitting it would throw.
            helper.getTextView(R.id.activate_reward_item_time).setText("无");

        }
        if(item.getAchieveDate()!=null)
        {
            // The achieve date is trimmed the same way as the present date, after its own null
            // check.
            helper.getTextView(R.id.activate_reward_item_jh_time).setText(item.getAchieveDate().split(" ")[0]);
        }else
        {
            helper.getTextView(R.id.activate_reward_item_jh_time).setText("无");

        }
        helper.getTextView(R.id.activate_reward_item_name).setText(item.getName());

        helper.getTextView(R.id.activate_reward_item_tel).setText(item.getTel());
        helper.getTextView(R.id.activate_reward_item_machineNum).setText(item.getSn());

    }
}
