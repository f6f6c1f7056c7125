package com.game.sdk.http.progress;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog with a message. The back key cannot dismiss it, so it stays up until
 * ProgressDataCallback.onFinish dismisses it.
 */
public class DefaultHttpProgress extends ProgressDialog {

	public DefaultHttpProgress(Context context, String msg) {
		super(context);
		setMessage(msg);
		setCancelable(false);
	}
}
