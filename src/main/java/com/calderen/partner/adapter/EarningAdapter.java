/*
 * Binds EarningBean.SyType items to earning_item rows. The icon goes through the app ImageLoader
 * with the fragment and the bg_default resource passed along, and the text and money are shown
 * beneath it.
 */
package com.calderen.partner.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.calderen.partner.R;
import com.calderen.partner.bean.EarningBean;
import com.calderen.partner.utils.image.ImageLoader;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

public class EarningAdapter extends BGARecyclerViewAdapter<EarningBean.SyType> {


    Context context;
    Fragment fragment;
    public  EarningAdapter(RecyclerView recyclerView,Fragment fragment,Context context)
    {
        super(recyclerView,R.layout.earning_item);
        this.fragment=fragment;
        this.context=context;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, EarningBean.SyType item) {
        // The fragment given to the constructor is passed straight to ImageLoader.load for every
        // row.
        ImageLoader.load(fragment,null,item.getIcon(),helper.getImageView(R.id.earning_img),R.mipmap.bg_default);
        helper.getTextView(R.id.earning_name).setText(item.getText());
        // The money is placed between two fixed characters: for example, a money value of 5 shows
        // 赚5元.
        helper.getTextView(R.id.earning_money).setText("赚"+item.getMoney()+"元");
    }

}
