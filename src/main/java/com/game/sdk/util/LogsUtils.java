/*
 * Error-log wrapper that always uses the tag GameSDK.
 */
package com.game.sdk.util;

import android.util.Log;

public class LogsUtils {
	private static final String TAG = "GameSDK";

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
