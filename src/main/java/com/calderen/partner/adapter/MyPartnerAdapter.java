/*
 * Binds each partner to a my_partner_item row: the name, a status text whose colour marks one
 * status value, and an image loaded through the app's own ImageLoader with an ImageTransform.
 * Colours come from the constructor context's resources, and the image load gets the activity.
 */
package com.calderen.partner.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.calderen.partner.R;
import com.calderen.partner.bean.MyPartnerBean;
import com.calderen.partner.utils.image.ImageLoader;
import com.calderen.partner.utils.image.ImageTransform;

public class MyPartnerAdapter extends BGARecyclerViewAdapter<MyPartnerBean.Partenr>{

    Context context;
    Activity activity;
    int type;

    public MyPartnerAdapter(RecyclerView recycleview, Context context, Activity activity,int type) {
        super(recycleview, R.layout.my_partner_item);
        this.context = context;
        this.activity = activity;
        this.type = type;
    }

    @Override
    protected void fillData(BGAViewHolderHelper holder, int position, final MyPartnerBean.Partenr partenr) {

        holder.getTextView(R.id.my_partner_item_tel).setText(partenr.getName());
        // Both branches set a colour, so a recycled row never keeps the grey of a row bound
        // earlier; only the exact status 未实名 is grey.
        if("未实名".equals(partenr.getType())){
            holder.getTextView(R.id.my_partner_item_status).setTextColor(context.getResources().getColor(R.color.gray_153));
        }else{
            holder.getTextView(R.id.my_partner_item_status).setTextColor(context.getResources().getColor(R.color.tv_color));
        }
        holder.getTextView(R.id.my_partner_item_status).setText(partenr.getType());
        // Loads the image into the item view with a new ImageTransform on each bind, passing
        // R.mipmap.ic_default along with the URL.
        ImageLoader.load(activity, new ImageTransform(context, 5),partenr.getImgUrl()
                ,holder.getImageView(R.id.my_partner_item_img), R.mipmap.ic_default);
    }
}
