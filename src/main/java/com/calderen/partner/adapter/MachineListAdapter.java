/*
 * Binds one machine record per row: serial number, amount, withdrawal and closing dates, and
 * activation state. A non-empty activation date shows that date and "已激活" in tv_color. Otherwise
 * the date view is hidden and both the title and the status read "未激活" in gray_136.
 */
package com.calderen.partner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.calderen.partner.R;
import com.calderen.partner.bean.MachineBean;

public class MachineListAdapter extends BGARecyclerViewAdapter<MachineBean.MachineList> {
    Context context;
    String label;
    public MachineListAdapter(RecyclerView recyclerView, Context context,String label) {
        super(recyclerView, R.layout.machine_item);
        this.context=context;
        this.label=label;
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolder, int i, MachineBean.MachineList machineList) {
        viewHolder.getTextView(R.id.machine_item_jjh).setText(machineList.getMachineSN());
        // The amount is shown as returned after a "¥ " prefix, with no number formatting here.
        viewHolder.getTextView(R.id.machine_item_money).setText("¥ "+machineList.getMoney());
        if (machineList.getWithdrawDate()!=null&&!"".equals(machineList.getWithdrawDate())){
            // Keeps only the part before "T", e.g. "2020-01-05T10:00:00" shows as "2020-01-05". A
            // date without "T" shows whole.
            viewHolder.getTextView(R.id.machine_item_fx_time).setText(machineList.getWithdrawDate().split("T")[0]);
        }
        // Uses the same null-or-empty check and split at "T" as the withdrawal date above.
        if (machineList.getClosingDate()!=null&&!"".equals(machineList.getClosingDate())){
            viewHolder.getTextView(R.id.machine_item_jz_time).setText(machineList.getClosingDate().split("T")[0]);
        }

        // Both branches set visibility and text on the same views, so a recycled row switches
        // fully between activated and not activated.
        if (machineList.getActivationDate()!=null&&!"".equals(machineList.getActivationDate())){
            viewHolder.getTextView(R.id.machine_item_jh_time_title).setVisibility(View.VISIBLE);
            viewHolder.getTextView(R.id.machine_item_jh_time_title).setText("激活日期：");
            viewHolder.getTextView(R.id.machine_item_jh_time).setVisibility(View.VISIBLE);
            viewHolder.getTextView(R.id.machine_item_jh_time).setText(machineList.getActivationDate().split("T")[0]);
            viewHolder.getTextView(R.id.machine_item_jh_status).setText("已激活");
            viewHolder.getTextView(R.id.machine_item_jh_status).setTextColor(context.getResources().getColor(R.color.tv_color));
        }else{
            viewHolder.getTextView(R.id.machine_item_jh_time).setVisibility(View.GONE);
            // With no date, the title view is reused to show "未激活" while the date view stays
            // hidden.
            viewHolder.getTextView(R.id.machine_item_jh_time_title).setText("未激活");
            viewHolder.getTextView(R.id.machine_item_jh_status).setText("未激活");
            viewHolder.getTextView(R.id.machine_item_jh_status).setTextColor(context.getResources().getColor(R.color.gray_136));
        }
    }
}
