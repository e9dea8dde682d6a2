/*
 * Supplies cover-flow items from a list of IndexAllBean.BottomList entries, each drawn as a
 * gallery_item view with the entry's image, title1 and title2. Views are recycled with a holder
 * stored as the root view's tag. The item size is set only when a view is first inflated: the
 * width depends on screen height and the height is fixed.
 */
package com.calderen.partner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calderen.partner.R;
import com.calderen.partner.bean.IndexAllBean;
import com.calderen.partner.utils.DisplayUtil;
import com.calderen.partner.utils.image.ImageLoader;

import java.util.List;

/**
 * CoverFlow adapter.
 */
public class FancyCoverFlowSampleAdapter extends FancyCoverFlowAdapter {

    // ===========================================================
    // Fields
    // ===========================================================

    private List<IndexAllBean.BottomList> list = null;
    private LayoutInflater mInflater;
    private Context mContext;
    // ===========================================================
    // Constructors
    // ===========================================================

    public FancyCoverFlowSampleAdapter(Context context,List<IndexAllBean.BottomList> lists) {
        // Only the reference is stored, so getCount and getCoverFlowItem read the caller's list as
        // it is at each call.
        this.list = lists;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int i) {
		return this.list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is the position itself.
		return i;
	}

	@Override
	public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {

		View fancyCoverFlowItemRootView = reuseableView;
		FancyCoverFlowHolder holder;
		// With no view to recycle, a new view and holder are built and tagged. Otherwise the
		// holder is taken back from the tag, which skips the lookups.
		if (fancyCoverFlowItemRootView == null) {
                holder = new FancyCoverFlowHolder();
                fancyCoverFlowItemRootView = mInflater.inflate(R.layout.gallery_item, null);
                // Width is 160dp when DisplayUtil reports a screen height over 1000, else 140dp;
                // for example, 1920 gives 160dp and 800 gives 140dp. Height is always 200dp.
                fancyCoverFlowItemRootView
						.setLayoutParams(new FancyCoverFlow.LayoutParams(DisplayUtil.dp2px(viewGroup.getContext(), DisplayUtil.getScreenHeight(viewGroup.getContext()) > 1000 ? 160.0F : 140.0F),
                                    DisplayUtil.dp2px(viewGroup.getContext(), 200.0F)));
                holder.image = (ImageView) fancyCoverFlowItemRootView
                        .findViewById(R.id.gallery_img);
                holder.title = (TextView) fancyCoverFlowItemRootView
                        .findViewById(R.id.gallery_title);
                holder.content = (TextView) fancyCoverFlowItemRootView
                        .findViewById(R.id.gallery_content);
                fancyCoverFlowItemRootView.setTag(holder);
        } else {
                holder = (FancyCoverFlowHolder) fancyCoverFlowItemRootView.getTag();
		}
		// Content is set on every call, whether the view is new or reused, so a recycled view
		// shows position i.
		ImageLoader.display(mContext,list.get(i).getImage(),holder.image);
		holder.title.setText(list.get(i).getTitle1());
		holder.content.setText(list.get(i).getTitle2());
		return fancyCoverFlowItemRootView;
	}

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================

    final class FancyCoverFlowHolder {
        ImageView image;
        TextView title;
        TextView content;
    }


}
