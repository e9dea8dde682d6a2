/*
 * Shows a CyBean as a fixed two-row RecyclerView: row 0 is a header image and row 1 hosts a nested
 * list of the bean's bottom entries drawn by CyDetailAdapter. getItemViewType returns ItemType
 * ordinals, onCreateViewHolder maps them back to holders, and onBindViewHolder dispatches on the
 * holder class. The nested adapter is created once per bottom holder and refilled from
 * data.getList() on each bind. Assigning new data and notifying therefore redraws both rows.
 */
package com.calderen.partner.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calderen.partner.R;
import com.calderen.partner.bean.CyBean;
import com.calderen.partner.utils.FullyLinearLayoutManager;
import com.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CyHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Read at bind time, so a new bean shows only after a notify call.
     */
    public CyBean data;
    public enum  ItemType
    {
        ITEM_TYPE_Head,
        ITEM_TYPE_Bottom
    }
     Context context;
    Activity activity;

    ImageLoader imageLoader;

    public CyHomeAdapter(CyBean data,Context context,Activity activity) {
        this.data = data;
        this.context=context;
        this.activity=activity;
        imageLoader=new ImageLoader(context);
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is an ItemType ordinal, as returned by getItemViewType.
        if(viewType==ItemType.ITEM_TYPE_Head.ordinal())
        {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.cy_item_top,parent,false);
            return new HeadViewHolder(view);
        }else if(viewType==ItemType.ITEM_TYPE_Bottom.ordinal())
        {
            // Inflating with a null parent means the layout params on index_bott's root are not
            // applied.
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.index_bott,null);
            return new BottomViewHolder(view);
        }
        // Neither of the two types that getItemViewType returns reaches this line.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HeadViewHolder) {
             imageLoader.display(((HeadViewHolder) holder).headImg,data.getImg());
        }
        else if (holder instanceof BottomViewHolder) {

           BottomViewHolder bottomHolder = (BottomViewHolder) holder;
            // Each bind of row 1 refills the nested adapter and reattaches it to the nested
            // RecyclerView.
            bottomHolder.adapter.setData(data.getList());
            bottomHolder.recyclerView.setAdapter(bottomHolder.adapter);

        }

    }

    @Override
    public int getItemViewType(int position) {
        // For example, position 0 gives ordinal 0 (head) and position 1 gives ordinal 1 (bottom).
        ItemType type= position==0?ItemType.ITEM_TYPE_Head:ItemType.ITEM_TYPE_Bottom;
        return type.ordinal();
    }

    @Override
    public int getItemCount() {
        // The count stays at two rows however many bottom entries the data holds, because they all
        // live inside row 1.
        return 2;
    }

    public class HeadViewHolder extends RecyclerView.ViewHolder {

        public ImageView headImg;
        public HeadViewHolder(View itemView) {
            super(itemView);

            headImg = (ImageView) itemView.findViewById(R.id.cy_head_img);

        }


    }

    public  class BottomViewHolder extends RecyclerView.ViewHolder{
        public RecyclerView recyclerView;
        List<CyBean.CyBottom> bottoms;
        public CyDetailAdapter adapter;
        public BottomViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.index_recycleview);
            // The nested list cannot scroll vertically and has nested scrolling turned off, so the
            // outer list does all the scrolling.
            recyclerView.setLayoutManager(new FullyLinearLayoutManager(itemView.getContext(),LinearLayoutManager.VERTICAL,false){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            bottoms=new ArrayList<>();
            recyclerView.setNestedScrollingEnabled(false);
            // As an inner class, the holder passes the outer adapter's context and activity fields
            // to CyDetailAdapter.
            adapter=new  CyDetailAdapter(recyclerView,context,activity);
        }
    }
}
