/*
 * Turns a numeric action code into one HTTP call: dispatch picks a private helper per code, and
 * each helper builds the full URL from a fixed path with HttpApi.withBaseUrl(tag % 2, path), logs
 * it with LogUtil.logError, then hands it to the shared RequestManager with the caller's params,
 * listener and httpType. In every branch the request code passed on equals the action code that
 * chose the branch, so responses can be told apart even where several codes share one endpoint.
 * sendRequest skips the code table and sends a URL the caller supplies. One instance is kept in a
 * static field and reused for every call.
 */
package com.calderen.partner.request;

import android.content.Context;

import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.utils.LogUtil;

import java.util.Map;

public class RequestDispatcher {

    /**
     * Set on the first getInstance call; the class keeps no other state, so each request depends
     * only on the arguments passed in.
     */
    private static RequestDispatcher instance;

    /**
     * Private so that getInstance is the only way to get the object.
     */
    private RequestDispatcher() {
    }

    public static RequestDispatcher getInstance() {
        // Created on the first call; every later call returns the same object.
        if (instance == null) {
            instance = new RequestDispatcher();
        }
        return instance;
    }

    // 按请求码分发到对应接口
    public void dispatch(Context context, Map<String, String> params, UrlRequestListener listener, int action, int tag, int httpType) {
        // tag plays no part in choosing the branch and reaches each helper only as tag % 2: tag 3
        // gives 1 and tag 4 gives 0, but a negative odd tag such as -3 gives -1, because Java's %
        // keeps the sign of the left operand.
        switch (action) {
            // Codes run from 10001 to 10044 with no 10004 case, then jump to six-digit values
            // 100045 to 100054; a five-digit 10045 is not 100045 and falls through to default.
            case 10001:
                requestMachineData(context, params, listener, tag, httpType);
                break;
            case 10002:
                requestPartnerData(context, params, listener, tag, httpType);
                break;
            case 10003:
                requestMerchantData(context, params, listener, tag, httpType);
                break;
            case 10005:
                requestProfitData(context, params, listener, tag, httpType);
                break;
            // Codes 10006 to 10010 all call /profit/profitDetail; they differ only in request code
            // and log tag, so any other difference in results has to come from the params the
            // caller builds.
            case 10006:
                requestProfitDetailHhr(context, params, listener, tag, httpType);
                break;
            case 10007:
                requestProfitDetailJh(context, params, listener, tag, httpType);
                break;
            case 10008:
                requestProfitDetailTeam(context, params, listener, tag, httpType);
                break;
            case 10009:
                requestProfitDetail(context, params, listener, tag, httpType);
                break;
            case 10010:
                requestProfitDetailDs(context, params, listener, tag, httpType);
                break;
            // Same endpoint as 10002 (/center/getPartnerData), separated from it only by request
            // code 10011.
            case 10011:
                requestPartnerDataJj(context, params, listener, tag, httpType);
                break;
            // requestOrderData is shared with 100049 and 100050 and takes the code as an argument,
            // so all three call /center/getOrderData but go out under their own codes.
            case 10012:
                requestOrderData(context, params, listener, tag, httpType, 10012);
                break;
            case 10013:
                requestWalletToUser(context, params, listener, tag, httpType);
                break;
            case 10014:
                requestIndexNews(context, params, listener, tag, httpType);
                break;
            case 10015:
                requestProductList(context, params, listener, tag, httpType);
                break;
            case 10016:
                requestWalletRecord(context, params, listener, tag, httpType);
                break;
            case 10017:
                requestSendSms(context, params, listener, tag, httpType);
                break;
            case 10018:
                requestRegister(context, params, listener, tag, httpType);
                break;
            case 10019:
                requestChangePassword(context, params, listener, tag, httpType);
                break;
            case 10020:
                requestLogin(context, params, listener, tag, httpType);
                break;
            // 10021, 10043 and 10044 all call /User/messages through three separate helpers that
            // differ only in code and log tag.
            case 10021:
                requestMessage(context, params, listener, tag, httpType);
                break;
            case 10022:
                requestMessageDetail(context, params, listener, tag, httpType);
                break;
            case 10023:
                requestForgotPassword(context, params, listener, tag, httpType);
                break;
            case 10024:
                requestWalletToUserCash(context, params, listener, tag, httpType);
                break;
            case 10025:
                requestShareTemplate(context, params, listener, tag, httpType);
                break;
            case 10026:
                requestUploadImageToken(context, params, listener, tag, httpType);
                break;
            case 10027:
                requestRealName(context, params, listener, tag, httpType);
                break;
            case 10028:
                requestBindCard(context, params, listener, tag, httpType);
                break;
            case 10029:
                requestSyPlatform(context, params, listener, tag, httpType);
                break;
            case 10030:
                requestAddress(context, params, listener, tag, httpType);
                break;
            case 10031:
                requestUpdateAddress(context, params, listener, tag, httpType);
                break;
            case 10032:
                requestProductOrder(context, params, listener, tag, httpType);
                break;
            case 10033:
                requestSubmitPay(context, params, listener, tag, httpType);
                break;
            case 10034:
                requestVersion(context, params, listener, tag, httpType);
                break;
            case 10035:
                requestDefaultBankCard(context, params, listener, tag, httpType);
                break;
            case 10036:
                requestPlatformChannel(context, params, listener, tag, httpType);
                break;
            case 10037:
                requestSchoolBrand(context, params, listener, tag, httpType);
                break;
            case 10038:
                requestSchoolVideo(context, params, listener, tag, httpType);
                break;
            case 10039:
                requestCardAttackList(context, params, listener, tag, httpType);
                break;
            case 10040:
                requestCardAttack(context, params, listener, tag, httpType);
                break;
            case 10041:
                requestMerchantOpen(context, params, listener, tag, httpType);
                break;
            case 10042:
                requestAvatar(context, params, listener, tag, httpType);
                break;
            case 10043:
                requestMessages(context, params, listener, tag, httpType);
                break;
            case 10044:
                requestMessagesAlt(context, params, listener, tag, httpType);
                break;
            // Repeats the /center/getMachineData call of 10001 under its own code, 100045.
            case 100045:
                requestMachineDataAlt(context, params, listener, tag, httpType);
                break;
            case 100046:
                requestSearchMachine(context, params, listener, tag, httpType);
                break;
            case 100047:
                requestIsRealName(context, params, listener, tag, httpType);
                break;
            case 100048:
                requestSearchPartner(context, params, listener, tag, httpType);
                break;
            case 100049:
                requestOrderData(context, params, listener, tag, httpType, 100049);
                break;
            case 100050:
                requestOrderData(context, params, listener, tag, httpType, 100050);
                break;
            // The last four codes pass their path straight to requestWithPath rather than using a
            // helper each, so another endpoint of this kind needs only one more case here.
            case 100051:
                requestWithPath(context, params, listener, tag, httpType, "/center/getOrderMachineData", 100051);
                break;
            case 100052:
                requestWithPath(context, params, listener, tag, httpType, "/center/notifyOrder", 100052);
                break;
            case 100053:
                requestWithPath(context, params, listener, tag, httpType, "/center/DeleteOrderData", 100053);
                break;
            case 100054:
                requestWithPath(context, params, listener, tag, httpType, "/User/msgIsRead", 100054);
                break;
            // An unknown code makes no request, logs nothing and never calls the listener, so a
            // mistyped code gives neither a call nor an error.
            default:
                break;
        }
    }

    /**
     * Unlike dispatch, this sends the caller's tag straight through as the request code and uses
     * the given URL (only its host changed by the host setting, HttpApi.serverUrl), with no
     * base-URL choice and no logging.
     */
    public void sendRequest(Context context, Map<String, String> params, String url, UrlRequestListener listener,
                            int tag, int httpType) {
        RequestManager.getInstance(context).request(tag, HttpApi.serverUrl(url), listener, params, httpType);
    }

    private void requestMessages(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        // As in every helper below, tag % 2 picks the base URL; the literal 10043 is all that
        // separates this call from requestMessage and requestMessagesAlt, which use the same path.
        String url = HttpApi.withBaseUrl(tag % 2, "/User/messages");
        LogUtil.logError("doMachine", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10043, url, listener, params, httpType);
    }

    private void requestMessagesAlt(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        // Same as requestMessages except that the call goes out under code 10044.
        String url = HttpApi.withBaseUrl(tag % 2, "/User/messages");
        LogUtil.logError("doMachine", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10044, url, listener, params, httpType);
    }

    private void requestAvatar(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/User/avatar");
        // Log tag doMachine is shared with both machine-data helpers, so filter these entries by
        // the logged URL, not by the tag.
        LogUtil.logError("doMachine", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10042, url, listener, params, httpType);
    }

    private void requestMachineData(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        // Same endpoint as requestMachineDataAlt; swapping its literal 10001 with that helper's
        // 100045 would send each call under the other's code.
        String url = HttpApi.withBaseUrl(tag % 2, "/center/getMachineData");
        LogUtil.logError("doMachine", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10001, url, listener, params, httpType);
    }

    private void requestMachineDataAlt(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/center/getMachineData");
        LogUtil.logError("doMachine", "请求访问url = " + url);
        RequestManager.getInstance(context).request(100045, url, listener, params, httpType);
    }

    private void requestProfitData(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        // The only profit call with a path of its own; the five detail helpers below all share
        // /profit/profitDetail.
        String url = HttpApi.withBaseUrl(tag % 2, "/profit/profitdata");
        LogUtil.logError("doSy", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10005, url, listener, params, httpType);
    }

    private void requestProfitDetail(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/profit/profitDetail");
        // Each profitDetail helper logs under its own tag (doSy_Sh, doSy_HHR, doSy_DS, doSy_JH,
        // doSy_Team), which is the quickest way to tell the five calls apart in logs.
        LogUtil.logError("doSy_Sh", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10009, url, listener, params, httpType);
    }

    private void requestProfitDetailHhr(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/profit/profitDetail");
        LogUtil.logError("doSy_HHR", "请求访问url = " + url);
        // The helpers are not listed in code order (10009 comes first, then 10006 and 10010), so
        // check the request code against the dispatch case when editing one.
        RequestManager.getInstance(context).request(10006, url, listener, params, httpType);
    }

    private void requestProfitDetailDs(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/profit/profitDetail");
        LogUtil.logError("doSy_DS", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10010, url, listener, params, httpType);
    }

    private void requestProfitDetailJh(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/profit/profitDetail");
        LogUtil.logError("doSy_JH", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10007, url, listener, params, httpType);
    }

    private void requestProfitDetailTeam(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/profit/profitDetail");
        LogUtil.logError("doSy_Team", "请求访问url = " + url);
        // 10008 is the last of the five codes mapped to /profit/profitDetail; a new detail variant
        // would need its own code here and in dispatch.
        RequestManager.getInstance(context).request(10008, url, listener, params, httpType);
    }

    private void requestPartnerData(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/center/getPartnerData");
        LogUtil.logError("doMypartner_Zs", "请求访问url = " + url);
        // Same path as requestPartnerDataJj; the codes 10002 and 10011 are the only difference
        // between the two calls.
        RequestManager.getInstance(context).request(10002, url, listener, params, httpType);
    }

    private void requestPartnerDataJj(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/center/getPartnerData");
        LogUtil.logError("doMypartner_Jj", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10011, url, listener, params, httpType);
    }

    private void requestMerchantData(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/center/getMerchantData");
        LogUtil.logError("doMymerchants", "请求访问url = " + url);
        // The only helper for /center/getMerchantData, so the request code 10003 maps to exactly
        // one endpoint.
        RequestManager.getInstance(context).request(10003, url, listener, params, httpType);
    }

    /**
     * requestCode is what is sent to RequestManager, while tag still only picks the base URL.
     * Swapping the two would send the parity value as the request code.
     */
    private void requestOrderData(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType, int requestCode) {
        // Example: action 100049 with tag 7 gives withBaseUrl(1, "/center/getOrderData") and
        // request code 100049, while action 10012 with tag 7 reaches the same URL under code
        // 10012.
        String url = HttpApi.withBaseUrl(tag % 2, "/center/getOrderData");
        LogUtil.logError("doMyOrder", "请求访问url = " + url);
        RequestManager.getInstance(context).request(requestCode, url, listener, params, httpType);
    }

    private void requestWalletToUser(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/profit/WalletToUser");
        LogUtil.logError("doWithDrawal", "请求访问url = " + url);
        // Withdrawal goes to /profit/WalletToUser, while its record list below uses
        // /center/WalletToUserList.
        RequestManager.getInstance(context).request(10013, url, listener, params, httpType);
    }

    private void requestIndexNews(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/index/getIndexNewsData");
        // Log tag doWithDrawal is reused from requestWalletToUser even though this helper calls
        // the news endpoint, so the URL in the message is what identifies it.
        LogUtil.logError("doWithDrawal", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10014, url, listener, params, httpType);
    }

    private void requestProductList(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/Product/ProductList");
        LogUtil.logError("doCy", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10015, url, listener, params, httpType);
    }

    private void requestWalletRecord(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        // Path sits under /center even though the wallet calls around it live under /profit.
        String url = HttpApi.withBaseUrl(tag % 2, "/center/WalletToUserList");
        LogUtil.logError("dotx_record", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10016, url, listener, params, httpType);
    }

    private void requestSendSms(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/User/sendSMS");
        LogUtil.logError("dosms", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10017, url, listener, params, httpType);
    }

    private void requestRegister(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/User/register");
        // Registration logs under dosms, the tag also used by requestSendSms.
        LogUtil.logError("dosms", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10018, url, listener, params, httpType);
    }

    private void requestChangePassword(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        // The path /User/resertPassword is a different string from requestForgotPassword's
        // /User/resetPassword; the two helpers call different paths under different codes, 10019
        // and 10023.
        String url = HttpApi.withBaseUrl(tag % 2, "/User/resertPassword");
        LogUtil.logError("doChangePwd", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10019, url, listener, params, httpType);
    }

    private void requestForgotPassword(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/User/resetPassword");
        LogUtil.logError("doForgetPwd", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10023, url, listener, params, httpType);
    }

    private void requestLogin(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/User/login");
        LogUtil.logError("doLogin", "请求访问url = " + url);
        // Login goes through the same withBaseUrl(tag % 2, path) pattern as every other helper; no
        // credential handling happens here beyond forwarding params.
        RequestManager.getInstance(context).request(10020, url, listener, params, httpType);
    }

    private void requestMessage(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/User/messages");
        LogUtil.logError("doMessage", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10021, url, listener, params, httpType);
    }

    private void requestMessageDetail(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        // Singular /User/message, unlike the /User/messages list used by 10021, 10043 and 10044.
        String url = HttpApi.withBaseUrl(tag % 2, "/User/message");
        LogUtil.logError("doMessageDetail", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10022, url, listener, params, httpType);
    }

    private void requestWalletToUserCash(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/profit/WalletToUserCash");
        // doMessageDetail is used by this helper and the next two as well, so the tag alone does
        // not identify the call.
        LogUtil.logError("doMessageDetail", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10024, url, listener, params, httpType);
    }

    private void requestShareTemplate(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/share/templet");
        LogUtil.logError("doMessageDetail", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10025, url, listener, params, httpType);
    }

    private void requestUploadImageToken(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/user/UploadImageToken");
        LogUtil.logError("doMessageDetail", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10026, url, listener, params, httpType);
    }

    private void requestRealName(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/User/RealName");
        // Real-name submission; 100047 (requestIsRealName) calls /User/isRealName instead.
        LogUtil.logError("doRealName", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10027, url, listener, params, httpType);
    }

    private void requestBindCard(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/User/bankCard");
        LogUtil.logError("doBindCard", "请求访问url = " + url);
        // Binding a card uses /User/bankCard, while 10035 calls /User/defaultbankCard.
        RequestManager.getInstance(context).request(10028, url, listener, params, httpType);
    }

    private void requestSyPlatform(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/profit/Channel");
        LogUtil.logError("doSyPlatform", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10029, url, listener, params, httpType);
    }

    private void requestAddress(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/Product/GetAddress");
        LogUtil.logError("doGetAddress", "请求访问url = " + url);
        // Reading an address (10030) and updating it (10031) are separate paths under /Product
        // with separate codes.
        RequestManager.getInstance(context).request(10030, url, listener, params, httpType);
    }

    private void requestUpdateAddress(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/Product/UpdateAddress");
        LogUtil.logError("doUploadAddress", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10031, url, listener, params, httpType);
    }

    private void requestProductOrder(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/Product/Order");
        LogUtil.logError("doUploadSy", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10032, url, listener, params, httpType);
    }

    private void requestSubmitPay(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/Product/pay");
        LogUtil.logError("doSubmitPay", "请求访问url = " + url);
        // Order placement (10032) and payment (10033) are two calls with two codes.
        RequestManager.getInstance(context).request(10033, url, listener, params, httpType);
    }

    private void requestVersion(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/center/version");
        // doSubmitPay is reused here and in requestDefaultBankCard although neither is a payment
        // call.
        LogUtil.logError("doSubmitPay", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10034, url, listener, params, httpType);
    }

    private void requestDefaultBankCard(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/User/defaultbankCard");
        LogUtil.logError("doSubmitPay", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10035, url, listener, params, httpType);
    }

    private void requestPlatformChannel(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/Product/channel");
        LogUtil.logError("doGetPlatFormData", "请求访问url = " + url);
        // Log tag doGetPlatFormData is shared with requestSchoolBrand.
        RequestManager.getInstance(context).request(10036, url, listener, params, httpType);

    }

    private void requestSchoolBrand(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/index/schoolbrand");
        LogUtil.logError("doGetPlatFormData", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10037, url, listener, params, httpType);

    }

    private void requestSchoolVideo(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/index/schoolvideo");
        LogUtil.logError("doGetIndexKTVideo", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10038, url, listener, params, httpType);

    }

    private void requestCardAttackList(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/index/cardattacklist");
        LogUtil.logError("doGetIndexBK", "请求访问url = " + url);
        // The card-attack list (10039) and single-item call (10040) use separate paths under
        // /index.
        RequestManager.getInstance(context).request(10039, url, listener, params, httpType);

    }

    private void requestCardAttack(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/index/cardattack");
        LogUtil.logError("doGetIndexBKDetail", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10040, url, listener, params, httpType);

    }

    private void requestMerchantOpen(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/index/merchantopen");
        // doGetIndexBKDetail is reused by this helper and the next three besides
        // requestCardAttack, five in all, so rely on the logged URL when tracing them.
        LogUtil.logError("doGetIndexBKDetail", "请求访问url = " + url);
        RequestManager.getInstance(context).request(10041, url, listener, params, httpType);

    }

    private void requestSearchMachine(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/center/SearchMachineData");
        LogUtil.logError("doGetIndexBKDetail", "请求访问url = " + url);
        // Sent as 100046, the same value as the dispatch case, keeping the code sent equal to the
        // action code.
        RequestManager.getInstance(context).request(100046, url, listener, params, httpType);

    }

    private void requestIsRealName(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/User/isRealName");
        LogUtil.logError("doGetIndexBKDetail", "请求访问url = " + url);
        RequestManager.getInstance(context).request(100047, url, listener, params, httpType);

    }

    private void requestSearchPartner(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType) {
        String url = HttpApi.withBaseUrl(tag % 2, "/center/SearchPartnerData");
        LogUtil.logError("doGetIndexBKDetail", "请求访问url = " + url);
        // Last dedicated helper; the codes after this one, 100049 to 100054, go through
        // requestOrderData or requestWithPath instead.
        RequestManager.getInstance(context).request(100048, url, listener, params, httpType);

    }

    /**
     * General form of the helpers above: both path and code come from dispatch, and every call
     * logs under doOrder whatever the endpoint. Example: action 100054 with tag 2 gives
     * withBaseUrl(0, "/User/msgIsRead") and code 100054.
     */
    private void requestWithPath(Context context, Map<String, String> params, UrlRequestListener listener, int tag, int httpType, String path, int requestCode) {
        String url = HttpApi.withBaseUrl(tag % 2, path);
        LogUtil.logError("doOrder", "请求访问url = " + url);
        RequestManager.getInstance(context).request(requestCode, url, listener, params, httpType);

    }

}
