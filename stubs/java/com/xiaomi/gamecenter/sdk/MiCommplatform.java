// Stand-in for the channel SDK's platform (sign-in and billing are not rebuilt): login answers -102 before
// Init, else 0 with a uid kept for the app and a new session id; pay answers unpaid unless setPaid(true).
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.UUID;

public class MiCommplatform {
	private static final MiCommplatform INSTANCE = new MiCommplatform();
	private MiAppInfo appInfo;
	private String uid;
	private boolean paid;

	public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
		INSTANCE.appInfo = appInfo;
		INSTANCE.uid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
		listener.finishInitProcess(new ArrayList<String>(), 0);
	}

	public static MiCommplatform getInstance() {
		return INSTANCE;
	}

	public MiAppInfo getAppInfo() {
		return appInfo;
	}

	/** Only a test's own call sets the stand-in paid. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		if (appInfo == null) {
			listener.finishLoginProcess(-102, null);
		} else {
			listener.finishLoginProcess(0, new MiAccountInfo(uid, UUID.randomUUID().toString()));
		}
	}

	/**
	 * Calls back at once, ignores the purchase and shows no payment screen, unlike the real SDK,
	 * which opens its own pay page before it answers.
	 */
	public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
		listener.finishPayProcess(paid ? 0 : -18004);
	}
}
