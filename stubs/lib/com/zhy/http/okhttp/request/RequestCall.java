// Stand-in for the okhttputils library (com.zhy.http.okhttp), not served: runs one built request
// asynchronously on okhttp 2.7.5 and hands the outcome to the callback on the main thread.
package com.zhy.http.okhttp.request;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class RequestCall {

    private final Request request;
    private long connTimeOut;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public void execute(final Callback callback) {
        OkHttpClient client = OkHttpUtils.getOkHttpClient();
        // Only the connect timeout, in milliseconds, can be set here, unlike the library's
        // RequestCall, which also takes read and write timeouts. A value of 0 or less keeps the
        // shared client.
        if (connTimeOut > 0) {
            client = client.clone();
            client.setConnectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        }
        // The okhttp Call is not kept, so this stub offers no cancel(), unlike the library.
        client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                deliverError(callback, e);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful()) {
                        response.body().close();
                        deliverError(callback, new IOException("HTTP status " + response.code()));
                        return;
                    }
                    deliverResponse(callback, callback.parseNetworkResponse(response));
                } catch (Exception e) {
                    deliverError(callback, e);
                }
            }
        });
    }

    private void deliverError(final Callback callback, final Exception e) {
        OkHttpUtils.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void deliverResponse(final Callback callback, final Object result) {
        OkHttpUtils.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result);
            }
        });
    }
}
