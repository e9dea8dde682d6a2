/*
 * Builds the form parameters for the server's calls, works out server addresses, and sends GET,
 * string-body POST and form POST requests through OkHttpUtils. Most builders put the user id
 * stored in SpUtil under "id" (a few use "userId", some send none), and they read it at the moment
 * the map is built. Each sender starts the request and returns an empty string at once, and the
 * reply reaches the UrlRequestListener later through a StringCallback. On a reply, the body and
 * result.requestAction go to JsonUtil.handleResponse and its return goes to urlRequestEnd; on
 * failure, the same CallBackResult goes to urlRequestException with tag -1 and the url.
 */
package com.calderen.partner.request;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.qiniu.android.common.FixedZone;
import com.squareup.okhttp.Request;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.utils.JsonUtil;
import com.calderen.partner.utils.LogUtil;
import com.calderen.partner.utils.RecyclerUtils;
import com.calderen.partner.utils.SpUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

public class HttpApi
{
  /**
   * Joins the base address and the path with no separator added, so the path carries its own
   * leading slash: withBaseUrl(0, "/x") gives the resolved base address followed by "/x". Index 0
   * picks the primary branch of baseUrl and every other index picks the other branch.
   */
  public static String withBaseUrl(int hostIndex, String path)
  {
    return baseUrl(hostIndex == 0) + path;
  }

  /**
   * The user id falls back to the empty string passed as the default when none is stored, so the
   * map is still built and sent with an empty id. The other builders that read USER_ID behave the
   * same way.
   */
  public static Map<String, String> pageParams(String page)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("id", SpUtil.getInstance().getString(SpUtil.PrefKey.USER_ID, ""));
    localHashMap.put("page", page);
    return localHashMap;
  }

  public static Map<String, String> pageActParams(String page, String isAct)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("id", SpUtil.getInstance().getString(SpUtil.PrefKey.USER_ID, ""));
    localHashMap.put("page", page);
    localHashMap.put("isAct", isAct);
    return localHashMap;
  }

  /**
   * The order type is sent under the key "oderType" as it stands, and renaming the key changes
   * what the request carries.
   */
  public static Map<String, String> orderPageParams(String page, String orderType)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("id", SpUtil.getInstance().getString(SpUtil.PrefKey.USER_ID, ""));
    localHashMap.put("page", page);
    localHashMap.put("oderType", orderType);
    return localHashMap;
  }

  public static Map<String, String> pageActSortParams(String page, String isAct, String sort)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("id", SpUtil.getInstance().getString(SpUtil.PrefKey.USER_ID, ""));
    localHashMap.put("page", page);
    localHashMap.put("isAct", isAct);
    localHashMap.put("sort", sort);
    return localHashMap;
  }

  /**
   * Builds the same two keys as channelIdParams, so a change made here does not carry over to that
   * builder.
   */
  public static Map<String, String> channelParams(String channel)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("id", SpUtil.getInstance().getString(SpUtil.PrefKey.USER_ID, ""));
    localHashMap.put("channel", channel);
    return localHashMap;
  }

  public static Map<String, String> fromAndroidParams()
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("id", SpUtil.getInstance().getString(SpUtil.PrefKey.USER_ID, ""));
    localHashMap.put("from", "android");
    return localHashMap;
  }

  public static Map<String, String> userParams()
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("id", SpUtil.getInstance().getString(SpUtil.PrefKey.USER_ID, ""));
    return localHashMap;
  }

  public static Map<String, String> channelIdParams(String channel)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("id", SpUtil.getInstance().getString(SpUtil.PrefKey.USER_ID, ""));
    localHashMap.put("channel", channel);
    return localHashMap;
  }

  /**
   * The int page is turned into its decimal text by page + "", so 3 is sent as "3". Every builder
   * here that takes an int page does the same.
   */
  public static Map<String, String> typeChannelPageParams(String type, int page, String channel)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("id", SpUtil.getInstance().getString(SpUtil.PrefKey.USER_ID, ""));
    localHashMap.put("type", type);
    localHashMap.put("channel", channel);
    localHashMap.put("page", page + "");
    return localHashMap;
  }

  /**
   * pagesize is always sent as "10" and callers cannot change it. The name goes under "RealName",
   * the one key in this file that starts with a capital letter.
   */
  public static Map<String, String> realNameSearchParams(String type, String realName, int page)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("id", SpUtil.getInstance().getString(SpUtil.PrefKey.USER_ID, ""));
    localHashMap.put("type", type);
    localHashMap.put("RealName", realName);
    localHashMap.put("page", page + "");
    localHashMap.put("pagesize", "10");
    return localHashMap;
  }

  /**
   * Carries no user id, unlike most builders; only the values passed in are sent. registerParams,
   * loginParams and telPasswordParams below do the same.
   */
  public static Map<String, String> smsCodeParams(String tel, String smsType)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("tel", tel);
    localHashMap.put("smstype", smsType);
    return localHashMap;
  }

  public static Map<String, String> registerParams(String tel, String password, String sms, String code)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("tel", tel);
    localHashMap.put("password", password);
    localHashMap.put("sms", sms);
    localHashMap.put("code", code);
    return localHashMap;
  }

  /**
   * Both the old and the new password travel as plain map values. post logs only the keys, so
   * neither password reaches the log.
   */
  public static Map<String, String> changePasswordParams(String password, String newPassword)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("id", SpUtil.getInstance().getString(SpUtil.PrefKey.USER_ID, ""));
    localHashMap.put("password", password);
    localHashMap.put("newPassword", newPassword);
    return localHashMap;
  }

  public static Map<String, String> loginParams(String tel, String password, String sms)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("tel", tel);
    localHashMap.put("password", password);
    localHashMap.put("sms", sms);
    return localHashMap;
  }

  public static Map<String, String> telPasswordParams(String tel, String password)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("tel", tel);
    localHashMap.put("password", password);
    return localHashMap;
  }

  public static Map<String, String> messageIdParams(String msgId)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("id", SpUtil.getInstance().getString(SpUtil.PrefKey.USER_ID, ""));
    localHashMap.put("msgId", msgId);
    return localHashMap;
  }

  public static Map<String, String> withdrawParams(String money, String channel, String type)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("id", SpUtil.getInstance().getString(SpUtil.PrefKey.USER_ID, ""));
    localHashMap.put("money", money);
    localHashMap.put("channel", channel);
    localHashMap.put("type", type);
    return localHashMap;
  }

  public static Map<String, String> identityParams(String name, String idCard, String idCardHeld, String idCardFront, String idCardBack)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("id", SpUtil.getInstance().getString(SpUtil.PrefKey.USER_ID, ""));
    localHashMap.put("name", name);
    localHashMap.put("idCard", idCard);
    localHashMap.put("idCardHeld", idCardHeld);
    localHashMap.put("idCardFront", idCardFront);
    localHashMap.put("idCardBack", idCardBack);
    return localHashMap;
  }

  /**
   * bankName is sent under the key "backName", which is the same key merchantRegisterParams uses.
   */
  public static Map<String, String> bankCardParams(String bankCard, String bankName, String bankBranch, String bankCardFront, String bankCardBack, String sms)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("id", SpUtil.getInstance().getString(SpUtil.PrefKey.USER_ID, ""));
    localHashMap.put("bankCard", bankCard);
    localHashMap.put("backName", bankName);
    localHashMap.put("bankBranch", bankBranch);
    localHashMap.put("bankCardFront", bankCardFront);
    localHashMap.put("bankCardBack", bankCardBack);
    localHashMap.put("sms", sms);
    return localHashMap;
  }

  public static Map<String, String> addressParams(String name, String tel, String address)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("id", SpUtil.getInstance().getString(SpUtil.PrefKey.USER_ID, ""));
    localHashMap.put("name", name);
    localHashMap.put("tel", tel);
    localHashMap.put("address", address);
    return localHashMap;
  }

  /**
   * Here and in the next two builders the user id goes under "userId" instead of "id", so these
   * maps cannot be swapped with the "id" builders.
   */
  public static Map<String, String> productOrderParams(String productId, String number)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("userId", SpUtil.getInstance().getString(SpUtil.PrefKey.USER_ID, ""));
    localHashMap.put("productId", productId);
    localHashMap.put("number", number);
    return localHashMap;
  }

  /**
   * channelId is sent under the key "channeId" as it stands.
   */
  public static Map<String, String> channelQueryParams(String channelId)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("userId", SpUtil.getInstance().getString(SpUtil.PrefKey.USER_ID, ""));
    localHashMap.put("channeId", channelId);
    return localHashMap;
  }

  /**
   * transactionId is a fresh RecyclerUtils.randomString(18) value on every call, so two maps built
   * for the same order carry different transaction ids.
   */
  public static Map<String, String> paymentParams(String money, String orderId, String type)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("userId", SpUtil.getInstance().getString(SpUtil.PrefKey.USER_ID, ""));
    localHashMap.put("orderId", orderId);
    localHashMap.put("transactionId", RecyclerUtils.randomString(18));
    localHashMap.put("type", type);
    localHashMap.put("money", money);
    return localHashMap;
  }

  public static Map<String, String> typeParams(String type)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("type", type);
    return localHashMap;
  }

  public static Map<String, String> attackIdParams(String attackId)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("attackid", attackId);
    return localHashMap;
  }

  /**
   * Each argument maps onto a key of the same name, except bankName, which is sent as "backName".
   * The stored user id is added under "id".
   */
  public static Map<String, String> merchantRegisterParams(String channel, String machineType, String machineSN, String merchantName, String merchantPhone, String bankName, String address, String bankCardFront, String bankCardBack, String idCardFront, String idCardBack, String license, String outside, String inside, String cashier)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("id", SpUtil.getInstance().getString(SpUtil.PrefKey.USER_ID, ""));
    localHashMap.put("channel", channel);
    localHashMap.put("machineType", machineType);
    localHashMap.put("machineSN", machineSN);
    localHashMap.put("merchantName", merchantName);
    localHashMap.put("merchantPhone", merchantPhone);
    localHashMap.put("backName", bankName);
    localHashMap.put("address", address);
    localHashMap.put("bankCardFront", bankCardFront);
    localHashMap.put("bankCardBack", bankCardBack);
    localHashMap.put("idCardFront", idCardFront);
    localHashMap.put("idCardBack", idCardBack);
    localHashMap.put("license", license);
    localHashMap.put("outside", outside);
    localHashMap.put("inside", inside);
    localHashMap.put("cashier", cashier);
    return localHashMap;
  }

  /**
   * The only builder here that sends a page without any user id.
   */
  public static Map<String, String> pageOnlyParams(int page)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("page", page + "");
    return localHashMap;
  }

  public static Map<String, String> urlParams(String url)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("id", SpUtil.getInstance().getString(SpUtil.PrefKey.USER_ID, ""));
    localHashMap.put("url", url);
    return localHashMap;
  }

  public static Map<String, String> typePageParams(String type, int page)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("id", SpUtil.getInstance().getString(SpUtil.PrefKey.USER_ID, ""));
    localHashMap.put("type", type);
    localHashMap.put("page", page + "");
    return localHashMap;
  }

  public static Map<String, String> snParams(String sn)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("id", SpUtil.getInstance().getString(SpUtil.PrefKey.USER_ID, ""));
    localHashMap.put("sn", sn);
    return localHashMap;
  }

  public static Map<String, String> searchParams(String search)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("id", SpUtil.getInstance().getString(SpUtil.PrefKey.USER_ID, ""));
    localHashMap.put("search", search);
    return localHashMap;
  }

  public static Map<String, String> orderIdParams(String orderId)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("id", SpUtil.getInstance().getString(SpUtil.PrefKey.USER_ID, ""));
    localHashMap.put("orderId", orderId);
    return localHashMap;
  }

  /**
   * Same orderId key as orderIdParams, but without the user id.
   */
  public static Map<String, String> orderIdOnlyParams(String orderId)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("orderId", orderId);
    return localHashMap;
  }

  public static Map<String, String> orderIdUserParams(String orderId)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("id", SpUtil.getInstance().getString(SpUtil.PrefKey.USER_ID, ""));
    localHashMap.put("orderId", orderId);
    return localHashMap;
  }

  public static Map<String, String> typeUserParams(String type)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("id", SpUtil.getInstance().getString(SpUtil.PrefKey.USER_ID, ""));
    localHashMap.put("type", type);
    return localHashMap;
  }

  public static Map<String, String> appIdParams(String appId)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("appid", appId);
    return localHashMap;
  }

  /**
   * Both branches pass the same fixed address through serverUrl, so only the host setting can
   * change the result.
   */
  public static String baseUrl(boolean primary)
  {
    if (primary)
      return serverUrl("https://service.example/api/v2");
    return serverUrl("https://service.example/api/v2");
  }

  /**
   * The qiniu upload zone of the photo forms; its host (which the SDK takes without a scheme) goes
   * through the host setting.
   */
  public static FixedZone uploadZone()
  {
    return new FixedZone(new String[] { serverUrl("http://upload.qiniup.com").replaceFirst("^https?://", "") });
  }

  /**
   * The one place the host setting is read: when the system property partner.server is set (for
   * example http://127.0.0.1:8080), it takes the place of the scheme and host of the fixed address,
   * and the path stays; unset, the address is returned as given.
   */
  public static String serverUrl(String url)
  {
    // The property is read on every call, so a change takes effect for the next address built.
    String server = System.getProperty("partner.server");
    // A missing or empty setting, a null url, or a url without "://" comes back unchanged.
    if (server == null || server.length() == 0 || url == null || url.indexOf("://") < 0)
      return url;
    // Exactly one trailing slash is dropped so the join below does not produce a double slash
    // before the path.
    if (server.endsWith("/"))
      server = server.substring(0, server.length() - 1);
    int pathStart = url.indexOf('/', url.indexOf("://") + 3);
    return pathStart < 0 ? server : server + url.substring(pathStart);
  }

  public static String getRequest(final String url, final UrlRequestListener listener, final CallBackResult result)
  {
    // connTimeOut is in milliseconds, so the connect timeout is ten seconds. The request runs
    // asynchronously and one of the two callbacks below finishes it.
    OkHttpUtils.get().url(url).build().connTimeOut(10000L).execute(new StringCallback()
    {
      public void onResponse(String body)
      {
        LogUtil.logError("httpUtil", "Getresponse= " + body);
        // handleResponse fills result for this request's action, and the result it returns is
        // what the listener receives.
        listener.urlRequestEnd(JsonUtil.handleResponse(result, result.requestAction, body));
      }

      public void onError(Request request, Exception e)
      {
        // These fields are set before the listener is notified, because the listener reads them. A
        // tag of -1 marks the call as failed; refresh keeps the mode the caller passed.
        result.tag = -1;
        result.url = url;
        listener.urlRequestException(result);
        LogUtil.logError("httpUtil", "onError e = " + e.getMessage());
      }
    });
    // The empty string is returned before any reply arrives, so results reach the caller only
    // through the listener.
    return "";
  }

  public static String postString(final String url, String content, final UrlRequestListener listener, final CallBackResult result)
  {
    // Sends content as the raw request body. Unlike getRequest and post, this method logs neither
    // the reply nor the request.
    OkHttpUtils.postString().url(url).content(content).build().connTimeOut(10000L).execute(new StringCallback()
    {
      public void onResponse(String body)
      {
        listener.urlRequestEnd(JsonUtil.handleResponse(result, result.requestAction, body));
      }

      public void onError(Request request, Exception e)
      {
        result.tag = -1;
        result.url = url;
        listener.urlRequestException(result);
        LogUtil.logError("httpUtil", "onError e = " + e.getMessage());
      }
    });
    return "";
  }

  public static String post(Context context, final String url, Map<String, String> params, final UrlRequestListener listener, final CallBackResult result)
  {
    // only the parameter names are logged, the values may hold passwords and sms codes
    LogUtil.logError("httpUtil", "post = " + params.keySet());
    LogUtil.logError("httpUtil", "json = " + JSON.toJSONString(params.keySet()));
    // The parameters are sent as form fields, with the same ten-second connect timeout as the
    // other senders.
    OkHttpUtils.post().url(url).params(params).build().connTimeOut(10000L).execute(new StringCallback()
    {
      public void onResponse(String body)
      {
        LogUtil.logError("httpUtil", "Postresponse= " + body);
        // The listener is called on success only with the result filled by handleResponse, not
        // with the raw body.
        listener.urlRequestEnd(JsonUtil.handleResponse(result, result.requestAction, body));
      }

      // Failure handling matches getRequest: the listener receives the shared result with tag -1
      // and this url.
      public void onError(Request request, Exception e)
      {
        result.url = url;
        Log.e("net", "第一个域名不可以 就切换域名重新访问");
        result.tag = -1;
        result.url = url;
        listener.urlRequestException(result);
        LogUtil.logError("httpUtil", "onError e = " + e.getMessage());
      }
    });
    return "";
  }

  public static String stubRequest(String url, UrlRequestListener listener, CallBackResult result)
  {
    return "";
  }
}
