/*
 * Static readers of device and install facts: device id, a hash of build fields, package name,
 * manifest channel, model, OS release and Wi-Fi details.
 */
package com.game.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DevicesUtil {

	/**
	 * 设备号，读不到时用 ANDROID_ID
	 */
	public static String getIMEI(Context context) {
		String id = null;
		try {
			// Without the phone-state permission this call throws. The exception is swallowed and
			// id stays null.
			id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			// 没有权限
		}
		// A null or empty id falls back to the ANDROID_ID setting.
		return TextUtils.isEmpty(id) ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : id;
	}

	/**
	 * 由设备信息得出的固定标识
	 */
	public static String getPUID() {
		// Depends only on build fields. It stays the same across reinstalls and matches on devices
		// with identical build values. MD5 gives 32 lowercase hex characters.
		return MD5.getMD5(Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT);
	}

	public static String getpackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * manifest 中 meta-data "channel" 的值，没有时为 ""
	 */
	public static String getChannel(Context context) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			if (metaData != null && metaData.get("channel") != null) {
				// The meta-data value may be of any type. For example, an int 2002 becomes "2002".
				return String.valueOf(metaData.get("channel"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getSysVersion() {
		return Build.VERSION.RELEASE;
	}

	private static WifiInfo wifiInfo(Context context) {
		// Asks the application context for the Wi-Fi service.
		return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
	}

	public static String getWifiName(Context context) {
		return wifiInfo(context).getSSID();
	}

	public static String getWifiIp(Context context) {
		int ip = wifiInfo(context).getIpAddress();
		// The int holds the first octet in its low byte. The mask after each shift also clears the
		// sign bits that the right shift copies in. Example: 0x04030201 gives 1.2.3.4.
		return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
	}
}
