/*
 * Turns a request call into a RequestTask that fills a fresh CallBackResult and picks one HttpApi
 * sender. Non-empty params give a form POST, a url ending in ".txt" goes to stubRequest, and other
 * urls get a GET. A single manager is kept behind a SoftReference.
 */
package com.calderen.partner.request;

import android.content.Context;
import android.text.TextUtils;

import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.utils.LogUtil;

import java.lang.ref.SoftReference;
import java.util.Map;

public class RequestManager
{
  private static SoftReference<RequestManager> instance;
  private Context context;

  /**
   * The SoftReference can be cleared when memory runs low, and then a new manager is built with
   * the context of this call. While the old manager lives, the context passed to later calls is
   * ignored.
   */
  public static synchronized RequestManager getInstance(Context context)
  {
    RequestManager manager;
    if (instance == null)
      manager = null;
    else
      manager = instance.get();
    if (manager == null)
    {
      manager = new RequestManager(context);
      instance = new SoftReference<RequestManager>(manager);
    }
    return manager;
  }

  private RequestManager(Context context)
  {
    this.context = context;
  }

  public void request(int type, String url, UrlRequestListener listener, Map<String, String> params, int mode)
  {
    // A null or empty url returns silently, and the listener is never called.
    if (TextUtils.isEmpty(url))
      return;
    new RequestTask(type, listener, params, mode).execute(url);
  }

  class RequestTask
  {
    String content;
    UrlRequestListener callback;
    int mode;
    Map<String, String> params;
    int type;
    String url = null;

    public RequestTask(int type, UrlRequestListener callback, Map<String, String> params, int mode)
    {
      this.callback = callback;
      this.mode = mode;
      this.type = type;
      this.params = params;
    }

    public void execute(String... urls)
    {
      if ((urls != null) && (urls.length > 0))
        this.url = urls[0];
      // Every task gets its own result, which carries type as requestAction and mode as refresh.
      // The HttpApi callbacks fill this object before handing it to the listener.
      CallBackResult result = new CallBackResult();
      result.requestAction = this.type;
      result.refresh = this.mode;
      result.url = this.url;
      LogUtil.logError("MarketSourse", "head:");
      String str;
      if ((this.params != null) && (this.params.size() > 0))
      {
        // only the parameter names are logged, the values may hold passwords and sms codes
        LogUtil.logError("MarketSourse", "post:" + this.params.keySet());
        str = HttpApi.post(RequestManager.this.context, this.url, this.params, this.callback, result);
        LogUtil.logError("MarketSourse", "postresult:" + str);
      }
      else if ((this.content != null) && ("".equals(this.content)))
      {
        HttpApi.postString(this.url, this.content, this.callback, result);
      }
      else if (this.url.endsWith(".txt"))
      {
        str = HttpApi.stubRequest(this.url, this.callback, result);
        LogUtil.logError("MarketSourse", "xml:" + str);
      }
      else
      {
        str = HttpApi.getRequest(this.url, this.callback, result);
        LogUtil.logError("MarketSourse", "getresult:" + str);
      }
      // The send has only started at this point, so the payload logged here is usually not yet
      // filled.
      LogUtil.logError("MarketSourse", "result:" + result.payload);
      LogUtil.logError("MarketSourse", "url:" + this.url);
    }
  }
}
