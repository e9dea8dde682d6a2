// Stand-in for the okhttputils library (com.zhy.http.okhttp), not served: builds a POST whose body is
// the given text (sent as text/plain, UTF-8).
package com.zhy.http.okhttp.builder;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.zhy.http.okhttp.request.RequestCall;

public class PostStringBuilder {

    private static final MediaType TEXT = MediaType.parse("text/plain;charset=utf-8");

    private String url;
    private String content;

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public RequestCall build() {
        RequestBody body = RequestBody.create(TEXT, content == null ? "" : content);
        return new RequestCall(new Request.Builder().url(url).post(body).build());
    }
}
