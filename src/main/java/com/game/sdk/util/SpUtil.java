/*
 * String-only shortcuts over SharedPreferenceUtil.
 */
package com.game.sdk.util;

import android.content.Context;

public class SpUtil {

	public static void setData(Context context, String key, String value) {
		SharedPreferenceUtil.savePreference(context, key, value);
	}

	public static String getData(Context context, String key) {
		// Returns "" when the key was never set.
		return (String) SharedPreferenceUtil.getPreference(context, key, "");
	}
}
