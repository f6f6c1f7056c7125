/*
 * Request lifecycle hooks. onStart runs first, then exactly one of onSuccess or onFailure, then
 * onFinish.
 */
package com.game.sdk.http.work;

import org.apache.http.Header;

/**
 * 请求回调，都在主线程执行
 */
public abstract class DataCallback<T> {

	/**
	 * JHttpClient calls this on the thread that called post, before the request is queued.
	 */
	public abstract void onStart();

	public abstract void onSuccess(int statusCode, Header[] headers, T data);

	public abstract void onFailure(int statusCode, Header[] headers, String responseString, Exception e);

	public abstract void onFinish();
}
