/*
 * Binds IndexBean.Bodys items into index_bottom_item1 rows through the BGA adapter base. fillData
 * shows each item's image, title and body, and a tap on the row container opens AdvOpenActivity
 * with the item's jump value under the "adv_url" extra.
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
import com.calderen.partner.bean.IndexBean;
import com.calderen.partner.utils.image.ImageLoader;

public class IndexBodyAdapter extends BGARecyclerViewAdapter<IndexBean.Bodys> {
    Context context;

    public IndexBodyAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, R.layout.index_bottom_item1);
        this.context = context;
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolder, int position, final IndexBean.Bodys item) {
        ImageLoader.display(context, item.getImage(), viewHolder.getImageView(R.id.index_bottom_item1_img));
        viewHolder.getTextView(R.id.index_bottom_item1_title).setText(item.getTitle());
        viewHolder.getTextView(R.id.index_bottom_item1_content).setText(item.getBody());
        // The listener is set again on each bind and captures the final item, so a recycled row
        // opens the entry it currently shows.
        viewHolder.getView(R.id.index_bottom_item1_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,AdvOpenActivity.class);
                intent.putExtra("adv_url",item.getJump());
                context.startActivity(intent);
            }
        });
    }
}
