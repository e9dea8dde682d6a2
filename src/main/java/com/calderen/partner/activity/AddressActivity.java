/*
 * Shows and edits a contact made of a name, a phone number and an address line. On creation it
 * opens a progress dialog and requests the saved data; the answer fills the three fields and is
 * kept in name, tel and address. Submit either closes the screen at once when nothing was edited,
 * or validates the fields and sends a save request whose success also closes the screen. Both
 * requests report back through urlRequestEnd, which tells them apart by request action, or through
 * urlRequestException on failure.
 */
package com.calderen.partner.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.calderen.partner.R;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.base.BaseActivity;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;

import java.util.Map;

public class AddressActivity extends BaseActivity implements View.OnClickListener,
        UrlRequestListener {

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.address_people)
    EditText address_people;
    @Bind(R.id.address_tel)
    EditText address_tel;
    @Bind(R.id.address_add)
    EditText address_add;

    /**
     * Last values loaded from the server, compared against the fields on submit to skip saving
     * unedited data; if loading fails they stay null and that comparison never matches.
     */
    String name;
    String tel;
    String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.address);
        ButterKnife.bind(this);
        // This dialog stays up until the load request ends in urlRequestEnd or
        // urlRequestException.
        showProgressDialog(this);
        showTitle();
        loadAddress();
    }


    // request 10030: load the saved address
    private void loadAddress() {
        Map<String, String> prams = HttpApi.userParams();
        // this is passed both as context and as listener, so the answer arrives in urlRequestEnd
        // with request action 10030.
        RequestDispatcher.getInstance().dispatch(this, prams, this, 10030, 2, 1);
    }

    // request 10031: save the address
    private void saveAddress(String name, String tel,String address) {
        Map<String, String> prams = HttpApi.addressParams(name,tel,address);
        // Answered in urlRequestEnd with request action 10031, where the dialog opened in onClick
        // is dismissed.
        RequestDispatcher.getInstance().dispatch(this, prams, this, 10031, 2, 1);
    }

    private void showTitle() {
        title_name.setText("收货地址");
    }

    @Override
    @OnClick({R.id.address_submit, R.id.title_back})
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.title_back:
                finish();
                break;

            case R.id.address_submit:
                // Unchanged data counts as already saved: the screen closes with the success toast
                // and no request is sent.
                if(address_people.getText().toString().equals(name)&&address_tel.getText().toString().equals(tel)&&address_add.getText().toString().equals(address)){
                    showToast("保存成功");
                    finish();
                }else {
                    // Checks run in the order name, phone, address and stop at the first failure;
                    // a name of only spaces fails because its trimmed text is empty.
                    if (address_people.getText().toString().length() == 0 ||
                            TextUtils.isEmpty(address_people.getText().toString().trim())) {
                        showToast("请先输入收件人名称");
                    } else if (address_tel.getText().toString().length() != 11 && address_tel.getText().toString().length() != 13) {
                        showToast("请先输入正确的收件电话");
                    } else if (address_add.getText().toString().length() == 0 ||
                            TextUtils.isEmpty(address_add.getText().toString().trim())) {
                        showToast("请先输入收件地址");
                    } else {
                        showProgressDialog(this);
                        // The untrimmed text is sent, so leading and trailing spaces reach the
                        // server.
                        saveAddress(address_people.getText().toString(), address_tel.getText().toString(), address_add.getText().toString());
                    }
                }
                break;
        }
    }

    /*请求开始*/
    @Override
    public void urlRequestStart(Object requestObj) {

    }

    /*请求结果*/
    @Override
    public void urlRequestEnd(CallBackResult callBackResult) {
        if (callBackResult.requestAction == 10030) {
            if (callBackResult.payload != null) {
                // The payload is turned back into text and read as a JSON object with name, tel
                // and address keys.
                JSONObject object = JSONObject.parseObject(callBackResult.payload.toString());
                name = object.getString("name");
                tel = object.getString("tel");
                address = object.getString("address");
                address_people.setText(name);
                address_tel.setText(tel);
                address_add.setText(address);

                // Puts each cursor at the end of the loaded text.
                address_people.setSelection(address_people.length());
                address_tel.setSelection(address_tel.length());
                address_add.setSelection(address_add.length());
            } else {
                showToast(callBackResult.errInfo);
            }
            // Runs in both branches, so the dialog from onCreate closes even when no payload came
            // back.
            dismissProgressDialog();
        } else if (callBackResult.requestAction == 10031) {
            dismissProgressDialog();
            // On failure the screen stays open with the entered text, so the user can submit
            // again.
            if (callBackResult.code) {
                showToast("保存成功");
                finish();
            } else {
                showToast(callBackResult.errInfo);
            }
        }
    }

    @Override
    public void urlRequestAbort(Object requestObj) {

    }

    /*请求异常*/
    @Override
    public void urlRequestException(CallBackResult callBackResult) {
        dismissProgressDialog();
        showToast(getResources().getString(R.string.load_fail));
    }

    @Override
    public void urlRequest(Object requestObj) {

    }

}
