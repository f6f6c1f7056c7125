// Stand-in for the channel SDK's app credentials.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
	private String appId, appKey;

	public String getAppId() { return appId; }
	public void setAppId(String appId) { this.appId = appId; }
	public String getAppKey() { return appKey; }
	public void setAppKey(String appKey) { this.appKey = appKey; }
}
