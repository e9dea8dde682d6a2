package com.calderen.partner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.j;
import cn.bingoogolapple.androidcommon.adapter.l;

import com.calderen.partner.R;
import com.calderen.partner.bean.MyMerchantsBean;

/**
 * Merchant rows with an activation status label.
 */
public class MyMerchantsAdapter extends j<MyMerchantsBean.MerchantData> {
    Context context;

    public MyMerchantsAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, R.layout.my_merchants_item);
        this.context=context;
    }

    @Override
    protected void a(l viewHolder, int i, MyMerchantsBean.MerchantData body) {
        viewHolder.d(R.id.my_merchants_item_name).setText(body.getMerchantName());
        viewHolder.d(R.id.my_merchants_item_tel).setText(body.getMerchantPhone());
        viewHolder.d(R.id.my_merchants_item_num).setText(body.getNumber());
        viewHolder.d(R.id.my_merchants_item_money).setText(body.getMoney());
        // Only an exactly empty date means not activated. A null date falls through to the
        // activated branch.
        if ("".equals(body.getActivationDate())){
            viewHolder.d(R.id.my_merchants_item_statue).setText("未激活");
            viewHolder.d(R.id.my_merchants_item_statue).setTextColor(context.getResources().getColor(R.color.gray_136));
        }else{
            viewHolder.d(R.id.my_merchants_item_statue).setText("已激活");
            viewHolder.d(R.id.my_merchants_item_statue).setTextColor(context.getResources().getColor(R.color.theme_color));
        }
    }
}
