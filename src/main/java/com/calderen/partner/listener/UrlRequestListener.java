/*
 * Receives a request's outcome, either a finished response or an exception.
 */
package com.calderen.partner.listener;

import com.calderen.partner.request.CallBackResult;

public interface UrlRequestListener {

    //返回后处理数据
    void urlRequestEnd(CallBackResult result);

    //异常
    void urlRequestException(CallBackResult result);

}
