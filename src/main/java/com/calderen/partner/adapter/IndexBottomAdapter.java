/*
 * Shows the home screen's bottom sections from a BottomContent list shared with the caller, so the
 * rows follow that list once the caller notifies. onCreateViewHolder and onBindViewHolder only
 * delegate to createHolder and bindHolder, which inflate index_bottom and fill it. Each row shows
 * a top image, two titles and a "查看更多" link. Position 0 also gets a nested list through
 * IndexBottomItem1Adapter and position 1 gets a cover-flow gallery, while later positions show
 * only the header part. Taps start other activities chosen by position and by the section's jump
 * values.
 */
package com.calderen.partner.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calderen.partner.R;
import com.calderen.partner.activity.AdvOpenActivity;
import com.calderen.partner.activity.CyActivity;
import com.calderen.partner.activity.HandleCardStrategyActivity;
import com.calderen.partner.activity.OurClassroomActivity;
import com.calderen.partner.bean.IndexAllBean;
import com.calderen.partner.utils.FullyLinearLayoutManager;

import java.util.List;

public class IndexBottomAdapter extends RecyclerView.Adapter {
    /**
     * One image loader per adapter, created from the context and used for each row's top image.
     */
    com.image.loader.ImageLoader imageLoader;
    Context context;

    public IndexBottomAdapter(List<IndexAllBean.BottomContent> contents, Context context) {
        this.contents = contents;
        this.context = context;
        imageLoader = new com.image.loader.ImageLoader(context);
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is where every holder of this adapter is made.
        bindHolder((IndexBottomHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    private List<IndexAllBean.BottomContent> contents;

    /**
     * 下面recyclerview 里面的item
     */
    public class IndexBottomHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;
        public TextView titleView;
        public TextView subtitleView;
        public TextView moreView;
        public ImageView imageView;
        /**
         * Both item adapters are built once per holder on its recyclerView. bindHolder attaches
         * only itemAdapter1, and only at position 0.
         */
        private IndexBottomItem1Adapter itemAdapter1;
        private IndexBottomItem2Adapter itemAdapter2;
        public FancyCoverFlow coverFlow;
        private FancyCoverFlowSampleAdapter coverFlowAdapter;

        public IndexBottomHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.index_bottom_recyclew);
            titleView = (TextView) itemView.findViewById(R.id.index_tip);
            subtitleView = (TextView) itemView.findViewById(R.id.index_tip2);
            moreView = (TextView) itemView.findViewById(R.id.index_bottom_more);
            imageView = (ImageView) itemView.findViewById(R.id.index_img);
            coverFlow = (FancyCoverFlow) itemView.findViewById(R.id.main_gallery);
            coverFlow.init();
            recyclerView.setNestedScrollingEnabled(false);
            itemAdapter1 = new IndexBottomItem1Adapter(recyclerView, context);
            itemAdapter2 = new IndexBottomItem2Adapter(recyclerView, context);
        }
    }

    public IndexBottomHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_bottom, parent, false);

        return new IndexBottomHolder(v);
    }

    /**
     * position is final so the click listeners below can capture it, and they look up contents
     * again when clicked.
     */
    public void bindHolder(IndexBottomHolder holder, final int position) {
        imageLoader.display(holder.imageView, contents.get(position).getTopimage());
        holder.titleView.setText(contents.get(position).getTitle1());
        holder.subtitleView.setText(contents.get(position).getTitle2());
        holder.moreView.setText("查看更多");
        // A recycled holder drops the list or gallery of the position it showed before.
        holder.coverFlow.setVisibility(View.GONE);
        holder.recyclerView.setAdapter(null);
        if (position == 0) {
            // The layout manager is replaced on each position-0 bind, with vertical scrolling off
            // so the outer list does the scrolling.
            holder.recyclerView.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayout.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            holder.recyclerView.setAdapter(holder.itemAdapter1);
            // The adapter is attached first and then given the section's BottomList items.
            holder.itemAdapter1.setData(contents.get(position).getList());
        } else if (position == 1) {
            holder.coverFlow.setVisibility(View.VISIBLE);
            // A new gallery adapter is made on each bind, and setSelection(1) starts the gallery
            // on its second entry.
            holder.coverFlowAdapter = new FancyCoverFlowSampleAdapter(context, contents.get(position).getList());
            holder.coverFlow.setAdapter(holder.coverFlowAdapter);
            holder.coverFlow.setSelection(1);
        }
        // Set for every row, but the gallery is only filled at position 1, so the tapped index is
        // looked up in contents.get(1) when clicked.
        holder.coverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                Intent intent = new Intent(context, AdvOpenActivity.class);
                intent.putExtra("adv_url", contents.get(1).getList().get(itemPosition).getJump());
                context.startActivity(intent);
            }
        });

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats null and "" alike. With no top link the image opens
                // CyActivity; otherwise AdvOpenActivity gets the link as "adv_url".
                if (TextUtils.isEmpty(contents.get(position).getTopjump())) {
                    Intent intent = new Intent(context, CyActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, AdvOpenActivity.class);
                    intent.putExtra("adv_url", contents.get(position).getTopjump());
                    context.startActivity(intent);
                }
            }
        });
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions past 1 have no target, so their link does nothing when tapped.
                if (position == 0) {
                    Intent intent = new Intent(context, HandleCardStrategyActivity.class);
                    context.startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(context, OurClassroomActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

}
