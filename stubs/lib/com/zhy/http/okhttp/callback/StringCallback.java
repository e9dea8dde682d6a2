// Stand-in for the okhttputils library (com.zhy.http.okhttp), not served: delivers the response body
// as text. The result is declared as Object because the app's callbacks take onResponse(Object) and
// cast it to String; the value handed over is always the body String.
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Response;

public abstract class StringCallback extends Callback<Object> {

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }
}
