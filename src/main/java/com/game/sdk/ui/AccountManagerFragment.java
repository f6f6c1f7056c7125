/*
 * Builds, in code, a screen that shows the last logged-in account and a logout button. The button
 * asks GameSDK to log out. When that completes, it tells the game's logout listener, if one is
 * set, and closes the hosting activity.
 */
package com.game.sdk.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.sdk.entity.Account;
import com.game.sdk.sdk.GameSDK;

/**
 * 显示当前账号和退出登录
 */
public class AccountManagerFragment extends Fragment {

	/**
	 * Completion hook that GameSDK.logout calls.
	 */
	public interface AccountManagerListener {
		void onLogoutListener();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Activity activity = getActivity();
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView accountView = new TextView(activity);
		Account account = GameSDK.defaultSDK().getLastLoginAccount();
		// With no saved account, the label shows only its prefix.
		accountView.setText("账号：" + (account == null ? "" : account.getAccount()));
		Button logout = new Button(activity);
		logout.setText("退出登录");
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameSDK.defaultSDK().logout(activity, new AccountManagerListener() {
					@Override
					public void onLogoutListener() {
						// The game may not have set a logout listener, so a null one is skipped.
						if (GameSDK.listener != null) {
							GameSDK.listener.onLogout();
						}
						// Finishing the host ends AccountDialog, whose only content is this
						// fragment.
						activity.finish();
					}
				});
			}
		});
		layout.addView(accountView);
		layout.addView(logout);
		return layout;
	}
}
