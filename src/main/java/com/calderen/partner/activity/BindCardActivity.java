/*
 * Lets the user bind or change a bank card: card number, bank name looked up from the number,
 * branch, an SMS code and card photos. When preferences mark a card as bound, onCreate asks the
 * server for it and fills the form. A bind tap validates the form, gets an upload token, uploads
 * the front photo and then the back photo to cloud storage, and submits the bind with both URLs
 * once two uploads have succeeded. Server replies return through urlRequestEnd, which switches on
 * the request action; the picker callback and the upload chain share photoSlot, the path and URL
 * fields and uploadedCount.
 */
package com.calderen.partner.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.calderen.partner.R;
import com.calderen.partner.base.BaseActivity;
import com.calderen.partner.bean.BankInfo;
import com.calderen.partner.bean.enums.ChoosePicEnum;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;
import com.calderen.partner.utils.FileRenamer;
import com.calderen.partner.utils.LogUtil;
import com.calderen.partner.utils.RecyclerUtils;
import com.calderen.partner.utils.SpUtil;
import com.calderen.partner.utils.SpUtil.PrefKey;
import com.calderen.partner.utils.image.ImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the bound views and UrlRequestListener so that
 * RequestDispatcher replies come back to this activity.
 */
public class BindCardActivity extends BaseActivity
        implements View.OnClickListener, UrlRequestListener {
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.bindcard_num)
    EditText bindcard_num;
    @Bind(R.id.bindcard_bank)
    TextView bindcard_bank;
    @Bind(R.id.bindcard_zh)
    EditText bindcard_zh;//支行
    @Bind(R.id.bindcard_bind)
    Button bindcard_bind;

    @Bind(R.id.tv_positiveCard_id)
    TextView tv_positive_id;
    @Bind(R.id.tv_negativeCard_id)
    TextView tv_negative_id;
    @Bind(R.id.iv_positiveCard_id)
    ImageView iv_positive_id;
    @Bind(R.id.iv_negativeCard_id)
    ImageView iv_negative_id;
    @Bind(R.id.iv_scCard_id)
    ImageView iv_sc_id;
    @Bind(R.id.tv_scCard_id)
    TextView tv_sc_id;

    @Bind(R.id.register_getCode)
    TextView register_getCode;
    @Bind(R.id.reg_code)
    EditText reg_code;

    /**
     * Local paths of the chosen photos, filled by photoChooseCallback or update according to
     * photoSlot; the bind tap requires the front and back ones.
     */
    private String frontPhotoPath;
    private String negativePhotoPath;
    private String scPhotoPath;
    /**
     * Storage URLs written by the upload callback; submitBindCard sends the front and back ones.
     */
    private String frontPhotoUrl = "";
    private String negativePhotoUrl = "";
    private String scPhotoUrl = "";
    // 显示图片的索引位置
    private int photoSlot;
    /**
     * Card number and branch as loaded from the server under action 10035; the bind tap compares
     * the trimmed inputs with them to detect an unchanged card.
     */
    String bankCardNumber = "";//银行卡号
    String uploadToken = "";
    String bankBranch = "";
    private boolean frontUploaded;
    private boolean negativeUploaded;
    private boolean scUploaded;
    /**
     * Seconds left on the SMS countdown; decremented on the timer thread and set back to 60 by the
     * handler when it reaches zero.
     */
    private int countdownSeconds = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.bind_card);
        ButterKnife.bind(this);
        // The stored flag is compared as the string "true"; any other value, including the ""
        // default for a missing key, skips the lookup and leaves the form empty.
        if (SpUtil.getInstance().getString(PrefKey.ISBANKCARD,
                "").equals("true")) {
            showProgressDialog(this);
            requestCardInfo();
        }
        initViews();
    }

    private void initViews() {
        title_name.setText("绑定银行卡");
        // One watcher on all three inputs, because the bind button's state depends on all of them
        // together.
        bindcard_num.addTextChangedListener(inputWatcher);
        bindcard_zh.addTextChangedListener(inputWatcher);
        reg_code.addTextChangedListener(inputWatcher);
    }

    /**
     * The reply arrives in urlRequestEnd under action 10035, where the progress dialog shown
     * before this call is dismissed on both outcomes.
     */
    private void requestCardInfo() {
        Map<String, String> params = HttpApi.userParams();
        RequestDispatcher.getInstance().dispatch(this, params, this,
                10035, 2, 0);
    }

    @Override
    @OnClick({R.id.title_back, R.id.rl_positiveCard_id, R.id.rl_negativeCard_id,
            R.id.rl_scCard_id, R.id.bindcard_bind, R.id.bindcard_bank, R.id.register_getCode})
    public void onClick(View v) {
        // Every view bound to this method lands here and is told apart by its id.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.register_getCode:
                showProgressDialog(this);
                // The code goes to the phone number kept in preferences, not to anything typed on
                // this screen; the reply under action 10017 starts the countdown.
                requestSmsCode(SpUtil.getInstance().getString(PrefKey.USER_TEL, ""));
                break;
            case R.id.bindcard_bind:
                // For a bound card, leaving number and branch as loaded just closes the screen;
                // any change, and every first binding, must pass the same three checks: bank name
                // filled, branch filled, front and back photos chosen.
                if (SpUtil.getInstance().getString(PrefKey.ISBANKCARD,
                        "").equals("true")) {
                    if (!bankCardNumber.equals("")) {//已经绑定了银行卡
                        // Example: the server sent number 1234567890123456 with branch "East" and
                        // both inputs still hold those after trimming, so the screen closes
                        // without uploading anything.
                        if (bankCardNumber.equals(bindcard_num.getText().toString().trim()) && bankBranch.equals(bindcard_zh.getText().toString().trim())) {
                            // 卡号和支行都没有修改，直接关闭页面
                            finish();
                            showToast("上传成功");
                            return;
                        } else {
                            if (TextUtils.isEmpty(bindcard_bank.getText().toString())) {
                                showToast("请先选择所属银行");
                                return;
                            }
                            if (TextUtils.isEmpty(bindcard_zh.getText().toString())) {
                                showToast("请先输入所属支行");
                                return;
                            }
                            // Only locally chosen paths count here; photos shown from the server
                            // record leave these fields empty, so a changed card needs new
                            // pictures.
                            if (TextUtils.isEmpty(frontPhotoPath) || TextUtils.isEmpty(negativePhotoPath)) {
                                showToast("您需要上传新的正反面银行卡");
                                return;
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(bindcard_bank.getText().toString())) {
                            showToast("请先选择所属银行");
                            return;
                        }
                        if (TextUtils.isEmpty(bindcard_zh.getText().toString())) {
                            showToast("请先输入所属支行");
                            return;
                        }
                        if (TextUtils.isEmpty(frontPhotoPath) || TextUtils.isEmpty(negativePhotoPath)) {
                            showToast("您需要上传新的正反面银行卡");
                            return;
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(bindcard_bank.getText().toString())) {
                        showToast("请先选择所属银行");
                        return;
                    }
                    if (TextUtils.isEmpty(bindcard_zh.getText().toString())) {
                        showToast("请先输入所属支行");
                        return;
                    }
                    if (TextUtils.isEmpty(frontPhotoPath) || TextUtils.isEmpty(negativePhotoPath)) {
                        showToast("您需要先上传正反面银行卡");
                        return;
                    }
                }
                // With a token at hand the front upload starts at once; otherwise the token reply
                // in urlRequestEnd starts it, and in both cases the back upload and the bind
                // request follow from uploadPhoto.
                if (!TextUtils.isEmpty(uploadToken)) {
                    showProgressDialog(this);
                    uploadPhoto(uploadToken, frontPhotoPath, 1);
                } else {
                    showProgressDialog(this);
                    requestUploadToken();
                }
                break;
            case R.id.bindcard_bank:
                // The bank name is filled only by this tap and only for a number that passes
                // isValidCardNumber; a failing number clears it, so the bind tap's bank check also
                // blocks numbers that failed here.
                if (!bindcard_num.getText().toString().equals("")) {
                    if (isValidCardNumber(
                            bindcard_num.getText().toString())) {
                        bindcard_num.getText().toString().substring(0, 6);
                        // BankInfo.getCard maps the full number to the text shown as the bank
                        // name.
                        String bankname = BankInfo.getCard(bindcard_num.getText().toString());
                        bindcard_bank.setText(bankname);
                    } else {
                        showToast("请先输入正确的银行卡号");
                        bindcard_bank.setText("");
                    }

                } else {
                    showToast("请先输入正确的银行卡号");
                }


                break;
            case R.id.rl_positiveCard_id:
                // 银行卡正面照
                mImageView = iv_positive_id;
                // photoSlot must be set before the picker opens, because the picker callback reads
                // it to choose the path field and preview to update.
                photoSlot = 1;
                showPhotoChoseDialog("选择相册", 1, 0, 0, true, 2,
                        ChoosePicEnum.BOTH.key, photoChooseCallback);
                break;
            case R.id.rl_negativeCard_id:
                // 银行卡反面照
                mImageView = iv_negative_id;
                photoSlot = 2;
                showPhotoChoseDialog("选择相册", 1, 0, 0, true, 2,
                        ChoosePicEnum.BOTH.key, photoChooseCallback);
                break;
            case R.id.rl_scCard_id:
                mImageView = iv_sc_id;
                photoSlot = 3;
                showPhotoChoseDialog("选择相册", 1, 0, 0, true, 2,
                        ChoosePicEnum.BOTH.key, photoChooseCallback);
                break;
        }
    }

    /**
     * "other" is passed as the second argument to smsCodeParams; the reply is handled under action
     * 10017.
     */
    private void requestSmsCode(String userTel) {
        Map<String, String> params = HttpApi.smsCodeParams(userTel, "other");
        RequestDispatcher.getInstance().dispatch(this, params, this,
                10017, 2, 0);
    }

    /**
     * Luhn check: every second digit, starting from the one left of the last, is doubled and
     * replaced by its digit sum, and the total of all digits must be a multiple of 10. Example
     * 79927398713: the doubled positions give 1→2, 8→16→7, 3→6, 2→4, 9→18→9, the sum is 70, so it
     * returns true. An empty string sums to 0 and also returns true.
     */
    public static boolean isValidCardNumber(String cardNumber) {
        int[] cardIntArray = new int[cardNumber.length()];
        for (int i = 0; i < cardNumber.length(); i++) {
            char charAt = cardNumber.charAt(i);// 获取字符串每一位的内容
            String char2String = String.valueOf(charAt);// char转化成String
            int digital = Integer.valueOf(char2String);// String转换成int
            cardIntArray[i] = digital; // 把digital赋值给卡号数组
        }
        for (int i = cardIntArray.length - 2; i >= 0; i -= 2) // 奇偶性变换
        {
            cardIntArray[i] = cardIntArray[i] << 1; // 左移1位
            // A doubled digit is at most 18, so tens plus units is its digit sum, e.g. 16 becomes
            // 1 + 6 = 7.
            cardIntArray[i] = cardIntArray[i] / 10 + cardIntArray[i] % 10; // 取出十位和个位
        }
        int sum = 0;
        for (int i = 0; i < cardIntArray.length; i++) {
            sum += cardIntArray[i];
        }
        return sum % 10 == 0;
    }


    /**
     * The reply under action 10026 carries the token, and urlRequestEnd starts the front upload
     * from it.
     */
    private void requestUploadToken() {
        Map<String, String> params = HttpApi.userParams();
        RequestDispatcher.getInstance().dispatch(this, params, this,
                10026, 2, 0);
        showProgressDialog(this);
    }

    /**
     * Reads the current inputs and the two URLs written by the upload callbacks; it is called from
     * the upload callback once the count reaches two, and its reply is handled under action 10028.
     */
    private void submitBindCard() {
        Map<String, String> params = HttpApi.bankCardParams(
                bindcard_num.getText().toString(),
                bindcard_bank.getText().toString(), bindcard_zh.getText().toString(),
                frontPhotoUrl, negativePhotoUrl, reg_code.getText().toString().trim());
        RequestDispatcher.getInstance().dispatch(this, params, this,
                10028, 2, 0);
    }

    /**
     * The button stays disabled until the countdown ends. The Handler is created here, so its
     * messages run on the looper of the thread calling startCountdown while the timer ticks on its
     * own thread.
     */
    public void startCountdown() {
        register_getCode.setEnabled(false);
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Example: the first tick runs at once and leaves 59, shown as "59s后发送"; the tick
                // that leaves 0 shows the reset text and re-enables the button.
                if (countdownSeconds > 0) {
                    register_getCode.setText(countdownSeconds + "s后发送");
                    register_getCode.setTextColor(getResources().getColor(R.color.gray_c6));
                } else {
                    register_getCode.setText("获取验证码");
                    register_getCode.setEnabled(true);
                    register_getCode.setTextColor(getResources().getColor(R.color.get_code_nor));
                    countdownSeconds = 60;
                }
            }
        };
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                int secondsLeft = --countdownSeconds;
                handler.sendEmptyMessage(0);
                // Cancelling at zero lets the final message show the reset text and re-enable the
                // button, instead of counting below zero. The value read here is this tick's own,
                // since the handler may already have reset the field to 60.
                if (secondsLeft == 0) {
                    this.cancel();
                }
            }
        };
        // No initial delay, then one tick every 1000 ms.
        timer.schedule(task, 0, 1000);
    }

    /**
     * 监听输入框事件
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads all three fields on every change, whichever field fired, so the rule sees the
            // whole form.
            String cardNumber = bindcard_num.getText().toString().trim();
            String branch = bindcard_zh.getText().toString().trim();
            String smsCode = reg_code.getText().toString();

            // Enable rule: a trimmed card number of at least 15 characters, a non-empty trimmed
            // branch and a non-empty SMS code; e.g. a 16-digit number, a branch and a 6-digit code
            // enable the button.
            if (cardNumber.length() >= 15 && !branch.equals("")
                    && smsCode.length() != 0) {
                bindcard_bind.setClickable(true);
                bindcard_bind.setEnabled(true);
                bindcard_bind.setTextColor(getResources().getColor(R.color.white));
                bindcard_bind.setBackgroundResource(R.drawable.btn_bg_theme);
            } else {
                bindcard_bind.setClickable(false);
                bindcard_bind.setTextColor(getResources().getColor(R.color.white));
                bindcard_bind.setBackgroundResource(R.drawable.bg_btn_gray);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private GalleryFinal.OnHanlderResultCallback photoChooseCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> photoList) {
            // Only the first returned photo is used; it is renamed with a timestamp before its
            // path is stored and previewed, and a null list changes nothing.
            if (photoList != null) {
                if (photoSlot == 1) {
                    frontPhotoPath = FileRenamer.renameWithTimestamp(photoList.get(0).getPhotoPath());
                    iv_positive_id.setImageURI(Uri.fromFile(new File(frontPhotoPath)));
                } else if (photoSlot == 2) {
                    negativePhotoPath = FileRenamer.renameWithTimestamp(photoList.get(0).getPhotoPath());
                    iv_negative_id.setImageURI(Uri.fromFile(new File(negativePhotoPath)));
                } else if (photoSlot == 3) {
                    scPhotoPath = FileRenamer.renameWithTimestamp(photoList.get(0).getPhotoPath());
                    iv_sc_id.setImageURI(Uri.fromFile(new File(scPhotoPath)));
                }
            }
        }

        @Override
        public void onHanlderFailure(int errCode, String errMsg) {
            showToast(errMsg);
        }
    };

    @Override
    public void update(boolean isOk, String filePath) {
        if (isOk) {
            if (photoSlot == 1) {
                frontPhotoPath = filePath;
                tv_positive_id.setBackgroundResource(R.drawable.bg_trans_white);
            } else if (photoSlot == 2) {
                negativePhotoPath = filePath;
                tv_negative_id.setBackgroundResource(R.drawable.bg_trans_white);
            } else if (photoSlot == 3) {
                scPhotoPath = filePath;
                tv_sc_id.setBackgroundResource(R.drawable.bg_trans_white);
            }
        } else {
            showToast("需要先添加照片哦~~");
            dismissProgressDialog();
        }
    }

    int uploadedCount = 0;

    /**
     * photoIndex 1 and 2 are the front and back photos. Every successful callback increments
     * uploadedCount, and the bind is submitted once both photos have been uploaded; a failed one
     * submits nothing.
     */
    private void uploadPhoto(final String uploadToken, String path, final int photoIndex) {
        // A missing file stops the chain before anything is uploaded and closes the dialog.
        File photoFile = new File(path);
        if (!photoFile.exists()) {
            showToast("图片文件不存在");
            dismissProgressDialog();
            return;
        }

        // Each upload is stored under a key made of "auth/" and 32 random characters.
        String storeFileName = "auth/" + RecyclerUtils.randomString(32);
        //直传图片时，key为要上传获取的文件名的key值
        UploadManager uploadManager = new UploadManager(new Configuration.Builder()
                .zone(HttpApi.uploadZone())
                .build());

        uploadManager.put(path, storeFileName, uploadToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // imgUrl stays null when the reply has no "key" field, and that null is
                        // then kept as the photo URL.
                        if (info.isOK()) {
                            String imgUrl = null;
                            try {
                                imgUrl = HttpApi.serverUrl("http://img.photos.example/" + response.getString("key"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (photoIndex == 1) {
                                frontUploaded = true;
                                frontPhotoUrl = imgUrl;
                                // After the front succeeds, the back photo is uploaded 500 ms
                                // later with the same token; its success then brings uploadedCount
                                // to 2.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadPhoto(uploadToken, negativePhotoPath, 2);
                                    }
                                }, 500);

                            } else if (photoIndex == 2) {
                                negativeUploaded = true;
                                negativePhotoUrl = imgUrl;
                            } else {
                                scUploaded = true;
                                scPhotoUrl = imgUrl;
                            }
                            LogUtil.logDebug("QiniuUpload", "上传图片成功，图片地址：" + imgUrl);
                        } else {
                            if (photoIndex == 1) {
                                frontUploaded = false;
                            } else if (photoIndex == 2) {
                                negativeUploaded = false;
                            } else {
                                scUploaded = false;
                            }
                            // A network failure is reported on the SDK's own thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    showToast("上传失败，请稍后重试！");
                                }
                            });
                            return;
                        }
                        uploadedCount++;
                        // The count is reset when a token arrives and after a failed bind, so a retry
                        // again waits for two new uploads.
                        if (uploadedCount >= 2) {
                            submitBindCard();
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
        // Replies are told apart by the action number passed when each request was sent.
        if (result.requestAction == 10026) {
            if (result.payload != null) {
                // The payload's "token" field starts the upload chain; the counter is cleared
                // first so counts from an earlier attempt cannot trigger an early submit.
                com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(result.payload.toString());
                String token = data.getString("token");
                uploadedCount = 0;
                uploadPhoto(token, frontPhotoPath, 1);
            } else {
                dismissProgressDialog();
                showToast("上传失败，请稍后重试！");
            }
        } else if (result.requestAction == 10028) {

            if (result.code) {
                dismissProgressDialog();
                showToast("上传成功！");
                // This is the flag that onCreate and the bind tap read, so reopening the screen
                // loads this card.
                SpUtil.getInstance().putString(PrefKey.ISBANKCARD, "true");
                finish();
            } else {
                // The counter is cleared so the next bind attempt again waits for two uploads
                // before submitting.
                uploadedCount = 0;
                showToast(result.errInfo);
                dismissProgressDialog();
            }
        } else if (result.requestAction == 10035) {
            if (result.code) {
                // Fills the form from the server record and keeps number and branch for the
                // unchanged check; the photos are only displayed, so the front and back paths stay
                // empty.
                com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(result.payload.toString());
                bankCardNumber = data.getString("bankCard");
                bankBranch = data.getString("bankBranch");
                bindcard_num.setText(bankCardNumber);
                bindcard_num.setSelection(bankCardNumber.length());
                bindcard_bank.setText(data.getString("backName"));
                bindcard_zh.setText(data.getString("bankBranch"));
                bindcard_zh.setSelection(data.getString("bankBranch").length());
                ImageLoader.display(this, data.getString("bankCardFront"), iv_positive_id);
                ImageLoader.display(this, data.getString("bankCardBack"), iv_negative_id);
                dismissProgressDialog();
            } else {
                dismissProgressDialog();
                showToast(result.errInfo);
            }
        } else if (result.requestAction == 10017) {
            // The countdown starts only after the server accepts the SMS request, and the dialog
            // closes on both outcomes.
            if (result.code) {
                showToast("发送成功");
                startCountdown();
            } else {
                showToast(result.errInfo);
            }
            dismissProgressDialog();
        }
    }

    @Override
    public void urlRequestAbort(Object requestObj) {

    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // Any failed request, whatever its action, closes the dialog and shows the same
        // upload-failure text.
        dismissProgressDialog();
        showToast("上传失败，请稍后重试！");
    }
}
