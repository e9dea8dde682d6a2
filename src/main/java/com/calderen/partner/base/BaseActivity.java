/*
 * Base screen for the app's activities, with shared tracking, dialogs and a photo-picking flow.
 * Each activity adds itself on create to the static activityCache and to the application's list,
 * and removes itself on destroy, so getActivity can look up a live screen and clearAll can finish
 * every screen. It also forces the default font scale, sets up the status bar, reports resume and
 * pause to analytics, and clears Glide's memory cache on stop. For photos, showPhotoChoseDialog
 * configures GalleryFinal and either opens it directly or shows a confirm dialog; that dialog goes
 * through CameraPermissionHelper to showCamera or showAlbum. onActivityResult then crops the image
 * and saves it, carrying state through mGetPictureTool, imageUri and uriTempFile in that order.
 */
package com.calderen.partner.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.PauseOnScrollListener;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.calderen.partner.R;
import com.calderen.partner.bean.GetPicPathListener;
import com.calderen.partner.bean.enums.ChoosePicEnum;
import com.calderen.partner.listener.UpdateWatcher;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.utils.BitmapUtil;
import com.calderen.partner.utils.GlideImageLoader;
import com.calderen.partner.utils.ImageCaptureHelper;
import com.calderen.partner.utils.LogUtil;
import com.calderen.partner.utils.ToastUtil;
import com.calderen.partner.utils.image.ImageLoaderImpl;
import com.calderen.partner.view.ConfirmDialog;
import com.calderen.partner.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * An [Activity] is an application component that provides a screen with which users can interact in order to do something.
 * 1.新增activity入数组
 * 2.activity初始化设置
 * 3.应用程序通过关闭此数组完全退出
 */
public class BaseActivity extends AppCompatActivity implements UpdateWatcher, UrlRequestListener {

    /**
     * Static and shared by every instance: it holds each BaseActivity from onCreate until
     * onDestroy, in creation order, as strong references. getActivity searches it and clearAll
     * empties it.
     */
    public static final List<Activity> activityCache = new ArrayList<>();

    /**
     * Created lazily by showProgressDialog and set back to null after a successful dismiss, so the
     * next show builds a new dialog with the context passed at that time.
     */
    private LoadingDialog dialog = null;


    /**
     * Always the same object as this once onCreate has run. It is used where a Context is passed
     * to Glide, GalleryFinal and the picture tool, and it is null before onCreate.
     */
    protected Activity mBaseContext;


    public ImmersionBar mImmersionBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity is registered in both the application's list and activityCache, which
        // mirrors the two removals in onDestroy.
        MyApplication.getInstance().addActivity(this);
        mBaseContext = this;
        activityCache.add(this);
        // A subclass that returns false from isImmersionBarEnabled leaves mImmersionBar null,
        // which is why onDestroy checks it for null.
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here runs the font-scale reset below before super handles the
        // change. For example, a new system scale of 1.3 is put back to the default before the
        // rest of the configuration change is applied.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Any scale other than exactly 1, such as 1.15, triggers the reset. setToDefaults clears
        // every field of the new Configuration, not only fontScale, and that default configuration
        // is pushed into the shared Resources. Text sizes therefore ignore the system font
        // setting.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * 是否启用沉浸状态栏
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * 初始化沉浸状态栏
     */
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        mImmersionBar = ImmersionBar.with(this);
        // Gives the status bar a white background at 0.1 alpha with dark icons, so the icons stay
        // readable on the light bar.
        mImmersionBar.statusBarColor(R.color.white).statusBarAlpha(0.1f).statusBarDarkFont(true).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each onResume report is paired with the onPause report below, so the analytics session
        // is timed per visible period of this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        // Every stop of any screen drops Glide's in-memory image cache before super runs, so
        // images shown afterwards are loaded again rather than taken from memory.
        Glide.get(mBaseContext).clearMemory();
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        // The activity is removed from both lists before super.onDestroy.
        activityCache.remove(this);
        MyApplication.getInstance().removeActivity(this);
        super.onDestroy();
        // The status bar helper is released after super.onDestroy. It is skipped when the bar was
        // never created.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    /**
     * 获取缓存的Activity
     */
    public static <T> T getActivity(Class<T> clazz) {
        // Returns the first cached activity, in creation order, whose class is clazz or a subclass
        // of it, or null when none matches. The unchecked cast holds because isAssignableFrom
        // matched.
        for (Activity a : activityCache) {
            if (clazz.isAssignableFrom(a.getClass()))
                return (T) a;
        }
        return null;
    }

    /**
     * 销毁所有Activity
     */
    public static void clearAll() {
        try {
            if (activityCache != null && activityCache.size() > 0) {
                Log.d("baseActivity", "before clear alive:" + activityCache.size());
                // Removing through the iterator avoids a ConcurrentModificationException while
                // looping. finish() only schedules destruction, so each activity's later onDestroy
                // finds itself already gone from activityCache, though it still removes itself
                // from the application's list.
                Iterator<Activity> it = activityCache.iterator();
                while (it.hasNext()) {
                    Activity a = it.next();
                    a.finish();
                    it.remove();
                }
                Log.d("baseActivity", "after clear alive:" + activityCache.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * The context is used only when the dialog is first built. A later call with another context
     * reuses the existing dialog, and a second call while it is showing does nothing.
     */
    public void showProgressDialog(Context context) {
        if (dialog == null)
            dialog = new LoadingDialog(context, R.style.MyDialog);

        if (dialog != null && !dialog.isShowing())
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    public void dismissProgressDialog() {
        // The reference is cleared only after a showing dialog is dismissed without error. A
        // dialog that was created but is not showing is kept and reused by the next show.
        if (dialog != null && dialog.isShowing())
            try {
                dialog.dismiss();
                dialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * 隐藏键盘
     */
    public void hintKeyboard() {
        // The keyboard is hidden from the window of the currently focused view. Nothing happens
        // when no view has focus or its window token is null.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //判断键盘是否在显示
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                //隐藏键盘
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        // Static so that any Context can be used. Both size helpers read the default display's
        // metrics in pixels.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name. An id of 0 means it was not
        // found, and then 0 is returned. Both lookups go through the font-scale override of
        // getResources above.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * The request and update callbacks from UrlRequestListener and UpdateWatcher do nothing by
     * default. Subclasses override the ones they need.
     */
    public void urlRequest(Object requestObj) {
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
    }

    public void urlRequestStart(Object requestObj) {
    }

    @Override
    public void urlRequestException(CallBackResult result) {
    }

    public void urlRequestAbort(Object requestObj) {
    }

    @Override
    public void update(boolean isSuccess, String filePath) {
    }



    /**
     * These request codes are passed to GalleryFinal, which delivers its results to the callback
     * given with them. The switch in onActivityResult handles codes 100, 101 and 103 instead.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    private Dialog photoChoseDialog = null;

    //1.相片初始化

    private List<cn.finalteam.galleryfinal.model.PhotoInfo> mPhotoList;
    ImageLoader imageLoader;
    ThemeConfig themeConfig = null;
    /**
     * The builder is a field and is reused, so settings from an earlier call carry over. For
     * example, after a call with maxNum 9, a later call with maxNum 1 still has a multi-select
     * size of 9 in the builder. A call with width 0 keeps the crop size set by an earlier call.
     */
    FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
    PauseOnScrollListener pauseOnScrollListener = null;
    String[] permArray = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Set to true when a camera result arrives and false for an album result, just before cropping
     * starts.
     */
    boolean isFromCamera = false;
    int degree = 0;


    public void showPhotoChoseDialog(String title,
                                     int maxNum,
                                     int width, int height,
                                     boolean cropSquare,
                                     int enableCrop,
                                     int chosePic,
                                     GalleryFinal.OnHanlderResultCallback onHanlderListener) {
        if (photoChoseDialog != null) {
            photoChoseDialog.dismiss();
            photoChoseDialog = null;
        }
        // Each call builds a new empty selection list, image loader, scroll listener and theme, so
        // no earlier selection is preselected.
        mPhotoList = new ArrayList<>();
        imageLoader = new ImageLoaderImpl();
        pauseOnScrollListener = new GlideImageLoader(false, true);
        themeConfig = new ThemeConfig.Builder()
                .setTitleBarBgColor(getResources().getColor(R.color.theme_color))
                .setTitleBarTextColor(Color.WHITE)
                .setTitleBarIconColor(Color.WHITE)
                .setFabNornalColor(getResources().getColor(R.color.theme_color))
                .setFabPressedColor(Color.BLUE)
                .setCheckNornalColor(Color.WHITE)
                .setCheckSelectedColor(getResources().getColor(R.color.theme_color))
                .build();

        boolean isMutiSelect;

        // A maxNum of 2 or more selects multi-selection with that limit. For example, 3 allows
        // three photos, while 1 or 0 opens single selection.
        if (maxNum > 1) {
            functionConfigBuilder.setMutiSelectMaxSize(maxNum);
            isMutiSelect = true;
        } else {
            isMutiSelect = false;
        }

        // 裁剪宽高
        if (width != 0 && height != 0) {
            functionConfigBuilder.setCropWidth(width);
            functionConfigBuilder.setCropHeight(height);
        }
        functionConfigBuilder.setCropSquare(cropSquare);

        // enableCrop 1 allows optional cropping. 2 forces a square crop without the crop edit step
        // and overrides the cropSquare argument. Any other value, such as 0, turns cropping off.
        switch (enableCrop) {
            case 1: //剪切
                functionConfigBuilder.setEnableCrop(true);
                break;
            case 2:
                functionConfigBuilder.setEnableCrop(true);
                functionConfigBuilder.setCropSquare(true);
                functionConfigBuilder.setForceCrop(true);
                functionConfigBuilder.setForceCropEdit(false);
                break;
            default: //不需要剪切
                functionConfigBuilder.setEnableCrop(false);
                break;
        }


        functionConfigBuilder.setEnableEdit(true);
        functionConfigBuilder.setEnableRotate(true);
        functionConfigBuilder.setEnableCamera(true);

        //选中的图片默认显示
        functionConfigBuilder.setSelected(mPhotoList);

        FunctionConfig functionConfig = functionConfigBuilder.build();
        // 配置imageloader
        CoreConfig coreConfig = new CoreConfig.Builder(mBaseContext, imageLoader, themeConfig)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(pauseOnScrollListener)
                .setNoAnimcation(true)
                .build();
        // GalleryFinal.init replaces its global configuration, so it must run before any of the
        // open calls below, which also receive functionConfig directly.
        GalleryFinal.init(coreConfig);

        // 无标题时直接打开相册
        if (title == null) {
            if (isMutiSelect) {
                //多选
                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, onHanlderListener);
            } else {
                //单选
                GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, onHanlderListener);
            }

        } else {
            // BOTH shows the confirm dialog, whose results come back through onActivityResult
            // rather than onHanlderListener. A chosePic value that matches none of the three keys
            // opens nothing.
            if (chosePic == ChoosePicEnum.BOTH.key) {
                //选择相册
                showUploadPicDialog("选择相册");
            } else if (chosePic == ChoosePicEnum.CAMERA.key) {
                //拍照 相机
                GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, onHanlderListener);

            } else if (chosePic == ChoosePicEnum.GALLERY.key) {
                //相册
                if (isMutiSelect) {
                    GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, onHanlderListener);
                } else {
                    GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, onHanlderListener);
                }
            }

        }
    }



    /**
     * Set by cropImage when the camera or album result is handled, and decoded later by
     * saveCropAvator. It must stay in place between starting the crop and receiving code 103.
     */
    private Uri uriTempFile;


    /**
     * A new tool is created on every click in the upload dialog, before the permission request.
     * showCamera, showAlbum and the crop calls in onActivityResult all rely on it having been set
     * this way.
     */
    ImageCaptureHelper mGetPictureTool = null;

    /**
     * 上传照片,默认头像
     * @param title
     */
    private void showUploadPicDialog(String title) {
        // The dialog has no title and uses the given text as its message, with buttons for taking
        // a photo and for the album. The ok button takes the camera-permission path and the cancle
        // button takes the storage path to the album. The dialog is dismissed after either choice.
        showConfirmDialog(R.layout.dialog_confirm, null, title, "拍照", "相册", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGetPictureTool = new ImageCaptureHelper();
                int id = v.getId();
                if (id == R.id.ok) {
                    CameraPermissionHelper.requestCameraPermission(BaseActivity.this);
                } else if (id == R.id.cancle) {
                    CameraPermissionHelper.requestStoragePermission(BaseActivity.this);
                }
                dismissConfirmDialog();
            }
        });
    }

    /**
     * Set by showCamera from takePhoto. It is the crop source when result code 100 arrives.
     */
    Uri imageUri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 100 is the camera return, which starts a crop. Code 101 is the album return, which
        // also starts a crop. Code 103 is the finished crop, which is saved. An exception in any
        // branch is logged and not rethrown.
        switch (requestCode) {
            case 100: //取完照片后的回调，准备开始裁剪
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        String sdStatus = Environment.getExternalStorageState();
                        // When external storage is not mounted, a toast is shown and no crop
                        // starts, so uriTempFile keeps its previous value.
                        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                            showToast("SD不可用");
                            return;
                        }
                        //拍照回调
                        isFromCamera = true;
                        uriTempFile = mGetPictureTool.cropImage(this, imageUri, 1, 1, 640, 640, 103, true, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.logError("BaseActivity", "拍照回调出错:" + e.getMessage());
                    }
                }
                break;
            case 101: //读相册回调，准备剪裁
                dismissConfirmDialog();
                // A null intent ends handling silently before resultCode is read. As a result, the
                // failure toast appears only for a non-OK result that still carries an intent.
                if (intent == null)
                    return;
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        String sdStatus = Environment.getExternalStorageState();
                        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                            showToast("SD不可用");
                            return;
                        }
                        //相册回调
                        isFromCamera = false;
                        Uri uri = intent.getData();
                        //进行裁剪
                        uriTempFile = mGetPictureTool.cropImage(this, uri, 1, 1, 640, 640, 103, true, requestCode);
                    } else {
                        showToast("照片获取失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logError("BaseActivity", "相册回调出错:" + e.getMessage());
                }
                break;
            case 103: //接收剪切完成的图片数据并保存
                try {
                    // The confirm dialog is closed only when a picture tool exists, that is, when
                    // the flow began from the upload dialog.
                    if (mGetPictureTool != null)
                        dismissConfirmDialog();
                    if (intent == null)
                        return;
                    saveCropAvator(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logError("BaseActivity", "裁剪回调出错:" + e.getMessage());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 得到来自相册或者相机的头像文件
     * 然后保存
     *
     * @param data
     */
    private void saveCropAvator(Intent data) {

        Bundle extras = data.getExtras();
        Bitmap avatar = null;
        // The bitmap is first decoded from uriTempFile. If the file is not found or decoding
        // yields null, the "data" bitmap in the intent extras is used instead. When both fail,
        // nothing is shown, saved or notified.
        try {
            avatar = BitmapFactory.decodeStream(getContentResolver().openInputStream(uriTempFile));
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

        if (avatar == null) {
            if (extras != null) {
                avatar = extras.getParcelable("data");
            }
        }

        Log.i("life", "avatar - bitmap = " + avatar);

        if (avatar != null) {

            // The file name is a 12-digit timestamp from a two-digit year down to seconds, plus
            // ".png". Two saves within the same second therefore get the same name.
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyMMddHHmmss");
            String fileName = timeFormat.format(new Date()) + ".png";
            String photoDir = Environment.getExternalStorageDirectory() + "/partner/avatar/";
            // The avatar is shown right away only if a subclass has assigned mImageView.
            if (mImageView != null) {
                mImageView.setImageBitmap(avatar);
            }

            BitmapUtil.saveBitmap(photoDir, fileName, avatar, true);
            String avatarPath = photoDir + fileName;


            if (avatar != null && avatar.isRecycled()) {
                avatar.recycle();
            }
            // Watchers are told that the save succeeded and are given the full path, which is the
            // avatar directory plus the file name.
            new GetPicPathListener().notifyWatchers(this, true, avatarPath);

        }
    }
    public ImageView mImageView;

    /**
     * One confirm dialog per activity. It is created on demand and set back to null on dismiss, so
     * each show after a dismiss builds a new one.
     */
    private ConfirmDialog confirmDialog;

    /**
     * 显示确认弹出框
     * @param layoutId
     * @param title
     * @param message
     * @param okBtnTitle
     * @param cancleBtnTitle
     * @param isCanCancel
     * @param onClickListener
     */
    public void showConfirmDialog(int layoutId, String title, String message, String okBtnTitle, String cancleBtnTitle, boolean isCanCancel, View.OnClickListener onClickListener) {
        if (confirmDialog == null)
            confirmDialog = new ConfirmDialog(this);
        // The cancel setting is applied on every show, including when an existing dialog is
        // reused.
        confirmDialog.setCanCancel(isCanCancel);
        confirmDialog.showDialog(layoutId, title, message, true, okBtnTitle,
                cancleBtnTitle, onClickListener);
    }

    /**
     * 销毁确认弹出框
     */
    public void dismissConfirmDialog() {
        // Does nothing when no dialog has been created.
        if (confirmDialog != null) {
            confirmDialog.dismissDialog();
            confirmDialog = null;
        }
    }


    void showCamera() {
        // Runs only after CameraPermissionHelper finds camera and storage access granted. The
        // returned URI is what the code 100 result crops.
        imageUri = mGetPictureTool.takePhoto(mBaseContext);

    }

    void showAlbum() {
        // Runs only after CameraPermissionHelper finds storage access granted.
        mGetPictureTool.openAlbum(mBaseContext);
    }

    void showRationaleForCamera(PermissionRequest callback) {
        // Shows a rationale dialog whose allow button asks for the camera permissions again, and
        // whose deny button leads to onCameraDenied.
        showRationaleDialog(R.string.permission_camera_rationale, callback);
    }

    void onCameraDenied() {
        // Used when the camera permissions are refused but the system would still show a
        // rationale. The never-ask-again case uses the message below.
        showToast(getResources().getString(R.string.permission_camera_denied));
    }

    void onCameraNeverAskAgain() {
        showToast(getResources().getString(R.string.permission_camera_never_askagain));
    }


    /**
     * 获权限结果回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result is forwarded to the helper, which acts only on request codes 0
        // and 1.
        CameraPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    public void showRationaleDialog(int messageResId, final PermissionRequest callback) {
        // The dialog cannot be cancelled, so the user must pick allow or deny, and the callback
        // always gets either proceed or cancel.
        new AlertDialog.Builder(this)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(messageResId)
                .show();
    }

}
