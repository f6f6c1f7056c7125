// Stand-in for the channel SDK's interface of the same name (the real SDK is not served by any registry).
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
	void finishPayProcess(int code);
}
