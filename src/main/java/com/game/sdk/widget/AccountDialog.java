/*
 * Activity whose whole content is AccountManagerFragment.
 */
package com.game.sdk.widget;

import android.app.Activity;
import android.os.Bundle;

import com.game.sdk.ui.AccountManagerFragment;

/**
 * 账号管理（对话框样式的 Activity）
 */
public class AccountDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the fragment manager restores the fragment by itself. Adding it again
		// would stack a second copy.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().replace(android.R.id.content, new AccountManagerFragment()).commit();
		}
	}
}
