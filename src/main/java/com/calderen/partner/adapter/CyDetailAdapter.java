/*
 * Lists CyBean.CyBottom entries in cy_detail_item rows, showing the name, license, product text
 * and an image drawn through ImageLoader. Each bind attaches a fresh click listener that holds
 * that row's entry. A tap on the row opens CyDetailActivity with the entry's channel id under the
 * "channelId" extra. The context given to the constructor both builds the loader and starts the
 * activity.
 */
package com.calderen.partner.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calderen.partner.R;
import com.calderen.partner.activity.CyDetailActivity;
import com.calderen.partner.bean.CyBean;
import com.image.loader.ImageLoader;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

public class CyDetailAdapter extends BGARecyclerViewAdapter<CyBean.CyBottom> {

    Context context;
    Activity activity;

    ImageLoader imageLoader;


    public CyDetailAdapter(RecyclerView recyclerView, Context context, Activity activity) {
        super(recyclerView, R.layout.cy_detail_item);
        this.context=context;
        this.activity=activity;
        // One loader is created here and reused for every row this adapter binds.
        imageLoader=new ImageLoader(context);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int i, CyBean.CyBottom cyBottom) {
        // The name is shown after a fixed "| " prefix.
        helper.getTextView(R.id.cy_detail_name).setText("| "+cyBottom.getName());
        helper.getTextView(R.id.cy_detail_pz).setText(cyBottom.getLicense());
        helper.getTextView(R.id.cy_detail_product).setText(cyBottom.getProduct());
        imageLoader.display(helper.getImageView(R.id.cy_detail_img),cyBottom.getImg());
        // A new listener on every bind means a recycled row view always opens the entry it
        // currently shows.
        helper.getView(R.id.cy_detail_item).setOnClickListener(new ItemClickListener(cyBottom));

    }

    class  ItemClickListener implements View.OnClickListener
    {
        private CyBean.CyBottom bottom;
       public ItemClickListener(CyBean.CyBottom bottom)
       {
           this.bottom=bottom;

       }

        @Override
        public void onClick(View view) {
            // The id check limits the action to the row root, the one view this listener is
            // attached to in fillData.
            if(view.getId()==R.id.cy_detail_item)
            {
                Intent intent=new Intent(context, CyDetailActivity.class);
                intent.putExtra("channelId",bottom.getChanneId());
                context.startActivity(intent);
            }
        }

    }

}
