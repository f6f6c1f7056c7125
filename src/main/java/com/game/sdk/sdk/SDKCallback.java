/*
 * Result hook handed to the SDK. NewLoginDialog passes code 200 along with the parsed reply.
 */
package com.game.sdk.sdk;

public interface SDKCallback<T> {
	void onSuccess(int code, T data);
}
