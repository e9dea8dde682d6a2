/*
 * Pages a list of IndexAllBean.MiddleBtn entries across grid pages. Each instance shows the slice
 * that starts at mIndex * mPagerSize and holds at most mPagerSize items. Cells are
 * index_middle_item views reused through a tag-stored holder, showing the title and an image
 * loaded through the app ImageLoader. A tap opens AdvOpenActivity with the entry's jump URL when
 * that URL is non-empty. Otherwise the title picks one of four activities, and any other title
 * shows a toast.
 */
package com.calderen.partner.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calderen.partner.R;
import com.calderen.partner.activity.AdvOpenActivity;
import com.calderen.partner.activity.CyActivity;
import com.calderen.partner.activity.HandleCardStrategyActivity;
import com.calderen.partner.activity.MerchantsOpenActivity;
import com.calderen.partner.activity.OurClassroomActivity;
import com.calderen.partner.bean.IndexAllBean;
import com.calderen.partner.utils.image.ImageLoader;

import java.util.List;

public class MyGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<IndexAllBean.MiddleBtn> listData;
    /**
     * Zero-based index of the page this adapter shows.
     */
    private int mIndex;

    /**
     * Number of cells on a full page.
     */
    private int mPagerSize;
    private Activity activity;
    private LayoutInflater inflater;


    public MyGridViewAdapter(Context context, List<IndexAllBean.MiddleBtn> listData, int mIndex, int mPagerSize, Activity activity) {
        this.context = context;
        this.listData = listData;
        this.mIndex = mIndex;
        this.mPagerSize = mPagerSize;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 返回显示item的数量
     */
    @Override
    public int getCount() {

        // A full page when items remain beyond this page, else the remainder. For example, with 10
        // items and a page size of 8, page 0 shows 8 and page 1 shows 10 - 8 = 2. With exactly 16
        // items, page 1 has 16 > 16 false and shows 16 - 8 = 8.
        return listData.size() > (mIndex + 1) * mPagerSize ? mPagerSize
                : (listData.size() - mIndex * mPagerSize);
    }

    @Override
    public Object getItem(int position) {
        // The position is local to the page, so the page offset turns it into a list index; for
        // example, position 3 on page 1 of size 8 is element 11.
        return listData.get(position + mIndex * mPagerSize);
    }

    @Override
    public long getItemId(int position) {
        return position + mIndex * mPagerSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.index_middle_item, parent, false);
            holder = new GridItemHolder();
            holder.title = (TextView) convertView.findViewById(R.id.index_middle_item_tv);
            holder.image = (ImageView) convertView.findViewById(R.id.index_middle_item_img);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }

        // Same page offset as getItem, so the cell and getItem agree on the entry.
        int index = position + mIndex * mPagerSize;

        final IndexAllBean.MiddleBtn middleBtn=listData.get(index);
        holder.title.setText(middleBtn.getTitle());
        // The activity given to the constructor is passed to ImageLoader.load, together with
        // bg_default.
        ImageLoader.load(activity,null,middleBtn.getImage(),holder.image,R.mipmap.bg_default);

        // A new listener on each bind captures this position's entry, so a recycled cell opens the
        // right target.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty jump takes priority over every title check. getJump must not return
                // null, because equals is called on it.
                if (!middleBtn.getJump().equals("")) {
                    Intent intent = new Intent(context, AdvOpenActivity.class);
                    intent.putExtra("adv_url", middleBtn.getJump());
                    context.startActivity(intent);
                } else if ("商户开通".equals(middleBtn.getTitle())) {
                    Intent intent = new Intent(context, MerchantsOpenActivity.class);
                    context.startActivity(intent);

                } else if ("用卡攻略".equals(middleBtn.getTitle())) {
                    Intent intent = new Intent(context, HandleCardStrategyActivity.class);
                    context.startActivity(intent);

                } else if ("赚钱吧课堂".equals(middleBtn.getTitle())) {
                    Intent intent = new Intent(context, OurClassroomActivity.class);
                    context.startActivity(intent);
                } else if("POS创业".equals(middleBtn.getTitle())||"支付创业".equals(middleBtn.getTitle())){
                    Intent intent=new Intent(context,CyActivity.class);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"待开发",Toast.LENGTH_SHORT).show();

                }

            }
        });
        return convertView;

    }


    class GridItemHolder {
        private ImageView image;
        private TextView title;

    }
}
