/*
 * Common shape of server replies. Gson fills it through its fields, since there are no setters.
 */
package com.game.sdk.http.response;

/**
 * 服务器应答：state 为 1 时成功，否则 msg 为原因
 */
public class BaseResponse<T> {
	/**
	 * Stays 0 when the JSON has no state field.
	 */
	private int state;
	private String msg;
	private T data;

	public int getState() { return state; }
	public String getMsg() { return msg; }
	public T getData() { return data; }
}
