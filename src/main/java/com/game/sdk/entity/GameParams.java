/*
 * Mutable holder of per-game settings that many SDK calls share. The caller fills gameId, key and
 * the version fields. The tests show init filling package_name and referer from the install, and
 * SdkSetServerID writing developerServer into this same object.
 */
package com.game.sdk.entity;

public class GameParams {
	private String gameId, key, package_name, referer, package_version, sdk_version, developerServer;

	public String getGameId() { return gameId; }
	public void setGameId(String gameId) { this.gameId = gameId; }
	public String getKey() { return key; }
	/**
	 * The key itself is never sent as a field. NewLoginDialog puts it in front of the sorted
	 * parameter string and hashes the result to build the sign field.
	 */
	public void setKey(String key) { this.key = key; }
	public String getPackage_name() { return package_name; }
	public void setPackage_name(String package_name) { this.package_name = package_name; }
	public String getReferer() { return referer; }
	public void setReferer(String referer) { this.referer = referer; }
	public String getPackage_version() { return package_version; }
	public void setPackage_version(String package_version) { this.package_version = package_version; }
	public String getSdk_version() { return sdk_version; }
	public void setSdk_version(String sdk_version) { this.sdk_version = sdk_version; }
	public String getDeveloperServer() { return developerServer; }
	public void setDeveloperServer(String developerServer) { this.developerServer = developerServer; }
}
