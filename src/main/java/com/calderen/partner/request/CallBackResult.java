/*
 * Holds the outcome of one request as plain public fields that callers set and read directly, with
 * no checks and no defaults except currentPage, which starts at 0; toString prints every field on
 * one line for logging.
 */
package com.calderen.partner.request;

public class CallBackResult {

	/**
	 * 请求的标识符
	 */
	public int tag;
	/**
	 * 请求的url
	 */
	public String url;

	/**
	 * 状态
	 */
	public boolean code;
	/**
	 * 刷新标识
	 */
	public int refresh;
	/**
	 * 实体对象
	 */
	public Object payload;

	/**
	 * 请求动作
	 */
	public int requestAction;

	/**
	 * 错误码
	 */
	public String errCode;

	/**
	 * 错误信息
	 */
	public String errInfo;

	/**
	 * 返回结果
	 */
	public int result;

	/**
	 * 当前页码
	 */
	public int currentPage = 0;

	/**
	 * json数据
	 */
	public String json;

	/**
	 * 当前登录的用户id
	 */
	public int loginUserId;

	@Override
	public String toString() {
		// Some labels differ from the field names (reFresh for refresh, obj for payload,
		// request_action, err_code, err_info), so search log output by these labels rather than by
		// field name.
		return "CallBackResult{" +
				"tag=" + tag +
				", url='" + url + '\'' +
				", code=" + code +
				", reFresh=" + refresh +
				", obj=" + payload +
				", request_action=" + requestAction +
				", err_code='" + errCode + '\'' +
				", err_info='" + errInfo + '\'' +
				", result=" + result +
				", currentPage=" + currentPage +
				", json='" + json + '\'' +
				", loginUserId=" + loginUserId +
				'}';
	}
}
