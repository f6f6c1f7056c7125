/*
 * Keeps at most one floating Account button over an activity's window. Showing replaces any
 * earlier button, and a click opens the account screen through GameSDK.account. The window manager
 * that added the button is kept, so hiding removes the button from that same manager.
 */
package com.game.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.game.sdk.sdk.GameSDK;

/**
 * 游戏窗口上的悬浮按钮，点击打开账号管理
 */
public class FloatMenuManager {
	private static final FloatMenuManager INSTANCE = new FloatMenuManager();
	private WindowManager windowManager;
	private View menu;

	public static FloatMenuManager getInstance() {
		return INSTANCE;
	}

	public void showFloatMenu(final Context context, int x, int y, String unionChannel, String packageName) {
		// Removes any earlier button first, so repeated calls never stack buttons.
		hideFloatMenu();
		Button button = new Button(context);
		button.setText("账号");
		button.setTextColor(Color.WHITE);
		StateListDrawable background = new StateListDrawable();
		// The pressed state must come before the empty catch-all state, because the first matching
		// state wins.
		background.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(0xFF1A237E));
		background.addState(new int[0], new ColorDrawable(0xFF3F51B5));
		button.setBackground(background);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameSDK.defaultSDK().account(context);
			}
		});
		// Not focusable, so keys and input focus stay with the game.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		// With top-left gravity, x and y are pixel offsets from that corner.
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.x = x;
		params.y = y;
		// The context must be an Activity, or this cast throws.
		windowManager = ((Activity) context).getWindowManager();
		windowManager.addView(button, params);
		menu = button;
	}

	public void hideFloatMenu() {
		// Does nothing when no button is shown.
		if (menu != null) {
			windowManager.removeView(menu);
			menu = null;
		}
	}
}
