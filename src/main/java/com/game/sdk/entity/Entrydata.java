/*
 * Role data sent when entering a game server: every RoleInfo field plus an update_time string.
 */
package com.game.sdk.entity;

public class Entrydata extends RoleInfo {
	private String update_time;

	public String getUpdate_time() { return update_time; }
	public void setUpdate_time(String update_time) { this.update_time = update_time; }
}
