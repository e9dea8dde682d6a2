/*
 * Runs the real-name verification screen: it shows the stored verification status, or it collects
 * a name, an 18-character ID number and three ID photos and submits them. On open, a cached flag
 * decides the path. "1" hides the status panel, and any other value shows a loading animation and
 * requests the status from the server. Submitting validates the form and requests an upload token,
 * then uploads the front, back and handheld photos one after another. Each upload is scheduled
 * only after the previous one succeeds. After three successes the form is sent with the three
 * returned image URLs. Every server reply arrives through urlRequestEnd or urlRequestException and
 * is told apart by its requestAction code (100047, 10026, 10027).
 */
package com.calderen.partner.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.calderen.partner.R;
import com.calderen.partner.base.BaseActivity;
import com.calderen.partner.bean.enums.ChoosePicEnum;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;
import com.calderen.partner.utils.LogUtil;
import com.calderen.partner.utils.RecyclerUtils;
import com.calderen.partner.utils.SpUtil;
import com.calderen.partner.view.GifLoadingView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证页面
 */
public class RealnameActivity extends BaseActivity implements View.OnClickListener, UrlRequestListener {

    /**
     * Filled by RealnameActivity$$ViewBinder during ButterKnife.bind(this) in onCreate, and set
     * back to null by its unbind().
     */
    @Bind(R.id.title_name)
    TextView title_name;

    @Bind(R.id.iv_positive_id)
    ImageView iv_positive_id;

    @Bind(R.id.iv_negative_id)
    ImageView iv_negative_id;

    @Bind(R.id.iv_sc_id)
    ImageView iv_sc_id;

    @Bind(R.id.real_name_submit)
    Button real_name_submit;

    @Bind(R.id.real_name_name)
    EditText real_name_name;

    @Bind(R.id.real_name_num)
    EditText real_name_num;

    @Bind(R.id.certification_status)
    LinearLayout certification_status;

    @Bind(R.id.auth_status_img)
    ImageView auth_status_img;

    @Bind(R.id.auth_status_tv)
    TextView auth_status_tv;

    @Bind(R.id.auth_name)
    TextView auth_name;

    @Bind(R.id.auth_id)
    TextView auth_id;

    @Bind(R.id.mentor_allowance_content)
    LinearLayout mentor_allowance_content;
    /**
     * Not bound by ButterKnife; created only in the status-request branch of checkRealnameStatus,
     * so it stays null when the cached status is "1".
     */
    GifLoadingView loadingView;
    @Bind(R.id.load_fail_ll)
    LinearLayout load_fail_ll;

    /**
     * Set by the photo callback to the renamed file path; submit refuses to proceed unless all
     * three paths are non-empty.
     */
    private String positiveIdPath;    // 身份证正面照
    private String negativeIdPath;    // 身份证反面照
    private String handheldIdPath;    // 手持身份证照片
    /**
     * 1 = front, 2 = back, 3 = handheld. It is written in onClick before the picker opens and read
     * later by the picker callback and update(), so a result always lands in the slot tapped last.
     */
    private int currentPhotoSlot;    // 当前选择的照片槽位

    // 用于判断七牛上传的结果
    private boolean positiveUploaded;
    /**
     * Written by the upload handler: true after that slot's upload succeeds, false after it fails.
     */
    private boolean negativeUploaded;
    private boolean handheldUploaded;

    // 上传到七牛后的图片地址
    private String positiveIdUrl;
    /**
     * Filled from each successful upload's returned key and passed to identityParams when the form
     * is submitted.
     */
    private String negativeIdUrl;
    private String handheldIdUrl;

    @Bind(R.id.tv_positive_id)
    TextView tv_positive_id;

    @Bind(R.id.tv_negative_id)
    TextView tv_negative_id;

    @Bind(R.id.tv_sc_id)
    TextView tv_sc_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout extend under the status bar and asks for dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.real_name);
        // Binding must come before checkRealnameStatus, which uses the bound views right away.
        ButterKnife.bind(this);
        checkRealnameStatus();
    }


    private void checkRealnameStatus() {
        title_name.setText("实名认证");
        // A missing key reads as "", so on a first visit the status is always fetched from the
        // server.
        String status = SpUtil.getInstance().getString(SpUtil.PrefKey.ISREALNAME, "");
        // Only the exact string "1" takes this branch; it hides the status panel and makes no
        // request.
        if ("1".equals(status)) {
            certification_status.setVisibility(View.GONE);
        } else {
            mentor_allowance_content.setVisibility(View.VISIBLE);
            // The 30 frames are handed to GifLoadingView, which draws inside
            // mentor_allowance_content. That container is hidden again when the 100047 reply or
            // its exception arrives.
            loadingView = new GifLoadingView((ViewGroup) findViewById(R.id.mentor_allowance_content), this, new int[]{
                    R.mipmap.gif_loading1,
                    R.mipmap.gif_loading2,
                    R.mipmap.gif_loading3,
                    R.mipmap.gif_loading4,
                    R.mipmap.gif_loading5,
                    R.mipmap.gif_loading6,
                    R.mipmap.gif_loading7,
                    R.mipmap.gif_loading8,
                    R.mipmap.gif_loading9,
                    R.mipmap.gif_loading10,
                    R.mipmap.gif_loading11,
                    R.mipmap.gif_loading12,
                    R.mipmap.gif_loading13,
                    R.mipmap.gif_loading14,
                    R.mipmap.gif_loading15,
                    R.mipmap.gif_loading16,
                    R.mipmap.gif_loading17,
                    R.mipmap.gif_loading18,
                    R.mipmap.gif_loading19,
                    R.mipmap.gif_loading20,
                    R.mipmap.gif_loading21,
                    R.mipmap.gif_loading22,
                    R.mipmap.gif_loading23,
                    R.mipmap.gif_loading24,
                    R.mipmap.gif_loading25,
                    R.mipmap.gif_loading26,
                    R.mipmap.gif_loading27,
                    R.mipmap.gif_loading28,
                    R.mipmap.gif_loading29,
                    R.mipmap.gif_loading30

            });
            loadingView.show();
            loadingView.setLoading(true);
            requestAuthStatus();
        }


    }

    /**
     * Also called by load_fail_btn as a retry; the reply comes back under action 100047.
     */
    private void requestAuthStatus() {
        Map<String, String> params = HttpApi.userParams();
        RequestDispatcher.getInstance().dispatch(this, params, this, 100047, 2, 1);
    }

    /**
     * One handler for all six clickable views, reached through the binder's debouncing listeners
     * and switched on the view id.
     */
    @Override
    @OnClick({R.id.title_back, R.id.rl_positive_id, R.id.rl_negative_id, R.id.rl_sc_id, R.id.real_name_submit, R.id.load_fail_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.rl_positive_id:
                // Sets the inherited mImageView together with the slot, so the picker's result is
                // tied to the tapped preview. The three photo cases differ only in these two
                // values.
                mImageView = iv_positive_id;
                currentPhotoSlot = 1;
                showPhotoChoseDialog("选择相册", 1, 0, 0, true, 2, ChoosePicEnum.BOTH.key, photoChoseCallback);
                break;
            case R.id.rl_negative_id:
                mImageView = iv_negative_id;
                currentPhotoSlot = 2;
                showPhotoChoseDialog("选择相册", 1, 0, 0, true, 2, ChoosePicEnum.BOTH.key, photoChoseCallback);
                break;
            case R.id.rl_sc_id:
                mImageView = iv_sc_id;
                currentPhotoSlot = 3;
                showPhotoChoseDialog("选择相册", 1, 0, 0, true, 2, ChoosePicEnum.BOTH.key, photoChoseCallback);
                break;
            case R.id.real_name_submit:
                // Checks run in order (name, ID number, photos), and the first failure shows a
                // toast and returns without any request.
                if (TextUtils.isEmpty(real_name_name.getText().toString())) {
                    showToast("请先输入实名名字");
                    return;
                }

                // Only the length is checked: a 17-character entry is rejected, and any
                // 18-character entry passes.
                if (TextUtils.isEmpty(real_name_num.getText().toString()) || real_name_num.getText().toString().length() != 18) {
                    showToast("请输入正确的实名身份证号码");
                    return;
                }

                if (TextUtils.isEmpty(positiveIdPath) || TextUtils.isEmpty(negativeIdPath) || TextUtils.isEmpty(handheldIdPath)) {
                    showToast("您需要先上传正反面身份证以及手持身份证照片");
                    return;
                }

                // Submit stays unclickable until a failure path (a reply, an upload or a missing
                // photo file) turns it back on. That blocks a second token and upload chain.
                showProgressDialog(this);
                // The 10026 reply continues in urlRequestEnd, which parses the token and starts
                // the upload chain with slot 1.
                requestUploadToken();
                real_name_submit.setClickable(false);
                break;
            case R.id.load_fail_btn:
                requestAuthStatus();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server for an upload token; the reply comes back as action 10026, and urlRequestEnd
     * dismisses the dialog first.
     */
    private void requestUploadToken() {
        Map<String, String> params = HttpApi.userParams();
        RequestDispatcher.getInstance().dispatch(this, params, this, 10026, 2, 0);
        showProgressDialog(this);
    }

    // 向服务器提交实名信息
    private void submitRealnameInfo() {
        // Reads the two text fields again at send time and passes the three upload URLs in the
        // order handheld, front, back; the reply arrives as action 10027.
        Map<String, String> params = HttpApi.identityParams(real_name_name.getText().toString(), real_name_num.getText().toString(), handheldIdUrl, positiveIdUrl, negativeIdUrl);
        RequestDispatcher.getInstance().dispatch(this, params, this, 10027, 2, 0);
    }

    /**
     * Shared by all three photo slots; currentPhotoSlot decides which path and preview it updates.
     */
    private GalleryFinal.OnHanlderResultCallback photoChoseCallback = new GalleryFinal.OnHanlderResultCallback() {


        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            // Only the first picked photo is used. Its file is renamed with a timestamp, and both
            // the stored path and the preview use the renamed path.
            if (resultList != null) {

                if (currentPhotoSlot == 1) {
                    positiveIdPath = com.calderen.partner.utils.FileRenamer.renameWithTimestamp(resultList.get(0).getPhotoPath());
                    iv_positive_id.setImageURI(Uri.fromFile(new File(positiveIdPath)));
                } else if (currentPhotoSlot == 2) {
                    negativeIdPath = com.calderen.partner.utils.FileRenamer.renameWithTimestamp(resultList.get(0).getPhotoPath());
                    iv_negative_id.setImageURI(Uri.fromFile(new File(negativeIdPath)));
                } else if (currentPhotoSlot == 3) {
                    handheldIdPath = com.calderen.partner.utils.FileRenamer.renameWithTimestamp(resultList.get(0).getPhotoPath());
                    iv_sc_id.setImageURI(Uri.fromFile(new File(handheldIdPath)));
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // The picker's error message is shown as is; the slot's previous path is left
            // unchanged.
            showToast(errorMsg);
        }
    };

    @Override
    public void update(final boolean isClearImageCacheMark, final String imgPath) {
        // When true, imgPath replaces the path of the slot tapped last and that slot's label gets
        // the bg_trans_white background; when false, a toast is shown and the progress dialog is
        // closed.
        if (isClearImageCacheMark) {
            if (currentPhotoSlot == 1) {
                positiveIdPath = imgPath;
                tv_positive_id.setBackgroundResource(R.drawable.bg_trans_white);
            } else if (currentPhotoSlot == 2) {
                negativeIdPath = imgPath;
                tv_negative_id.setBackgroundResource(R.drawable.bg_trans_white);
            } else if (currentPhotoSlot == 3) {
                handheldIdPath = imgPath;
                tv_sc_id.setBackgroundResource(R.drawable.bg_trans_white);
            }
        } else {
            showToast("需要先添加照片哦~~");
            dismissProgressDialog();
        }

    }

    /**
     * 上传照片到七牛服务器
     *
     * @param token    七牛上传凭证
     * @param filePath 文件路径
     * @param slot     照片槽位
     */
    private void uploadPhoto(final String token, final String filePath, final int slot) {
        File f = new File(filePath);
        // A missing file ends the chain here, with no later slots scheduled, and hands control
        // back by re-enabling submit.
        if (!f.exists()) {
            showToast("图片文件不存在");
            dismissProgressDialog();
            real_name_submit.setClickable(true);
            return;
        }

        UploadManager uploadManager = new UploadManager(new Configuration.Builder().zone(HttpApi.uploadZone()).build());
        // Each photo is stored under "auth/" plus 32 random characters, and the same token is
        // reused for all three uploads in the chain.
        uploadManager.put(filePath, "auth/" + RecyclerUtils.randomString(32), token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (info.isOK()) {            // 上传成功

                    String imgPath = null;
                    try {
                        // The image URL is built from the key in the response; if the key is
                        // absent, the JSONException is printed and imgPath stays null.
                        imgPath = HttpApi.serverUrl("http://img.cdn.example/" + res.getString("key"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (slot == 1) {
                        // 更新七牛上传成功标记
                        positiveUploaded = true;
                        positiveIdUrl = imgPath;

                        // A success on slot 1 schedules slot 2 after 500 ms, and slot 2 schedules
                        // slot 3 the same way; slot 3 ends the chain. A failure schedules nothing,
                        // so later slots are not tried.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                uploadPhoto(token, negativeIdPath, 2);
                            }
                        }, 500);
                    } else if (slot == 2) {
                        negativeUploaded = true;
                        negativeIdUrl = imgPath;
                        // 间隔500ms后继续上传手持照片
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                uploadPhoto(token, handheldIdPath, 3);
                            }
                        }, 500);
                    } else {
                        handheldUploaded = true;
                        handheldIdUrl = imgPath;
                    }

                    LogUtil.logDebug("QiniuUpload", "上传图片成功，图片地址：" + imgPath);
                } else {
                    if (slot == 1) {
                        positiveUploaded = false;
                    } else if (slot == 2) {
                        negativeUploaded = false;
                    } else {
                        handheldUploaded = false;
                    }
                    // A network failure is reported on the SDK's own thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            showToast("上传失败，请稍后重试！");
                            real_name_submit.setClickable(true);
                        }
                    });
                }

                // Counts the successful uploads. Submission fires once the count reaches 3. With
                // the chain above, that happens only after slot 3 succeeds.
                if (info.isOK()) {
                    uploadedCount++;
                }
                // Example: uploadedCount is reset to 0 on the token reply, so successes on slots
                // 1, 2 and 3 raise it to 1, 2 and 3, and submitRealnameInfo runs in the slot 3
                // handler.
                if (uploadedCount >= 3) {
                    // 全部上传完成！向服务器发出申请
                    submitRealnameInfo();
                }

            }
        }, new UploadOptions(null, null, false, null, null));
    }

    /**
     * Shared by the three upload callbacks of one chain; reset only when a new token arrives.
     */
    int uploadedCount = 0;

    /**
     * Start, progress and abort callbacks are unused here; all handling happens in urlRequestEnd
     * and urlRequestException.
     */
    @Override
    public void urlRequestStart(Object requestObj) {
    }

    @Override
    public void urlRequest(Object requestObj) {

    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // Closes any progress dialog before branching, whichever action replied.
        dismissProgressDialog();
        if (result.requestAction == 10026) {
            if (result.payload != null) {
                LogUtil.logError("获取七牛Token成功", "token received");

                // The payload is converted to a string and parsed with fastjson; only its "token"
                // field is read.
                com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(result.payload.toString());

                String token = json.getString("token");
                // Resetting before slot 1 means a retry after a failed chain counts its uploads
                // from zero.
                uploadedCount = 0;
                uploadPhoto(token, positiveIdPath, 1);
            } else {
                showToast("上传失败，请稍后重试！");
                real_name_submit.setClickable(true);
            }
        } else if (result.requestAction == 10027) { // 提交实名信息完成
            // On success the name is cached, and ISREALNAME becomes "2" (under review) and
            // USERNAME_STATUS becomes "1", before the page closes.
            if (result.code) {
                showToast("上传成功！");
                SpUtil.getInstance().putString(SpUtil.PrefKey.USER_NAMR, real_name_name.getText().toString());
                SpUtil.getInstance().putString(SpUtil.PrefKey.ISREALNAME, "2");
                SpUtil.getInstance().putString(SpUtil.PrefKey.USERNAME_STATUS, "1");
                finish();
            } else {
                showToast(result.errInfo);
                real_name_submit.setClickable(true);
            }
        } else if (result.requestAction == 100047) {
            // The loading area is hidden whether or not the status came back; with no payload the
            // retry panel appears instead.
            mentor_allowance_content.setVisibility(View.GONE);
            if (result.payload != null) {
                load_fail_ll.setVisibility(View.GONE);
                certification_status.setVisibility(View.VISIBLE);
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result.payload.toString());
                String status = jsonObject.getString("isReal");
                // "2" shows the pending image and text, and "3" shows the completed ones. Any
                // other value keeps the layout's default image and text, but the name, ID and
                // cached status are still updated.
                if ("2".equals(status)) {
                    auth_status_img.setImageResource(R.drawable.auth_wait);
                    auth_status_tv.setText("实名认证待审核");
                } else if ("3".equals(status)) {
                    auth_status_img.setImageResource(R.drawable.auth_success);
                    auth_status_tv.setText("您已完成实名认证");
                }
                auth_name.setText(jsonObject.getString("name"));
                auth_id.setText(jsonObject.getString("idCard"));
                // The cached value decides the next opening: only "1" skips the request in
                // checkRealnameStatus.
                SpUtil.getInstance().putString(SpUtil.PrefKey.ISREALNAME, status);
            } else {
                showToast(result.errInfo);
                load_fail_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void urlRequestAbort(Object requestObj) {

    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // A failed status fetch shows the retry panel. Any other failed request closes the dialog
        // and shows a toast. Submit is re-enabled in every case.
        if (result.requestAction == 100047) {
            mentor_allowance_content.setVisibility(View.GONE);
            load_fail_ll.setVisibility(View.VISIBLE);
        } else {
            dismissProgressDialog();
            showToast("上传失败，请稍后重试！");
        }
        real_name_submit.setClickable(true);
    }
}
