// Stand-in for the Umeng push SDK (com.umeng.message), plain: the outcome of the device registration.
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
