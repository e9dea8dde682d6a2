/*
 * Collects a merchant-opening application: a platform picked from a fixed list, six text fields
 * and up to eight photos, and sends it in two stages. Tapping a photo slot stores a slot number in
 * selectedSlot and opens a photo chooser; the chooser's callback stores that slot's renamed local
 * file path and shows the image. Submitting checks the fields, requests an upload token, then
 * uploads the photos one at a time with the Qiniu SDK, each success starting the next upload after
 * 500 ms and adding one to uploadCount. When four or eight uploads have succeeded, depending on
 * skipExtraPhotos, the form values and photo URLs are posted, and the reply either closes the
 * screen or shows the server's error.
 */
package com.calderen.partner.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.calderen.partner.R;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.base.BaseActivity;
import com.calderen.partner.bean.enums.ChoosePicEnum;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;
import com.calderen.partner.utils.FileRenamer;
import com.calderen.partner.utils.LogUtil;
import com.calderen.partner.utils.RegexUtils;
import com.calderen.partner.utils.RecyclerUtils;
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
 * The screen is its own click listener and its own request listener, so button clicks, the token
 * request (action 10026) and the application request (action 10041) all come back to methods of
 * this class.
 */
public class MerchantsOpenActivity extends BaseActivity implements View.OnClickListener, UrlRequestListener {
    @Bind(R.id.title_name)
    TextView title_name;//标题
    @Bind(R.id.merchants_open_platform)
    TextView merchants_open_platform;//选择平台
    @Bind(R.id.iv_img1_id)
    ImageView iv_img1_id;
    @Bind(R.id.iv_img2_id)
    ImageView iv_img2_id;
    @Bind(R.id.iv_img3_id)
    ImageView iv_img3_id;
    @Bind(R.id.iv_img4_id)
    ImageView iv_img4_id;
    @Bind(R.id.merchants_open_models)
    EditText merchants_open_models;//机型
    @Bind(R.id.merchants_open_machineNum)
    EditText merchants_open_machineNum;//机器编号
    @Bind(R.id.merchants_open_merchantName)
    EditText merchants_open_merchantName;//商户名称
    @Bind(R.id.merchants_open_telNum)
    EditText merchants_open_telNum;//手机号码
    @Bind(R.id.merchants_open_khh)
    EditText merchants_open_khh;//开户行
    @Bind(R.id.merchants_open_address)
    EditText merchants_open_address;//地址
    /**
     * Choices offered by the platform picker; the chosen entry's text is copied verbatim into
     * merchants_open_platform and later sent as the platform value.
     */
    String[] platformOptions = {"拉卡拉收单", "收钱吧收单", "美团收单", "银行收单", "其他收单"};
    /**
     * Number of the photo slot being edited, written before the chooser opens and read by
     * photoSelectCallback and update. Values 4 to 11 stand for photos 1 to 8 (photo n uses n + 3);
     * for example, tapping rl_img3_id stores 6, so the chosen file goes to photo3Path and
     * iv_img3_id. The same numbers are passed to uploadImage as its index.
     */
    private int selectedSlot;
    /**
     * Either null or "1". Submit sets it to "1" when any of photos 5 to 8 is missing, and then the
     * upload chain stops after the fourth photo and the application is sent after four uploads.
     */
    private String skipExtraPhotos;
    /**
     * Shared by all eight slots; which fields it writes depends only on selectedSlot at the moment
     * the result arrives.
     */
    private GalleryFinal.OnHanlderResultCallback photoSelectCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Only the first returned photo is used. If the list is empty, get(0) throws.
            if (resultList != null) {
                if (selectedSlot == 4) {
                    // The path is replaced by the renamed file's path, and that renamed path is
                    // both shown and later uploaded.
                    photo1Path = FileRenamer.renameWithTimestamp(resultList.get(0).getPhotoPath());
                    iv_img1_id.setImageURI(Uri.fromFile(new File(photo1Path)));
                } else if (selectedSlot == 5) {
                    photo2Path = FileRenamer.renameWithTimestamp(resultList.get(0).getPhotoPath());
                    iv_img2_id.setImageURI(Uri.fromFile(new File(photo2Path)));
                } else if (selectedSlot == 6) {
                    photo3Path = FileRenamer.renameWithTimestamp(resultList.get(0).getPhotoPath());
                    iv_img3_id.setImageURI(Uri.fromFile(new File(photo3Path)));
                } else if (selectedSlot == 7) {
                    photo4Path = FileRenamer.renameWithTimestamp(resultList.get(0).getPhotoPath());
                    iv_img4_id.setImageURI(Uri.fromFile(new File(photo4Path)));
                } else if (selectedSlot == 8) {
                    photo5Path = FileRenamer.renameWithTimestamp(resultList.get(0).getPhotoPath());
                    iv_img5_id.setImageURI(Uri.fromFile(new File(photo5Path)));
                } else if (selectedSlot == 9) {
                    photo6Path = FileRenamer.renameWithTimestamp(resultList.get(0).getPhotoPath());
                    iv_img6_id.setImageURI(Uri.fromFile(new File(photo6Path)));
                } else if (selectedSlot == 10) {
                    photo7Path = FileRenamer.renameWithTimestamp(resultList.get(0).getPhotoPath());
                    iv_img7_id.setImageURI(Uri.fromFile(new File(photo7Path)));
                } else if (selectedSlot == 11) {
                    photo8Path = FileRenamer.renameWithTimestamp(resultList.get(0).getPhotoPath());
                    iv_img8_id.setImageURI(Uri.fromFile(new File(photo8Path)));
                }
            }
        }

        @Override
        public void onHanlderFailure(int reqeustCode, String errorMsg) {
            showToast(errorMsg);
        }
    };
    /**
     * Each photo has three fields: the local path (non-empty means the slot is filled), the public
     * URL filled in by a successful upload and sent with the application, and a flag recording the
     * outcome of its latest upload.
     */
    private String photo1Url;
    private String photo1Path;
    private boolean photo1Uploaded;
    private String photo2Url;
    private String photo2Path;
    private boolean photo2Uploaded;
    private String photo3Url;
    private String photo3Path;
    private boolean photo3Uploaded;
    private String photo4Url;
    private String photo4Path;
    private boolean photo4Uploaded;
    private String photo5Url;
    private String photo5Path;
    private boolean photo5Uploaded;
    private String photo6Url;
    private String photo6Path;
    private boolean photo6Uploaded;
    private String photo7Url;
    private String photo7Path;
    private boolean photo7Uploaded;
    @Bind(R.id.iv_img5_id)
    ImageView iv_img5_id;
    @Bind(R.id.iv_img6_id)
    ImageView iv_img6_id;
    @Bind(R.id.iv_img7_id)
    ImageView iv_img7_id;
    @Bind(R.id.tv_tv1_id)
    TextView tv_tv1_id;
    @Bind(R.id.tv_tv2_id)
    TextView tv_tv2_id;
    @Bind(R.id.tv_tv3_id)
    TextView tv_tv3_id;
    @Bind(R.id.tv_tv4_id)
    TextView tv_tv4_id;
    @Bind(R.id.tv_tv5_id)
    TextView tv_tv5_id;
    @Bind(R.id.tv_tv6_id)
    TextView tv_tv6_id;
    @Bind(R.id.tv_tv7_id)
    TextView tv_tv7_id;
    @Bind(R.id.tv_tv8_id)
    TextView tv_tv8_id;
    @Bind(R.id.iv_img8_id)
    ImageView iv_img8_id;
    private String photo8Url;
    private String photo8Path;
    private boolean photo8Uploaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout extend under the status bar and asks for dark status-bar icons, before
        // the content view is set.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.merchants_open);
        // Binding has to come before initTitle, because the annotated view fields are not set
        // until ButterKnife.bind runs.
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        title_name.setText("商户开通");
    }

    @Override
    @OnClick(value = {R.id.title_back, R.id.merchants_open_platform, R.id.merchants_open_submit, R.id.rl_img1_id,
            R.id.rl_img2_id, R.id.rl_img3_id, R.id.rl_img4_id, R.id.rl_img5_id, R.id.rl_img6_id, R.id.rl_img7_id,
            R.id.rl_img8_id})
    public void onClick(View v) {
        // Photo cases differ only in the target image view and the slot number; all of them open
        // the same chooser with the same arguments and the shared callback.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.merchants_open_platform:
                // Type "1" only picks the dialog title; the chosen item is written to the platform
                // field either way.
                showPickerDialog(platformOptions, "1");
                break;
            case R.id.rl_img1_id:
                // mImageView is set together with selectedSlot so that both point at the slot just
                // tapped.
                mImageView = iv_img1_id;
                selectedSlot = 4;
                showPhotoChoseDialog("选择相册", 1, 0, 0, true, 2, ChoosePicEnum.BOTH.key, photoSelectCallback);
                break;
            case R.id.rl_img2_id:
                mImageView = iv_img2_id;
                selectedSlot = 5;
                showPhotoChoseDialog("选择相册", 1, 0, 0, true, 2, ChoosePicEnum.BOTH.key, photoSelectCallback);
                break;
            case R.id.rl_img3_id:
                mImageView = iv_img3_id;
                selectedSlot = 6;
                showPhotoChoseDialog("选择相册", 1, 0, 0, true, 2, ChoosePicEnum.BOTH.key, photoSelectCallback);
                break;
            case R.id.rl_img4_id:
                mImageView = iv_img4_id;
                selectedSlot = 7;
                showPhotoChoseDialog("选择相册", 1, 0, 0, true, 2, ChoosePicEnum.BOTH.key, photoSelectCallback);
                break;
            case R.id.rl_img5_id:
                mImageView = iv_img5_id;
                selectedSlot = 8;
                showPhotoChoseDialog("选择相册", 1, 0, 0, true, 2, ChoosePicEnum.BOTH.key, photoSelectCallback);
                break;
            case R.id.rl_img6_id:
                mImageView = iv_img6_id;
                selectedSlot = 9;
                showPhotoChoseDialog("选择相册", 1, 0, 0, true, 2, ChoosePicEnum.BOTH.key, photoSelectCallback);
                break;
            case R.id.rl_img7_id:
                mImageView = iv_img7_id;
                selectedSlot = 10;
                showPhotoChoseDialog("选择相册", 1, 0, 0, true, 2, ChoosePicEnum.BOTH.key, photoSelectCallback);
                break;
            case R.id.rl_img8_id:
                mImageView = iv_img8_id;
                selectedSlot = 11;
                showPhotoChoseDialog("选择相册", 1, 0, 0, true, 2, ChoosePicEnum.BOTH.key, photoSelectCallback);
                break;
            case R.id.merchants_open_submit:
                // Checks stop at the first failure and show one toast, in this order: platform,
                // model, machine number, merchant name, phone, bank, address, then the four
                // required photos.
                if (TextUtils.isEmpty(merchants_open_platform.getText().toString().trim())) {
                    showToast("请先选择平台");
                } else if (TextUtils.isEmpty(merchants_open_models.getText().toString().trim())) {
                    showToast("请先输入机型");
                } else if (TextUtils.isEmpty(merchants_open_machineNum.getText().toString().trim())) {
                    showToast("请先输入机器编号，若无可到首页商城购买");
                } else if (TextUtils.isEmpty(merchants_open_merchantName.getText().toString().trim())) {
                    showToast("请先输入商户名称");
                } else if (!TextUtils.isEmpty(merchants_open_telNum.getText().toString().trim()) && merchants_open_telNum.getText().toString().length() == 11 && RegexUtils.isMobileNumber(merchants_open_telNum.getText().toString())) {
                    if (TextUtils.isEmpty(merchants_open_khh.getText().toString().trim())) {
                        showToast("请先输入开户行信息");
                    } else if (TextUtils.isEmpty(merchants_open_address.getText().toString().trim())) {
                        showToast("请先输入地址");
                    } else if (TextUtils.isEmpty(photo1Path) || TextUtils.isEmpty(photo2Path) ||
                            TextUtils.isEmpty(photo3Path) || TextUtils.isEmpty(photo4Path)) {
                        showToast("您需要先上传正反面身份证以及正反面银行卡照片");
                    } else {
                        // 检查其他四张图片（从第5张开始）
                        skipExtraPhotos = null;
                        // One missing extra photo is enough to skip all four. For example, with
                        // photos 5 and 6 chosen but 7 missing, none of 5 to 8 are uploaded and all
                        // four URLs are sent as empty strings.
                        if (TextUtils.isEmpty(photo5Path) || TextUtils.isEmpty(photo6Path) ||
                                TextUtils.isEmpty(photo7Path) || TextUtils.isEmpty(photo8Path)) {
                            skipExtraPhotos = "1";
                            photo5Url = "";
                            photo6Url = "";
                            photo7Url = "";
                            photo8Url = "";
                        }
                        // Uploads start only after the token reply reaches urlRequestEnd, not
                        // here.
                        requestUploadToken();
                    }
                } else {
                    showToast("请先输入正确的手机号码");
                }
                break;
        }
    }

    /**
     * The listener writes to merchants_open_platform whatever the type, so the list passed in is
     * always shown as a platform choice.
     */
    private void showPickerDialog(String[] items, String type) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (type.equals("1")) {
            builder.setTitle("平台选择");
        } else {
            builder.setTitle("机型选择");
        }
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row's index; for example, tapping the first row copies
                // platformOptions[0] into the field.
                merchants_open_platform.setText(items[which]);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void requestUploadToken() {
        // The progress dialog opened here stays up through every upload and the application
        // request; a failure branch, the token or application reply, or urlRequestException closes
        // it.
        showProgressDialog(this);
        // Action code 10026 is how urlRequestEnd tells the token reply apart from the application
        // reply (10041).
        RequestDispatcher.getInstance().dispatch(this, HttpApi.userParams(), this, 10026, 2, 0);
    }

    private void submitApplication() {
        // Field values are sent untrimmed. The eight URLs are whatever the uploads stored; in skip
        // mode photos 5 to 8 go as the empty strings set on submit.
        Map<String, String> map = HttpApi.merchantRegisterParams(merchants_open_platform.getText().toString(),
                merchants_open_models.getText().toString(),
                merchants_open_machineNum.getText().toString(),
                merchants_open_merchantName.getText().toString(),
                merchants_open_telNum.getText().toString(),
                merchants_open_khh.getText().toString(),
                merchants_open_address.getText().toString(),
                photo1Url,
                photo2Url,
                photo3Url,
                photo4Url,
                photo5Url,
                photo6Url,
                photo7Url,
                photo8Url);
        RequestDispatcher.getInstance().dispatch(this, map, this, 10041, 2, 0);
    }

    /**
     * Uses the same slot numbers as the chooser callback: on success it replaces that slot's path
     * with file and changes its label's background; on failure it closes the progress dialog.
     */
    @Override
    public void update(boolean isSuccess, String file) {
        if (isSuccess) {
            if (selectedSlot == 4) {
                photo1Path = file;
                tv_tv1_id.setBackgroundResource(R.drawable.bg_trans_white);
            } else if (selectedSlot == 5) {
                photo2Path = file;
                tv_tv2_id.setBackgroundResource(R.drawable.bg_trans_white);
            } else if (selectedSlot == 6) {
                photo3Path = file;
                tv_tv3_id.setBackgroundResource(R.drawable.bg_trans_white);
            } else if (selectedSlot == 7) {
                photo4Path = file;
                tv_tv4_id.setBackgroundResource(R.drawable.bg_trans_white);
            } else if (selectedSlot == 8) {
                photo5Path = file;
                tv_tv5_id.setBackgroundResource(R.drawable.bg_trans_white);
            } else if (selectedSlot == 9) {
                photo6Path = file;
                tv_tv6_id.setBackgroundResource(R.drawable.bg_trans_white);
            } else if (selectedSlot == 10) {
                photo7Path = file;
                tv_tv7_id.setBackgroundResource(R.drawable.bg_trans_white);
            } else if (selectedSlot == 11) {
                photo8Path = file;
                tv_tv8_id.setBackgroundResource(R.drawable.bg_trans_white);
            }
        } else {
            showToast("需要先添加照片哦~~");
            dismissProgressDialog();
        }
    }

    /**
     * Counts successful uploads in the current submission. It is reset to 0 when a token arrives,
     * so a new submission begins counting again from the first photo.
     */
    int uploadCount = 0;

    /**
     * Uploads one photo, and on success schedules the next one. index uses the slot numbers 4 to
     * 11, and the chain always starts at 4 with photo1Path.
     */
    private void uploadImage(final String token, final String filePath, final int index) {
        File file = new File(filePath);

        // 检查文件是否存在
        if (!file.exists()) {
            showToast("图片文件不存在");
            dismissProgressDialog();
            return;
        }
        // A new UploadManager is built for each photo, with the zone supplied by HttpApi.
        UploadManager uploadManager = new UploadManager(new Configuration.Builder().zone(HttpApi.uploadZone()).build());
        // Each photo is stored under "auth/" plus a fresh 32-character random string, so two
        // uploads of the same file get different keys.
        uploadManager.put(filePath, "auth/" + RecyclerUtils.randomString(32), token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Stays null unless the response's key can be read.
                String imageUrl = null;
                if (info.isOK()) {
                    try {
                        // The public URL is built from the key the server returns; if the response
                        // has no "key", imageUrl stays null and that null is stored as the photo
                        // URL.
                        imageUrl = HttpApi.serverUrl("http://img.example/" + response.getString("key"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Each branch stores this photo's URL and schedules the next index 500 ms
                    // later with the same token. In full mode the chain runs 4, 5, 6, 7, 8, 9, 10,
                    // 11; index 11 schedules nothing.
                    if (index == 4) {
                        photo1Uploaded = true;
                        photo1Url = imageUrl;
                        // 开始上传第二张图片
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                uploadImage(token, photo2Path, 5);
                            }
                        }, 500);
                    } else if (index == 5) {
                        photo2Uploaded = true;
                        photo2Url = imageUrl;
                        // 开始上传第三张图片
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                uploadImage(token, photo3Path, 6);
                            }
                        }, 500);
                    } else if (index == 6) {
                        photo3Uploaded = true;
                        photo3Url = imageUrl;
                        // 开始上传第四张图片
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                uploadImage(token, photo4Path, 7);
                            }
                        }, 500);
                    } else if (index == 7) {
                        // Fourth photo: in skip mode the chain ends here. This upload is still
                        // counted below, and that count can trigger the submit.
                        photo4Uploaded = true;
                        photo4Url = imageUrl;
                        // 检查是否需要继续上传后续照片
                        if (!"1".equals(skipExtraPhotos)) {
                            // 开始上传第五张图片
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    uploadImage(token, photo5Path, 8);
                                }
                            }, 500);
                        }
                    } else if (index == 8) {
                        photo5Uploaded = true;
                        photo5Url = imageUrl;
                        // 开始上传第六张图片
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                uploadImage(token, photo6Path, 9);
                            }
                        }, 500);
                    } else if (index == 9) {
                        photo6Uploaded = true;
                        photo6Url = imageUrl;
                        // 开始上传第七张图片
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                uploadImage(token, photo7Path, 10);
                            }
                        }, 500);
                    } else if (index == 10) {
                        photo7Uploaded = true;
                        photo7Url = imageUrl;
                        // 开始上传第八张图片
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                uploadImage(token, photo8Path, 11);
                            }
                        }, 500);
                    } else if (index == 11) {
                        // Last photo of the full chain: nothing further is scheduled, and the
                        // count below decides whether to submit.
                        photo8Uploaded = true;
                        photo8Url = imageUrl;
                    }
                    LogUtil.logDebug("QiniuUpload", "上传图片成功，图片地址：" + imageUrl);
                } else {
                    // 上传失败
                    if (index == 4) {
                        photo1Uploaded = false;
                    } else if (index == 5) {
                        photo2Uploaded = false;
                    } else if (index == 6) {
                        photo3Uploaded = false;
                    } else if (index == 7) {
                        photo4Uploaded = false;
                    } else if (index == 8) {
                        photo5Uploaded = false;
                    } else if (index == 9) {
                        photo6Uploaded = false;
                    } else if (index == 10) {
                        photo7Uploaded = false;
                    } else if (index == 11) {
                        photo8Uploaded = false;
                    }
                    // A network failure is reported on the SDK's own thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("上传失败，请稍后再试");
                            dismissProgressDialog();
                        }
                    });
                    // A failed photo is not counted, so the application is not sent without it.
                    return;
                }

                // 上传计数器
                uploadCount++;

                // 检查是否需要提交申请
                if ("1".equals(skipExtraPhotos)) {
                    // 如果跳过后续照片，只检查前四张
                    if (uploadCount >= 4) {
                        // Worked example in skip mode: photos 1 to 4 succeed, uploadCount goes 1,
                        // 2, 3, 4, and the fourth success sends the application.
                        submitApplication();
                    }
                } else {
                    // 否则检查全部八张
                    if (uploadCount >= 8) {
                        // In full mode, the eighth success (index 11) brings uploadCount to 8 and
                        // sends the application.
                        submitApplication();
                    }
                }
            }
        }, new UploadOptions(null, null, false, null, null));
    }

    @Override
    public void urlRequest(Object requestObj) {
    }

    @Override
    public void urlRequestStart(Object requestObj) {

    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // The token reply starts the upload chain, and the application reply ends the flow.
        if (result.requestAction == 10026) {
            if (result.payload != null) {
                // Resetting the counter here means that after a failed run, the next submit
                // re-uploads every photo from photo 1 and counts them again.
                uploadCount = 0;
                // The payload is parsed as JSON, and its "token" value is used for every upload in
                // this chain.
                uploadImage(com.alibaba.fastjson.JSONObject.parseObject(result.payload.toString()).getString("token"), photo1Path, 4);
            } else {
                dismissProgressDialog();
                showToast("上传失败，请稍后重试！");
            }

        } else if (result.requestAction == 10041) {//申请商户信息
            // On success the screen closes; on failure the server's errInfo is shown, and the form
            // and stored paths remain for another try.
            if (result.code) {
                dismissProgressDialog();
                showToast("申请成功，请等待审核！");
                finish();
            } else {
                dismissProgressDialog();
                showToast(result.errInfo);
            }
        }
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // This is used for both requests, so a failed application request also shows the
        // upload-failed message.
        dismissProgressDialog();
        showToast("上传失败，请稍后重试！");
    }

    @Override
    public void urlRequestAbort(Object requestObj) {

    }
}
