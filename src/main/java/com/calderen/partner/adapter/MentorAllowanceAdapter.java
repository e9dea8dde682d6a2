/*
 * Binds one profit-share row per FenrunBean: the profit after a "+ " sign, the amount after "¥ ",
 * then the name and phone, each taken from the bean as it is.
 */
package com.calderen.partner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.calderen.partner.R;
import com.calderen.partner.bean.FenrunBean;

public class MentorAllowanceAdapter extends BGARecyclerViewAdapter<FenrunBean> {
    Context context;

    public MentorAllowanceAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, R.layout.mentor_allowance_item);
        this.context = context;
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolder, int i, FenrunBean fenrunBean) {
        // The sign and currency are joined as plain text, and no rounding or formatting happens
        // here.
        viewHolder.getTextView(R.id.mentor_allowance_item_money).setText("+ "+fenrunBean.getProfit());
        viewHolder.getTextView(R.id.mentor_allowance_item_jyl).setText("¥ "+fenrunBean.getMoney());
        viewHolder.getTextView(R.id.mentor_allowance_item_name).setText(fenrunBean.getName());
        viewHolder.getTextView(R.id.mentor_allowance_item_tel).setText(fenrunBean.getTel());

    }
}
