/*
 * Binds message rows: the title always, plus a read state taken from isRead, where only the exact
 * string "true" counts as read. Any other value, null included, shows the unread indicator and the
 * black_50 title color.
 */
package com.calderen.partner.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.calderen.partner.R;
import com.calderen.partner.bean.MessageBean;

public class MessageAdapter  extends BGARecyclerViewAdapter<MessageBean.MessageBody>  {
    Context context;
    Activity activity;
    public MessageAdapter(RecyclerView recyclerView, Context context, Activity activity) {
        super(recyclerView, R.layout.message_item);
        this.context=context;
        this.activity=activity;
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolder, int i, MessageBean.MessageBody messageBody) {
        viewHolder.getTextView(R.id.message_item_title).setText(messageBody.getTitle());
        if ("true".equals(messageBody.getIsRead())){
            // INVISIBLE rather than GONE keeps the indicator's space, so the title stays in the
            // same place on read and unread rows.
            viewHolder.getImageView(R.id.message_item_img).setVisibility(View.INVISIBLE);
            viewHolder.getTextView(R.id.message_item_title).setTextColor(context.getResources().getColor(R.color.black_98));
        }else{
            viewHolder.getImageView(R.id.message_item_img).setVisibility(View.VISIBLE);
            viewHolder.getTextView(R.id.message_item_title).setTextColor(context.getResources().getColor(R.color.black_50));
        }
    }
}
