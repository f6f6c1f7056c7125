/*
 * Reads and writes values on one private preferences file, game_sdk, choosing the accessor by the
 * value's type.
 */
package com.game.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {
	private static final String NAME = "game_sdk";

	/**
	 * 按值的类型保存 Boolean、String 或 Integer
	 */
	public static void savePreference(Context context, String key, Object value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else {
			// Any other type is stored as its toString. A null value removes the key.
			editor.putString(key, value == null ? null : value.toString());
		}
		// apply updates the in-memory values at once and writes to disk in the background.
		editor.apply();
	}

	/**
	 * 按默认值的类型读取
	 */
	public static Object getPreference(Context context, String key, Object defValue) {
		// The stored value must have the same type as defValue, or SharedPreferences throws
		// ClassCastException. A defValue that is not a Boolean or an Integer must be a String or
		// null.
		SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		if (defValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defValue);
		} else if (defValue instanceof Integer) {
			return sp.getInt(key, (Integer) defValue);
		}
		return sp.getString(key, (String) defValue);
	}
}
