// Stand-in for the okhttputils library (com.zhy.http.okhttp), not served: the result callback. Both
// callback methods are called on the main thread.
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public abstract class Callback<T> {

    /** Runs on the okhttp worker thread and turns the successful response into the result. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);
}
