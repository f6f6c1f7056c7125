/*
 * Immutable record of the last logged-in account. CommonUtil writes it to a JSON file with Gson
 * and reads it back, so renaming a field changes the JSON key and saved files stop reading back.
 */
package com.game.sdk.entity;

/**
 * 登录保存的账号
 */
public class Account {
	private String account, password, uid;

	public Account(String account, String password, String uid) {
		this.account = account;
		this.password = password;
		this.uid = uid;
	}

	public String getAccount() { return account; }
	public String getPassword() { return password; }
	public String getUid() { return uid; }
}
