/*
 * Binds merchant rows with name, phone, number and amount as the bean returns them, and marks each
 * one as activated or not from its activation date.
 */
package com.calderen.partner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.calderen.partner.R;
import com.calderen.partner.bean.MyMerchantsBean;

public class MyMerchantsAdapter extends BGARecyclerViewAdapter<MyMerchantsBean.MerchantData> {
    Context context;

    public MyMerchantsAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, R.layout.my_merchants_item);
        this.context=context;
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolder, int i, MyMerchantsBean.MerchantData body) {
        viewHolder.getTextView(R.id.my_merchants_item_name).setText(body.getMerchantName());
        viewHolder.getTextView(R.id.my_merchants_item_tel).setText(body.getMerchantPhone());
        viewHolder.getTextView(R.id.my_merchants_item_num).setText(body.getNumber());
        viewHolder.getTextView(R.id.my_merchants_item_money).setText(body.getMoney());
        // Only an exactly empty date counts as not activated and uses gray_136. Any other value,
        // null included, shows "已激活" in theme_color, since "".equals(null) is false.
        if ("".equals(body.getActivationDate())){
            viewHolder.getTextView(R.id.my_merchants_item_statue).setText("未激活");
            viewHolder.getTextView(R.id.my_merchants_item_statue).setTextColor(context.getResources().getColor(R.color.gray_136));
        }else{
            viewHolder.getTextView(R.id.my_merchants_item_statue).setText("已激活");
            viewHolder.getTextView(R.id.my_merchants_item_statue).setTextColor(context.getResources().getColor(R.color.theme_color));
        }
    }
}
