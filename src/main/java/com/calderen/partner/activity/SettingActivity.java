/*
 * Runs the settings screen and its chain of steps for changing the avatar. A tap on the avatar
 * starts the photo picker, and its result arrives in update, which stores the file path and asks
 * for an upload token with action 10026. urlRequestEnd passes the token to uploadAvatar, whose
 * completion builds the image URL and sends action 10042; the reply to that saves the URL. The two
 * fields carry the path and the URL between these asynchronous steps, so each step reads what the
 * step before it wrote.
 */
package com.calderen.partner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.calderen.partner.R;
import com.calderen.partner.base.BaseActivity;
import com.calderen.partner.bean.enums.ChoosePicEnum;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;
import com.calderen.partner.utils.RecyclerUtils;
import com.calderen.partner.utils.SpUtil;
import com.calderen.partner.utils.image.ImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONException;

import java.util.Map;

/**
 * Settings: change the avatar and log out. A new avatar is cropped by the BaseActivity photo flow,
 * uploaded to qiniu with a 10026 token and sent as 10042; the avatar status keys are then set to
 * "0" so the home and promote tabs reload once.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.setting_face)
    ImageView setting_face;

    /**
     * Written by update before the token request and read by uploadAvatar; it holds the local file
     * that the picker returned.
     */
    private String avatarPath;
    /**
     * Written in the upload completion, and saved as the avatar preference only once action 10042
     * succeeds.
     */
    private String avatarUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        title_name.setText("设置");
        // Shows the saved avatar URL. An empty string is passed when none is saved, with
        // ic_default given as the fallback image.
        ImageLoader.load(this, null, SpUtil.getInstance().getString(SpUtil.PrefKey.AVATAR, ""), setting_face, R.mipmap.ic_default);
    }

    @OnClick({R.id.title_back, R.id.setting_avatar, R.id.setting_logout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.setting_avatar:
                // The cropped photo is shown in setting_face and its path comes back in update.
                mImageView = setting_face;
                showPhotoChoseDialog("选择相册", 1, 0, 0, true, 2, ChoosePicEnum.BOTH.key, null);
                break;
            case R.id.setting_logout:
                // Logout clears the login flag first, then clears the screens and opens the login
                // choice screen, and finally closes this one.
                SpUtil.getInstance().putBoolean(SpUtil.PrefKey.LOGINSTATE, false);
                BaseActivity.clearAll();
                startActivity(new Intent(this, ChooseLoginOrRegister.class));
                finish();
                break;
        }
    }

    @Override
    public void update(boolean isOk, String filePath) {
        // isOk false means the picker gave no photo; nothing is uploaded and the user is asked to
        // add one.
        if (isOk) {
            avatarPath = filePath;
            showProgressDialog(this);
            // The progress dialog stays up through the token request, the upload and the 10042
            // request. It is dismissed at whichever step ends the chain.
            RequestDispatcher.getInstance().dispatch(this, HttpApi.userParams(), this, 10026, 2, 0);
        } else {
            showToast("需要先添加照片哦~~");
        }
    }

    private void uploadAvatar(String token) {
        UploadManager uploadManager = new UploadManager(new Configuration.Builder()
                .zone(HttpApi.uploadZone())
                .build());
        // The object key is "avatar/" plus 32 random characters, so each upload is stored under a
        // fresh key.
        uploadManager.put(avatarPath, "avatar/" + RecyclerUtils.randomString(32), token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                        if (info.isOK()) {
                            try {
                                // The URL joins a fixed image host with the key that the upload
                                // response returns, and passes the result through
                                // HttpApi.serverUrl.
                                avatarUrl = HttpApi.serverUrl("http://img.photos.example/" + response.getString("key"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            RequestDispatcher.getInstance().dispatch(SettingActivity.this, HttpApi.urlParams(avatarUrl), SettingActivity.this, 10042, 2, 0);
                        } else {
                            // A network failure is reported on the SDK's own thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    showToast("上传失败，请稍后重试！");
                                }
                            });
                        }
                    }
                }, null);
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        if (result.requestAction == 10026) {
            if (result.payload != null) {
                // The payload is turned back into a string and parsed so the token can be read by
                // name. A null payload ends the chain with the server's message.
                uploadAvatar(JSONObject.parseObject(result.payload.toString()).getString("token"));
            } else {
                dismissProgressDialog();
                showToast(result.errInfo);
            }
        } else if (result.requestAction == 10042) {
            dismissProgressDialog();
            // On success the new URL becomes the saved avatar; on failure the old preference is
            // kept and errInfo is shown.
            if (result.code) {
                SpUtil.getInstance().putString(SpUtil.PrefKey.AVATAR, avatarUrl);
                SpUtil.getInstance().putString(SpUtil.PrefKey.AVATARSTATUS, "0");
                SpUtil.getInstance().putString(SpUtil.PrefKey.AVATARSTATUS1, "0");
                showToast("头像修改成功");
            } else {
                showToast(result.errInfo);
            }
        }
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // A failure of either request, the token request or 10042, lands here and ends the chain
        // with the generic load-failure text.
        dismissProgressDialog();
        showToast(getResources().getString(R.string.load_fail));
    }
}
