/*
 * Shows one card per KTBean: its title and image, plus previews of the first two entries of its
 * list in two fixed slots. fillData fills the slots and attaches a ClassroomClickListener to the
 * more button and to both slots. The listener keeps the card's bean and picks its action from the
 * id of the tapped view. The more button opens OurClassroomDetailActivity for the bean's type, and
 * each slot opens its entry's jump address with ACTION_VIEW.
 */
package com.calderen.partner.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.calderen.partner.R;
import com.calderen.partner.activity.OurClassroomDetailActivity;
import com.calderen.partner.bean.KTBean;
import com.calderen.partner.utils.ToastUtil;
import com.image.loader.ImageLoader;

public class OurClassroomAdapter extends cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter<KTBean>{

    Context context;
    Activity activity;
    //下载图片的工具
    ImageLoader imageLoader;

    public OurClassroomAdapter(RecyclerView recycleview, Context context,Activity activity) {
        super(recycleview, R.layout.our_classroom_item);
        this.context = context;
        this.activity = activity;
        imageLoader = new ImageLoader(context);
    }

    @Override
    protected void fillData(final BGAViewHolderHelper holder, final int position, final KTBean ktBean) {

        holder.getTextView(R.id.our_classroom_item_title).setText(ktBean.getTitle());
        // The card's own title and image come from the bean itself, not from its list entries.
        imageLoader.display(holder.getImageView(R.id.our_classroom_item_img),ktBean.getImage());
        // A list with fewer than two entries hides the unused slots, so a recycled holder shows
        // nothing of an earlier card there and no slot without an entry can be tapped.
        holder.getView(R.id.classroom_item_ll1).setVisibility(ktBean.getList().size()>0?View.VISIBLE:View.GONE);
        holder.getView(R.id.classroom_item_ll2).setVisibility(ktBean.getList().size()>1?View.VISIBLE:View.GONE);
        // Only indices 0 and 1 are drawn; later entries are ignored. Example: a list of three
        // fills both slots and never shows the third.
        for(int i=0;i<ktBean.getList().size();i++){
            // Each index writes to its own set of views with suffix 1 or 2; the code above has
            // already set each slot's visibility from the list size.
            if(i==0){
                KTBean.KTPlatform ktPlatform = ktBean.getList().get(i);
                imageLoader.display(holder.getImageView(R.id.classroom_content_img1),ktPlatform.getImage());
                holder.getTextView(R.id.classroom_content_title1).setText(ktPlatform.getTitle());
                holder.getTextView(R.id.classroom_content_content1).setText(ktPlatform.getBody());
            }else if(i==1){
                KTBean.KTPlatform ktPlatform = ktBean.getList().get(i);
                imageLoader.display(holder.getImageView(R.id.classroom_content_img2),ktPlatform.getImage());
                holder.getTextView(R.id.classroom_content_title2).setText(ktPlatform.getTitle());
                holder.getTextView(R.id.classroom_content_content2).setText(ktPlatform.getBody());
            }
        }

        // Fresh listeners on each bind keep a recycled card tied to the bean it shows now, not the
        // one bound before.
        holder.getView(R.id.classroom_item_more).setOnClickListener(new ClassroomClickListener(ktBean));
        holder.getView(R.id.classroom_item_ll1).setOnClickListener(new ClassroomClickListener(ktBean));
        holder.getView(R.id.classroom_item_ll2).setOnClickListener(new ClassroomClickListener(ktBean));
    }

    /**
     * One listener class serves all three views of a card; the switch on the view id decides what
     * the tap does, and ids not listed do nothing.
     */
    class ClassroomClickListener implements View.OnClickListener{
        private KTBean bean;
        public ClassroomClickListener(KTBean bean){
            this.bean = bean;
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.classroom_item_more:
                    Intent intent = new Intent(context,OurClassroomDetailActivity.class);
                    // The detail screen receives the bean's type under the key typeNum.
                    intent.putExtra("typeNum",bean.getType());
                    context.startActivity(intent);
                    break;
                case R.id.classroom_item_ll1:
                    Intent intent1 = new Intent();
                    intent1.setAction(Intent.ACTION_VIEW);
                    // Opens the jump target of entry 0 with ACTION_VIEW. A URI that no app can
                    // handle shows a toast.
                    Uri uri1 = Uri.parse(String.valueOf(bean.getList().get(0).getJump()).trim());
                    intent1.setData(uri1);
                    try {
                        context.startActivity(intent1);
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.show("没有可以打开该链接的应用");
                    }
                    break;
                case R.id.classroom_item_ll2:
                    Intent intent2 = new Intent();
                    intent2.setAction(Intent.ACTION_VIEW);
                    // Shown only when the list has at least two entries.
                    Uri uri2 = Uri.parse(String.valueOf(bean.getList().get(1).getJump()).trim());
                    intent2.setData(uri2);
                    try {
                        context.startActivity(intent2);
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.show("没有可以打开该链接的应用");
                    }
                    break;
            }
        }
    }
}
