/*
 * Lists SyPlatformBean items in list_dialog_item rows, showing each item's name when mode is 1 and
 * its POSSN for any other mode.
 */
package com.calderen.partner.adapter;

import android.support.v7.widget.RecyclerView;

import com.calderen.partner.R;
import com.calderen.partner.bean.SyPlatformBean;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

public class PlatformDialogAdapter extends BGARecyclerViewAdapter<SyPlatformBean> {

    /**
     * Set once in the constructor; ItemView passes 2 so its dialog lists POSSN values.
     */
    int mode;


    public  PlatformDialogAdapter(RecyclerView recyclerView,int mode)
    {
        super(recyclerView,R.layout.list_dialog_item);

        this.mode=mode;


    }


    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, SyPlatformBean item) {
        if(mode==1)
        {
            helper.getTextView(R.id.list_dialog_item_tv).setText(item.getName());

        }else
        {
            helper.getTextView(R.id.list_dialog_item_tv).setText(item.getPOSSN());
        }


    }

}
