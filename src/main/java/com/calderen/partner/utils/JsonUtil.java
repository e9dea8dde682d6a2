/*
 * Turns a raw server response string into a CallBackResult. handleResponse first asks isSuccess
 * whether the top-level "code" is 200. If it is, the action number picks how the "data" field
 * becomes payload: a bean via parseObject, a list via parseList, a JSONObject via parseJson, or
 * the value's string form. If it is not, the server's "code" and "msg" are copied into errCode and
 * errInfo. The helpers parseJson, parseObject and parseList print or log their own fastjson errors
 * and return null. handleResponse sets errCode to "-1" only when an exception reaches one of its
 * catch blocks.
 */
package com.calderen.partner.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calderen.partner.bean.CyBean;
import com.calderen.partner.bean.EarningBean;
import com.calderen.partner.bean.EntrepreneurshipBean;
import com.calderen.partner.bean.FenrunBean;
import com.calderen.partner.bean.GetWithdrawalBean;
import com.calderen.partner.bean.IndexAllBean;
import com.calderen.partner.bean.IndexBean;
import com.calderen.partner.bean.KTBean;
import com.calderen.partner.bean.MachineBean;
import com.calderen.partner.bean.MessageBean;
import com.calderen.partner.bean.MyMerchantsBean;
import com.calderen.partner.bean.MyOrderBean;
import com.calderen.partner.bean.MyPartnerBean;
import com.calderen.partner.bean.PromoteBean;
import com.calderen.partner.bean.SyPlatformBean;
import com.calderen.partner.bean.UpdateDo;
import com.calderen.partner.bean.WithdrawalRecordBean;
import com.calderen.partner.request.CallBackResult;

import java.util.List;

public class JsonUtil {


    /**
     * Fills in and returns the same cbp object, or returns null without touching it when cbp is
     * null or the body is null or empty. On success, an action number that no case lists leaves
     * payload unchanged while code is still true.
     */
    public static CallBackResult handleResponse(CallBackResult cbp, int action, String jsonString) {
        if (cbp == null || jsonString == null || "".equals(jsonString)) return null;

        // isSuccess parses the whole body again; a non-JSON response is not a success and ends up
        // as errCode "-1" below.
        cbp.code = isSuccess(jsonString);
        // parseJson(jsonString) cannot be null inside this branch, because isSuccess has just
        // parsed the same text into an object. If "data" is missing, get returns null and toString
        // throws a NullPointerException. The catch then sets errCode "-1" but leaves code true and
        // payload unchanged.
        if (cbp.code) {
            switch (action) {
                case 100056:
                    try {
                        // For 100056 and 100055, the data value is turned back into text and
                        // parsed again as a JSONObject. If data is an array or a plain value,
                        // parseJson returns null and payload becomes null without any errCode.
                        cbp.payload = parseJson(parseJson(jsonString).get("data").toString());
                        // The debug log, which prints the whole response body, runs only after
                        // payload is assigned, so a case whose parse throws logs nothing.
                        LogUtil.logDebug("REQUEST_ACTION_INIT", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";
                    }
                    break;
                case 100055:
                    try {
                        cbp.payload = parseJson(parseJson(jsonString).get("data").toString());
                        LogUtil.logDebug("REQUEST_ACTION_FIRSTINIT", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";
                    }
                    break;
                case 100046:
                    try {
                        // parseObject catches its own errors, so data that does not fit
                        // MachineBean leaves payload null without setting errCode. Only a missing
                        // data key reaches this catch.
                        cbp.payload = parseObject(parseJson(jsonString).get("data").toString(), MachineBean.class);
                        LogUtil.logDebug("REQUEST_ACTION_MACHINE_SEARCH", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";

                    }
                    break;
                // 10001 and 100045 share this branch, and 100046 above also yields a MachineBean.
                case 10001:
                case 100045:
                    try {
                        cbp.payload = parseObject(parseJson(jsonString).get("data").toString(), MachineBean.class);
                        LogUtil.logDebug("REQUEST_ACTION_MYMACHINE", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";

                    }
                    break;
                case 100048:
                    try {
                        // 100048 here and 10002 and 10011 below all map data onto MyPartnerBean.
                        cbp.payload = parseObject(parseJson(jsonString).get("data").toString(), MyPartnerBean.class);
                        LogUtil.logDebug("REQUEST_ACTION_PARTNER_SEARCH", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";

                    }
                    break;
                case 100049:
                    try {
                        // parseList expects data to be a JSON array and maps each element to
                        // MyOrderBean. 100049, 100050 and 10012 all produce a List of MyOrderBean;
                        // an empty array gives an empty list.
                        cbp.payload = parseList(parseJson(jsonString).get("data").toString(), MyOrderBean.class);
                        LogUtil.logDebug("REQUEST_ACTION_MYORDER_WFH", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";

                    }
                    break;//我的订单
                case 100050:
                    try {
                        cbp.payload = parseList(parseJson(jsonString).get("data").toString(), MyOrderBean.class);
                        LogUtil.logDebug("REQUEST_ACTION_MYORDER_DFK", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";

                    }
                    break;
                case 10012:
                    try {
                        cbp.payload = parseList(parseJson(jsonString).get("data").toString(), MyOrderBean.class);
                        LogUtil.logDebug("REQUEST_ACTION_MYORDER_YFH", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";

                    }
                    break;
                case 10002:
                    try {
                        cbp.payload = parseObject(parseJson(jsonString).get("data").toString(), MyPartnerBean.class);
                        LogUtil.logDebug("REQUEST_ACTION_MYPARTNER_ZS", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";

                    }
                    break;
                case 10011:
                    try {
                        cbp.payload = parseObject(parseJson(jsonString).get("data").toString(), MyPartnerBean.class);
                        LogUtil.logDebug("REQUEST_ACTION_MYPARTNER_JJ", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";

                    }
                    break;
                case 10003:
                    try {
                        cbp.payload = parseObject(parseJson(jsonString).get("data").toString(), MyMerchantsBean.class);
                        LogUtil.logDebug("REQUEST_ACTION_MYMERCHANTS", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";

                    }
                    break;
                case 10034:
                    try {
                        cbp.payload = parseObject(parseJson(jsonString).get("data").toString(), UpdateDo.class);
                        LogUtil.logDebug("REQUEST_ACTION_UPDATE", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";

                    }
                    break;
                case 10005:
                    try {
                        cbp.payload = parseObject(parseJson(jsonString).get("data").toString(), EarningBean.class);
                        LogUtil.logDebug("REQUEST_ACTION_SY", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";

                    }
                    break;
                case 10006:
                    try {
                        // 10006 through 10010 all give a List of FenrunBean. 10007 and 10008 share
                        // one branch, and 10010 logs under the same tag as that branch.
                        cbp.payload = parseList(parseJson(jsonString).get("data").toString(), FenrunBean.class);
                        LogUtil.logDebug("REQUEST_ACTION_SY_HHR", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";

                    }
                    break;
                case 10007:
                case 10008:
                    try {
                        cbp.payload = parseList(parseJson(jsonString).get("data").toString(), FenrunBean.class);
                        LogUtil.logDebug("REQUEST_ACTION_SY_DS", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";

                    }
                    break;
                case 10009:
                    try {
                        cbp.payload = parseList(parseJson(jsonString).get("data").toString(), FenrunBean.class);
                        LogUtil.logDebug("REQUEST_ACTION_SY_SH", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";

                    }
                    break;
                case 10010:
                    try {
                        cbp.payload = parseList(parseJson(jsonString).get("data").toString(), FenrunBean.class);
                        LogUtil.logDebug("REQUEST_ACTION_SY_DS", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";

                    }
                    break;
                case 10029:
                    try {
                        // 10029 here and 100051 below both produce a List of SyPlatformBean.
                        cbp.payload = parseList(parseJson(jsonString).get("data").toString(), SyPlatformBean.class);
                        LogUtil.logDebug("REQUEST_ACTION_SYPLATFORM", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";

                    }
                    break;//收益平台
                case 10021:
                    try {
                        // 10021, 10043 and 10044 all map data onto MessageBean.
                        cbp.payload = parseObject(parseJson(jsonString).get("data").toString(), MessageBean.class);
                        LogUtil.logDebug("REQUEST_ACTION_MESSAGE", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";

                    }
                    break;//消息
                case 10022:
                    try {
                        // Here payload is the data value as a string, left for the caller to
                        // parse. A JSON object or array becomes its JSON text, and a string value
                        // is stored as is. 10020, 10026, 100047, 10030, 10032, 10033, 10040 and
                        // 10035 handle data the same way.
                        cbp.payload = parseJson(jsonString).get("data").toString();
                        LogUtil.logDebug("REQUEST_ACTION_MESSAGEDETAIL", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";

                    }
                    break;//消息
                case 10020:
                    try {
                        cbp.payload = parseJson(jsonString).get("data").toString();
                        LogUtil.logDebug("REQUEST_ACTION_LOGIN", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";

                    }
                    break;
                case 10014:
                    try {
                        // 10014 maps data to IndexAllBean, while 10039 below uses IndexBean.
                        cbp.payload = parseObject(parseJson(jsonString).get("data").toString(), IndexAllBean.class);
                        LogUtil.logDebug("REQUEST_ACTION_INDEX", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";

                    }
                    break;
                case 100051:
                    try {
                        cbp.payload = parseList(parseJson(jsonString).get("data").toString(), SyPlatformBean.class);
                        LogUtil.logDebug("REQUEST_ACTION_ORDER_MACHINE", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";

                    }
                    break;
                case 10025:
                    try {
                        cbp.payload = parseList(parseJson(jsonString).get("data").toString(), PromoteBean.class);
                        LogUtil.logDebug("REQUEST_ACTION_PROMOTE", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";

                    }
                    break;
                case 10015:
                    try {
                        cbp.payload = parseObject(parseJson(jsonString).get("data").toString(), EntrepreneurshipBean.class);
                        LogUtil.logDebug("REQUEST_ACTION_CY", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";

                    }
                    break;
                case 10026:
                    try {
                        // 10026 is the only case that writes no debug log after setting payload.
                        cbp.payload = parseJson(jsonString).get("data").toString();
                    } catch (Exception e) {
                        cbp.errCode = "-1";

                    }
                    break;
                case 10013:
                    try {
                        cbp.payload = parseObject(parseJson(jsonString).get("data").toString(), GetWithdrawalBean.class);
                        LogUtil.logDebug("REQUEST_ACTION_WITHDRAWAL", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";
                    }
                    break;
                case 10016:
                    try {
                        cbp.payload = parseObject(parseJson(jsonString).get("data").toString(), WithdrawalRecordBean.class);
                        LogUtil.logDebug("REQUEST_ACTION_WITHDRAWALRECORD", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";
                    }
                    break;
                case 100047:
                    try {
                        cbp.payload = parseJson(jsonString).get("data").toString();
                        LogUtil.logDebug("REQUEST_ACTION_GETREALNAME", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";
                    }
                    break;
                case 10030:
                    try {
                        cbp.payload = parseJson(jsonString).get("data").toString();
                        LogUtil.logDebug("REQUEST_ACTION_GETADDRESS", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";
                    }
                    break;
                case 10032:
                    try {
                        cbp.payload = parseJson(jsonString).get("data").toString();
                        LogUtil.logDebug("REQUEST_ACTION_UPLOADCY", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";
                    }
                    break;
                case 10033:
                    try {
                        cbp.payload = parseJson(jsonString).get("data").toString();
                        LogUtil.logDebug("REQUEST_ACTION_SUBMITPAY", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";
                    }
                    break;
                case 10037:
                    try {
                        cbp.payload = parseList(parseJson(jsonString).get("data").toString(), KTBean.class);
                        LogUtil.logDebug("REQUEST_ACTION_GETINDEXKTPLATFORM", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";
                    }
                    break;
                case 10038:
                    try {
                        // 10038 maps each array element to the nested KTBean.KTPlatform type,
                        // whereas 10037 above maps to KTBean itself.
                        cbp.payload = parseList(parseJson(jsonString).get("data").toString(), KTBean.KTPlatform.class);
                        LogUtil.logDebug("REQUEST_ACTION_GETINDEXKTVIDEO", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";
                    }
                    break;
                case 10039:
                    try {
                        cbp.payload = parseObject(parseJson(jsonString).get("data").toString(), IndexBean.class);
                        LogUtil.logDebug("REQUEST_ACTION_HANDLECARDSTRATEGY", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";
                    }
                    break;
                case 10040:
                    try {
                        cbp.payload = parseJson(jsonString).get("data").toString();
                        LogUtil.logDebug("REQUEST_ACTION_HANDLECARDSTRATEGYDETAIL", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";
                    }
                    break;
                case 10035:
                    try {
                        cbp.payload = parseJson(jsonString).get("data").toString();
                        LogUtil.logDebug("REQUEST_ACTION_GETCARDDATA", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";
                    }
                    break;
                case 10036:
                    try {
                        cbp.payload = parseObject(parseJson(jsonString).get("data").toString(), CyBean.class);
                        LogUtil.logDebug("REQUEST_ACTION_GETPLATFORMDATA", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";
                    }
                    break;
                case 10043:
                    try {
                        cbp.payload = parseObject(parseJson(jsonString).get("data").toString(), MessageBean.class);
                        LogUtil.logDebug("REQUEST_ACTION_GETSYSTEMMESSAGE", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";
                    }
                    break;
                case 10044:
                    try {
                        cbp.payload = parseObject(parseJson(jsonString).get("data").toString(), MessageBean.class);
                        LogUtil.logDebug("REQUEST_ACTION_GETUSERMESSAGE", jsonString);
                    } catch (Exception e) {
                        cbp.errCode = "-1";
                    }
                    break;
            }
        } else {
            // The body is parsed again for each lookup. If it is not a JSON object, parseJson
            // returns null, the first containsKey throws, and errCode becomes "-1". An absent key
            // leaves that field as it was.
            try {
                if (parseJson(jsonString).containsKey("code")) {
                    // toString keeps the server's code as text, so a numeric 401 is stored as
                    // "401".
                    cbp.errCode = parseJson(jsonString).get("code").toString();
                }
                if (parseJson(jsonString).containsKey("msg")) {
                    cbp.errInfo = parseJson(jsonString).get("msg").toString();
                }
            } catch (Exception e) {
                cbp.errCode = "-1";
            }
        }

        return cbp;
    }

    /**
     * Success means the top-level "code" reads as the string "200", so both a numeric 200 and
     * "200" match. A missing code or a body that is not a JSON object gives false.
     */
    public static boolean isSuccess(String jsonStr) {
        if (isEmpty(jsonStr)) {
            return false;
        }

        JSONObject json = parseJson(jsonStr);
        return json != null && "200".equals(json.getString("code"));
    }

    /**
     * Only null and "" count as empty; whitespace-only text goes on to the parser and fails there.
     */
    public static boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }

    /**
     * 返回json对象 如果解析出错 返回NULL
     */
    public static JSONObject parseJson(String jsonString) {
        // Catching Throwable turns any fastjson failure into null, including text that is an array
        // rather than an object. Callers must therefore null-check the result.
        try {
            return JSON.parseObject(jsonString);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将json反序列化为javabean
     */
    public static <T> T parseObject(String jsonString, Class<T> clazz) {
        if (jsonString == null) {
            return null;
        }

        try {
            // A null jsonString short-circuits to null before fastjson is called.
            return JSON.parseObject(jsonString, clazz);
        } catch (Throwable e) {
            e.printStackTrace();
            // The error log carries the full JSON text as well as the target class name, which
            // helps when matching a bad field to its bean.
            Log.e("JsonUtil.Json2T", "clazz:" + clazz.getName() + "，e = " + e.getMessage() + "\nmsg:" + jsonString);
            return null;
        }
    }


    /**
     * 将json反序列化为javabean集合
     */
    public static <T> List<T> parseList(final String jsonString, final Class<T> clazz) {
        // Unlike parseObject, this catches only Exception, so an Error thrown inside fastjson
        // propagates to the caller. handleResponse's case blocks do not catch it either, since
        // they also catch Exception.
        if (jsonString == null) {
            return null;
        }

        try {
            return JSON.parseArray(jsonString, clazz);
        } catch (Exception e) {
            Log.e("JsonUtil.Json2T", e + "\r\nclazz:" + clazz.getName());
            return null;
        }
    }
}
