/*
 * Binds IndexAllBean.BottomList items into index_bottom_item1 rows. IndexBottomAdapter attaches it
 * to the first bottom section and then passes that section's list through setData. fillData shows
 * the image, title1 and title2, and a tap on the row container opens AdvOpenActivity with the
 * item's jump value as "adv_url".
 */
package com.calderen.partner.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.calderen.partner.R;
import com.calderen.partner.activity.AdvOpenActivity;
import com.calderen.partner.bean.IndexAllBean;
import com.calderen.partner.utils.image.ImageLoader;

public class IndexBottomItem1Adapter extends BGARecyclerViewAdapter<IndexAllBean.BottomList> {
    Context context;

    public IndexBottomItem1Adapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, R.layout.index_bottom_item1);
        this.context = context;
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolder, final int position, final IndexAllBean.BottomList item) {
        ImageLoader.display(context, item.getImage(), viewHolder.getImageView(R.id.index_bottom_item1_img));
        viewHolder.getTextView(R.id.index_bottom_item1_title).setText(item.getTitle1());
        viewHolder.getTextView(R.id.index_bottom_item1_content).setText(item.getTitle2());
        // Reset on each bind with the final item captured, so recycled rows open the entry they
        // now display.
        viewHolder.getView(R.id.index_bottom_item1_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AdvOpenActivity.class);
                intent.putExtra("adv_url", item.getJump());
                context.startActivity(intent);
            }
        });
    }
}
