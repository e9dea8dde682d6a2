/*
 * Holds the views of one my_order_item row, looked up once when the holder is created so that
 * MyOrderAdapter can set them directly on every bind. Both buttons are TextViews whose look the
 * adapter changes through their background and text.
 */
package com.calderen.partner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calderen.partner.R;

class MyOrderViewHolder extends RecyclerView.ViewHolder {
    public ImageView orderImage;
    public TextView numberText;
    public TextView moneyText;
    public TextView timeText;
    public TextView orderNoText;
    public TextView rightButton;
    public TextView leftButton;

    public MyOrderViewHolder(View itemView) {
        super(itemView);
        orderImage = (ImageView)itemView.findViewById(R.id.order_item_img);
        numberText = (TextView)itemView.findViewById(R.id.my_order_item_num);
        moneyText = (TextView)itemView.findViewById(R.id.my_order_item_money);
        timeText = (TextView)itemView.findViewById(R.id.my_order_item_time);
        orderNoText = (TextView)itemView.findViewById(R.id.my_order_item_orderNo);
        rightButton = (TextView)itemView.findViewById(R.id.order_item_right_btn);
        leftButton = (TextView)itemView.findViewById(R.id.order_item_left_btn);
    }
}
