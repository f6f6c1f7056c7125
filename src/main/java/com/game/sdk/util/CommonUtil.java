/*
 * Toast helper plus storage of the last logged-in Account. The account is kept as a Gson JSON file
 * in Constant.SAVE_DIR under external storage, one file per name.
 */
package com.game.sdk.util;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.game.sdk.entity.Account;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Scanner;

public class CommonUtil {

	public static void showMessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	private static File accountFile(String name) {
		// Both read and save resolve the file through here, so they always agree on the path.
		return new File(new File(Environment.getExternalStorageDirectory(), Constant.SAVE_DIR), name);
	}

	/**
	 * 最后登录的账号，没有时为 null
	 */
	public static Account getLastLoginAccount(String name) {
		try {
			Scanner scanner = new Scanner(accountFile(name), "UTF-8");
			try {
				return new Gson().fromJson(scanner.useDelimiter("\\A").next(), Account.class);
			} finally {
				scanner.close();
			}
		} catch (Exception e) {
			// Any failure reads as null: a missing file, an empty file or bad JSON.
			return null;
		}
	}

	public static void saveLastLoginAccount(String name, Account account) {
		File file = accountFile(name);
		try {
			// Creates the folder on the first save. FileOutputStream truncates, so each save
			// replaces the previous account.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(new Gson().toJson(account).getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (Exception e) {
			// Write failures are only printed, so a caller cannot tell whether the save worked.
			e.printStackTrace();
		}
	}
}
