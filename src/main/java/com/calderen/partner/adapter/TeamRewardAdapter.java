/*
 * Binds each FenrunBean to a team_reward_item row: profit prefixed with a plus sign, a count in 台,
 * name and phone, and a title label chosen by the type string given at construction.
 */
package com.calderen.partner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.calderen.partner.R;
import com.calderen.partner.bean.FenrunBean;

public class TeamRewardAdapter extends BGARecyclerViewAdapter<FenrunBean>{

    Context context;
    String type;
    public TeamRewardAdapter(RecyclerView recycleview, Context context,String type) {
        super(recycleview, R.layout.team_reward_item);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void fillData(BGAViewHolderHelper holder, int position, FenrunBean fenrunBean) {
        // Example: a profit of 12.5 shows as "+ 12.5".
        holder.getTextView(R.id.team_reward_item_status).setText("+ "+fenrunBean.getProfit());
        holder.getTextView(R.id.team_reward_item_num).setText(fenrunBean.getAct()+" 台");
        holder.getTextView(R.id.team_reward_item_name).setText(fenrunBean.getName());
        holder.getTextView(R.id.team_reward_item_tel).setText(fenrunBean.getTel());
        // Only the exact string "1" gets the 新增合伙人 label; any other value shows 来源 instead.
        if(type.equals("1")){
            holder.getTextView(R.id.team_reward_item_title).setText("新增合伙人:");
        }else{
            holder.getTextView(R.id.team_reward_item_title).setText("来源:");
        }
    }
}
