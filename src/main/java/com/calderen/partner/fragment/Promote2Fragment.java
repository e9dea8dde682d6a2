/*
 * Shows a row of promotion posters in a swipeable pager with a dot indicator, and lets the user
 * save the current poster to the gallery or share it. requestPromotes sends the request with this
 * fragment as listener. urlRequestEnd stores the returned beans and sets shareUrl to the first
 * one, then updatePromotes and setupViewPager rebuild the pages and dots. PageChangeListener keeps
 * shareUrl and the dots in step with the page being shown. A save goes through handleShare's
 * permission check to a worker thread that downloads and stores the image. The worker reports back
 * through messageHandler codes, which also re-enable the promote_down button.
 */
package com.calderen.partner.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderen.partner.R;
import com.calderen.partner.base.BaseFragment;
import com.calderen.partner.bean.PromoteBean;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;
import com.calderen.partner.utils.DisplayUtil;
import com.calderen.partner.utils.SpUtil;
import com.image.loader.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 赚钱
 */
public class Promote2Fragment extends BaseFragment implements View.OnClickListener, UrlRequestListener, EasyPermissions.PermissionCallbacks {

    /**
     * Created in initViews. The pager adapter uses it to load each page's image, and urlRequestEnd
     * clears it before each successful refresh.
     */
    ImageLoader imageLoader;
    /**
     * Captured once in onCreateView and reused for toasts, requests, view creation and by
     * saveBitmap on the worker thread.
     */
    private Context activityContext;

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.title_back)
    LinearLayout title_back;

    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.dotLayout)
    LinearLayout dotLayout;
    @Bind(R.id.promote_down)
    LinearLayout promote_down;

    private int currentPosition = 0;
    /**
     * imageViews, dotViews and imageUrls are kept index-aligned, so entry i of each belongs to
     * page i. updatePromotes clears the two view lists before setupViewPager appends to them
     * again.
     */
    private List<ImageView> imageViews;
    private List<View> dotViews;
    private List<String> imageUrls;
    private List<String> pendingUrls;
    /**
     * URL of the poster on the current page. onClick treats an empty or null value as "no data
     * yet" and refuses to save or share.
     */
    String shareUrl;
    /**
     * Set true by a successful response and false by a request exception; onHiddenChanged reloads
     * while it is false.
     */
    boolean dataLoaded = false;

    /**
     * The share view and dialog are built on first use in showShareDialog and reused afterwards,
     * so their click listeners are attached only once.
     */
    private Dialog shareDialog;
    private View shareView;
    private int dialogHeight;
    private int dialogWidth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ButterKnife.bind must run before initViews, which writes to title_name. initViews must
        // also run before any response arrives, because urlRequestEnd and the adapter use
        // imageLoader.
        View view = inflater.inflate(R.layout.promote,null);
        ButterKnife.bind(this,view);
        activityContext = getActivity();
        initLists();
        initViews();
        requestPromotes();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, it reloads if the last attempt failed. After a
        // success it reloads only when a preference flag signals a change, then resets that flag.
        // For example, AVATARSTATUS "0" triggers a reload and is written back as "1".
        // USERNAME_STATUS "1" is checked only when AVATARSTATUS is already "1".
        if(!hidden){
            if (!dataLoaded) {
                requestPromotes();
            }else{
                if(!"1".equals(SpUtil.getInstance().getString(SpUtil.PrefKey.AVATARSTATUS,"1"))){
                    showLoading(getActivity());
                    requestPromotes();
                    SpUtil.getInstance().putString(SpUtil.PrefKey.AVATARSTATUS,"1");
                }else if("1".equals(SpUtil.getInstance().getString(SpUtil.PrefKey.USERNAME_STATUS,"0"))){
                    showLoading(getActivity());
                    requestPromotes();
                    SpUtil.getInstance().putString(SpUtil.PrefKey.USERNAME_STATUS,"0");
                }
            }
        }
    }

    private void initLists(){
        imageViews = new ArrayList<>();
        dotViews = new ArrayList<>();
        imageUrls = new ArrayList<>();
        pendingUrls = new ArrayList<>();
    }

    private void initViews(){
        title_name.setText("赚钱");
        title_back.setVisibility(View.GONE);
        this.imageLoader = new ImageLoader(getActivity());
    }

    public synchronized void updatePromotes(List<PromoteBean> promoteBeans){

        // A non-empty list replaces all URLs, one per bean in order; three beans give three pages
        // and three dots.
        if(promoteBeans != null && promoteBeans.size()>0){
            imageUrls.clear();
            dotViews.clear();
            imageViews.clear();
            for (PromoteBean bean : promoteBeans){
                imageUrls.add(bean.getUrl());
            }
        }else {
            // With no data and nothing shown before, one placeholder entry is added so the pager
            // and dot row still get exactly one page; a placeholder already shown is built again.
            if (imageUrls.size() == 0){
                imageUrls.add("");
            }
            dotViews.clear();
            imageViews.clear();
        }
        // Every branch rebuilds the pager, because the view lists were just emptied and must be
        // filled again.
        setupViewPager(activityContext);
    }

    private void setupViewPager(Context context){
        // With an empty URL list the pager and dots are left as they were.
        if(imageUrls != null && imageUrls.size()!=0){
            // Old dots are removed from the layout here, while the old page views were already
            // dropped from imageViews by the caller.
            dotLayout.removeAllViews();

            for(int i=0; i<imageUrls.size(); i++){
                ImageView imageView = new ImageView(context);
                if(i==0) {
                    // Only page 0 gets this background resource.
                    imageView.setBackgroundResource(R.mipmap.image_jzbj);
                }
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageViews.add(imageView);

                ImageView dotImageView = new ImageView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // With 4 dp on each side, neighbouring dots sit 8 dp apart.
                layoutParams.leftMargin =DisplayUtil.dp2px(context,4.0F);
                layoutParams.rightMargin =DisplayUtil.dp2px(context,4.0F);
                dotLayout.addView(dotImageView,layoutParams);
                dotViews.add(dotImageView);
            }

            viewPager.setFocusable(true);
            // A new adapter is installed on each rebuild, so the pager reads getCount from the
            // rebuilt imageViews.
            PhotoPagerAdapter photoPagerAdapter = new PhotoPagerAdapter();
            viewPager.setAdapter(photoPagerAdapter);
            photoPagerAdapter.notifyDataSetChanged();
            viewPager.addOnPageChangeListener(new PageChangeListener());

            // Dot 0 starts active, matching urlRequestEnd, which sets shareUrl from item 0.
            for (int i=0; i<dotViews.size(); i++){
                if(i == 0){
                    dotViews.get(0).setBackgroundResource(R.drawable.dot_active);
                }else{
                    dotViews.get(i).setBackgroundResource(R.drawable.dot_normal);
                }
            }
        }
    }

    @Override
    @OnClick({R.id.promote_down,R.id.promote_share})
    public void onClick(View view){
        // Both buttons need shareUrl. Saving goes through handleShare(0), while sharing first
        // opens the dialog where the target is chosen.
        switch (view.getId()){
            case R.id.promote_down:
                if(TextUtils.isEmpty(shareUrl)){
                    showToast(activityContext,"网络好像有点问题，请稍后再试吧");
                }else{
                    // The save button stays disabled until messageHandler receives result 0 or 1
                    // (or the permission answer arrives), which blocks overlapping saves.
                    promote_down.setClickable(false);
                    handleShare(0);
                }
                break;
            case R.id.promote_share:
                if(TextUtils.isEmpty(shareUrl)){
                    showToast(activityContext,"网络好像有点问题，请稍后再试吧");
                }else{
                    showShareDialog();
                }
                break;
        }
    }

    private void showShareDialog() {
        // The dialog is sized to the full screen in pixels; the size is measured on every call but
        // applied only when the dialog is first built.
        dialogHeight = getScreenHeight(getActivity());
        dialogWidth = getScreenWidth(getActivity());
        if(shareView== null)
            shareView =
                    LayoutInflater.from(getActivity()).inflate(R.layout.activity_my_share, null);

        if (shareDialog == null) {
            shareDialog = new Dialog(getActivity(), R.style.CommentItemDelete);
            shareDialog.setContentView(shareView);
            WindowManager.LayoutParams params = shareDialog.getWindow()
                    .getAttributes();
            params.height = dialogHeight;
            params.width = dialogWidth;
            shareDialog.getWindow().setAttributes(params);
            // Taps outside do not close the dialog; only the dis_pop view dismisses it.
            shareDialog.setCanceledOnTouchOutside(false);
            RelativeLayout dis_pop = (RelativeLayout) shareView.findViewById(R.id.dis_pop);
            RelativeLayout share_wechat = (RelativeLayout) shareView.findViewById(R.id.share_wechat);
            RelativeLayout share_wechat_circle = (RelativeLayout) shareView.findViewById(R.id.share_wechat_circle1);
            RelativeLayout share_qq = (RelativeLayout) shareView.findViewById(R.id.share_qq);
            RelativeLayout share_qzone = (RelativeLayout) shareView.findViewById(R.id.share_qzone);

            dis_pop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                }
            });
            share_wechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // WEIXIN and WEIXIN_CIRCLE share directly. QQ and QZONE go through
                    // handleShare, which first checks the storage permission on newer systems.
                    shareTo(SHARE_MEDIA.WEIXIN);
                }
            });
            share_wechat_circle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            });
            share_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleShare(1);
                }
            });
            share_qzone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleShare(2);
                }
            });
        }
        // The dialog stays open after a target is picked, because none of the share listeners
        // dismiss it.
        shareDialog.show();


    }

    /**
     * 获取屏幕的高度和宽度
     *
     */

    public static int getScreenHeight(Context context) {

        // 手机屏幕 窗口管理器

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Fills dm from the default display; getScreenWidth below does the same and returns the
        // width instead.
        DisplayMetrics dm = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(dm);

        return dm.heightPixels;

    }


    public static int getScreenWidth(Context context) {

        // 手机屏幕 窗口管理器

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels;

    }

    private void handleShare(int type){
        // type selects the action: 0 saves, 1 shares via SHARE_MEDIA.QQ and 2 via
        // SHARE_MEDIA.QZONE; any other value does nothing. From API 23 on, every type needs
        // WRITE_EXTERNAL_STORAGE. Without it, the request is made and its answer arrives later in
        // onPermissionsGranted or onPermissionsDenied. Below API 23 the runtime check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if(EasyPermissions.hasPermissions(activityContext,permissions)){
                if(type==0) {
                    showLoading(getActivity());
                    // The download runs off the main thread, where Android forbids network access.
                    // Message 2 is posted first to keep the button disabled, and saveBitmap then
                    // posts 0 or 1.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            messageHandler.obtainMessage(2).sendToTarget();
                            Bitmap bitmap = downloadBitmap(shareUrl);
                            saveBitmap(activityContext, bitmap);
                        }
                    }).start();
                }else if(type==1){
                    shareTo(SHARE_MEDIA.QQ);
                }else if(type==2){
                    shareTo(SHARE_MEDIA.QZONE);
                }
            }else {
                EasyPermissions.requestPermissions(this, "保存图片需要读取sd卡的权限",
                        10, permissions);
            }
        }else if(type==0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    messageHandler.obtainMessage(2).sendToTarget();
                    Bitmap bitmap = downloadBitmap(shareUrl);
                    saveBitmap(activityContext, bitmap);
                }
            }).start();
        }else if(type==1){
            shareTo(SHARE_MEDIA.QQ);
        }else if(type==2){
            shareTo(SHARE_MEDIA.QZONE);
        }

    }

    private void shareTo(SHARE_MEDIA media){
        // The image is given by its URL, and the image itself is set as its own thumbnail. Results
        // come back through shareListener.
        UMImage image = new UMImage(getActivity(), shareUrl);//网络图片
        image.setThumb(image);
        new ShareAction(getActivity()).setPlatform(media)
                .setCallback(this.shareListener).withMedia(image).share();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result except request code 16061 is passed to UMShareAPI so the share library can
        // finish its flow.
        if (requestCode != 16061)
            UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system answer to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Granting permission does not resume the action; the user must tap again, so the save
        // button disabled by that tap is enabled again.
        showToast(getActivity(),"授权成功，再次点击进行操作");
        promote_down.setClickable(true);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        promote_down.setClickable(true);
        // When the user has chosen never to be asked again, only the settings screen can grant the
        // permission, so a dialog leading there is shown.
        if(EasyPermissions.somePermissionPermanentlyDenied(this, perms)){
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * Runs on the worker thread and reports only through messageHandler: 1 when the bitmap is null
     * or the gallery insert fails, 0 otherwise.
     */
    private void saveBitmap(Context context, Bitmap bitmap){
        // 下载失败时直接报错
        if (bitmap == null) {
            messageHandler.obtainMessage(1).sendToTarget();
            return;
        }
        // mkdir creates only this one folder under the external storage root.
        File appDir = new File(Environment.getExternalStorageDirectory(), "huarx");
        if(!appDir.exists()){
            appDir.mkdir();
        }
        // The current time in milliseconds keeps file names unique unless two saves fall in the
        // same millisecond.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 100. A write failure is only printed, and the code still goes on to
            // the gallery insert.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 其次把文件插入到系统图库
        try {
            // insertImage reads the file just written and adds it to the system image store under
            // fileName as title.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            messageHandler.obtainMessage(1).sendToTarget();
            return ;
        }
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The media scanner broadcast for this file's URI makes the gallery pick up the new file.
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
        messageHandler.obtainMessage(0).sendToTarget();
    }

    /**
     * Blocking HTTP fetch that must be called off the main thread. It returns null on a malformed
     * URL, an I/O error, or data that BitmapFactory cannot decode.
     */
    public static final Bitmap downloadBitmap(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            // 获得连接
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();


            InputStream is = conn.getInputStream();
            return   BitmapFactory.decodeStream(is);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * messages from the worker thread are handled there and may touch views.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //成功
                    showToast(getActivity(), "图片保存成功,请到相册查找");
                    promote_down.setClickable(true);
                    break;
                case 1:
                    //出错
                    showToast(getActivity(), "图片保存失败,请稍后再试");
                    promote_down.setClickable(true);
                    break;
                case 2:
                    //正在保存
                    promote_down.setClickable(false);
                    break;
            }
            // This runs after every code, including 2.
            dismissLoading();
        }
    };

    private class PageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageSelected(int position) {
            // Pages are built from the same promoteBeans order, so page position indexes the bean
            // whose URL will be saved or shared.
            shareUrl = promoteBeans.get(position).getUrl();
            currentPosition = position;
            // Exactly one dot, the one at position, is active after each page change.
            for (int i=0; i<dotViews.size(); i++){
                if(i==position){
                    dotViews.get(position).setBackgroundResource(R.drawable.dot_active);
                }else {
                    dotViews.get(i).setBackgroundResource(R.drawable.dot_normal);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    /**
     * Pages are the prebuilt views in imageViews, so getCount is their number and each page object
     * is the view itself.
     */
    private class PhotoPagerAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Identity works because instantiateItem returns the view it adds to the container.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the instance that instantiateItem added. It is the page object itself, not
            // imageViews.get(position): a new list set into the pager may be shorter than the old.
            container.removeView((View) object);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same ImageView is reused each time its page comes back; destroyItem removed it
            // from the container first, so adding it again is allowed.
            ImageView imageView = imageViews.get(position);
            // The bound check leaves a page without an image load if imageUrls is shorter than
            // imageViews.
            if(imageUrls.size() > position) imageLoader.display(imageView, imageUrls.get(position));
            container.addView(imageView);
            return imageView;
        }

        /**
         * No pager state is saved or restored; pages are always rebuilt from the lists.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public void startUpdate(View view) {

        }

        @Override
        public void finishUpdate(View view) {

        }
    }

    /**
     * Kept across refreshes and replaced only by a non-empty response. Its order defines page
     * order for onPageSelected.
     */
    private List<PromoteBean> promoteBeans = new ArrayList<>();
    @Override
    public void urlRequestEnd(CallBackResult result) {
        // Only responses for action 10025 are handled, the one requestPromotes dispatches.
        if(result.requestAction == 10025){
            dismissLoading();
            if(result.payload != null){
                // The loader is cleared before new posters are shown.
                imageLoader.clear();
                dataLoaded = true;
                List<PromoteBean> promoteBeansTemp = (List<PromoteBean>) result.payload;
                // An empty list keeps the posters shown before; with none, updatePromotes shows a
                // placeholder page and shareUrl stays unset. shareUrl starts as the first item's
                // URL because the pager opens on page 0.
                if (promoteBeansTemp.size() > 0) {
                    promoteBeans.clear();
                    promoteBeans.addAll(promoteBeansTemp);
                }
                if (promoteBeans.size() > 0) {
                    shareUrl = promoteBeans.get(0).getUrl();
                }
                updatePromotes(promoteBeans);
            }else{
                // A null payload means the request failed on the server side, so its errInfo is
                // shown and dataLoaded keeps its old value.
                showToast(activityContext,result.errInfo);
            }
        }
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // dataLoaded becomes false so the next time the fragment is shown it retries.
        dismissLoading();
        dataLoaded = false;
        showToast(activityContext,"网络好像有点问题，请检查网络后重试");
    }

    private void requestPromotes(){
        // The reply comes back asynchronously to urlRequestEnd or urlRequestException on this
        // fragment, tagged with action 10025.
        Map<String,String> params = HttpApi.userParams();
        RequestDispatcher.getInstance().dispatch(
                activityContext,params,this,10025,
                2,1);
    }

    /**
     * Each callback only shows a toast; the shared image and dialog are left unchanged.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            showToast(getActivity(),"分享操作正在后台进行，请等待......");

        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast(getActivity(),"分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast(getActivity(),"分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast(getActivity(),"分享取消");
        }
    };
}
