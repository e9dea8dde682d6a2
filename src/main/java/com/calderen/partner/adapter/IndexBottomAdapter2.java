/*
 * Binds each KTPlatform entry to a list row that shows its title, body text and image, and makes
 * the whole row open the entry's jump address. fillData fills the row and attaches an
 * IndexBottomClickListener that holds that row's platform. On a tap, the listener builds an
 * ACTION_VIEW intent from the jump value and starts it through the context given to the
 * constructor. The base adapter inflates each row from the index_bottom_item2 layout passed to
 * super.
 */
package com.calderen.partner.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.calderen.partner.R;
import com.calderen.partner.bean.KTBean;
import com.calderen.partner.utils.ToastUtil;
import com.image.loader.ImageLoader;

public class IndexBottomAdapter2 extends BGARecyclerViewAdapter<KTBean.KTPlatform>{

    Context context;
    Activity activity;
    //下载图片的工具
    ImageLoader imageLoader;

    public IndexBottomAdapter2(RecyclerView recycleview, Context context,Activity activity) {
        super(recycleview, R.layout.index_bottom_item2);
        this.context = context;
        this.activity = activity;
        // One loader per adapter, built from the constructor context and shared by every row bind.
        imageLoader = new ImageLoader(context);
    }

    @Override
    protected void fillData(final BGAViewHolderHelper holder, int position, KTBean.KTPlatform ktPlatform) {
        holder.getTextView(R.id.index_bottom_item2_title).setText(ktPlatform.getTitle());
        holder.getTextView(R.id.index_bottom_item2_content).setText(ktPlatform.getBody());
        imageLoader.display(holder.getImageView(R.id.index_bottom_item2_img),ktPlatform.getImage());

        // A fresh listener is attached on every bind, so a recycled row always opens the platform
        // it shows now, not the one bound before.
        holder.getView(R.id.index_bottom_item2_ll).setOnClickListener(new IndexBottomClickListener(ktPlatform));
    }

    class IndexBottomClickListener implements View.OnClickListener{

        /**
         * Fixed at construction; the listener reads only this platform, never the adapter's data
         * list.
         */
        private KTBean.KTPlatform platform;
        public IndexBottomClickListener(KTBean.KTPlatform platform){
            this.platform = platform;
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.index_bottom_item2_ll:
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // The jump value is trimmed before parsing. An intent that no app can handle,
                    // for example from an empty or missing jump, shows a toast.
                    Uri uri = Uri.parse(String.valueOf(platform.getJump()).trim());
                    intent.setData(uri);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.show("没有可以打开该链接的应用");
                    }
                    break;
            }
        }
    }
}
