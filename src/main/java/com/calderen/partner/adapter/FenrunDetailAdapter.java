/*
 * Binds FenrunBean items to fenrundetail_item rows: profit with a "+ " prefix, money with a "¥ "
 * prefix, the time as given, the rate with a percent sign, and the merchant's name and phone.
 */
package com.calderen.partner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.calderen.partner.R;
import com.calderen.partner.bean.FenrunBean;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

public class FenrunDetailAdapter extends BGARecyclerViewAdapter<FenrunBean> {

    Context context;

    public FenrunDetailAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView,R.layout.fenrundetail_item);
        this.context=context;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, FenrunBean item) {
        helper.getTextView(R.id.fenrundetail_item_money).setText("+ "+item.getProfit());
        helper.getTextView(R.id.fenrundetail_item_jjl).setText("¥ "+item.getMoney());
        // The time is shown whole here, not cut at the first space.
        helper.getTextView(R.id.fenrundetail_item_time).setText(item.getTime());
        // The rate is shown as received plus "%", with no scaling; for example, 0.6 shows "0.6%".
        helper.getTextView(R.id.fenrundetail_item_rate).setText(item.getRate()+"%");
        helper.getTextView(R.id.fenrundetail_item_merchants_name).setText(item.getName());
        helper.getTextView(R.id.fenrundetail_item_merchants_tel).setText(item.getTel());

    }
}
