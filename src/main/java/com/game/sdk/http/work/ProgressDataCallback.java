/*
 * DataCallback that shows a progress dialog for the whole request and toasts a network error on
 * failure, leaving only onSuccess to subclasses.
 */
package com.game.sdk.http.work;

import com.game.sdk.http.progress.DefaultHttpProgress;
import com.game.sdk.util.CommonUtil;

import org.apache.http.Header;

/**
 * 请求时显示进度框，失败时提示
 */
public abstract class ProgressDataCallback<T> extends DataCallback<T> {
	private final DefaultHttpProgress progress;

	public ProgressDataCallback(DefaultHttpProgress progress) {
		this.progress = progress;
	}

	@Override
	public void onStart() {
		progress.show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Exception e) {
		CommonUtil.showMessage(progress.getContext(), "网络异常，请稍后重试");
	}

	@Override
	public void onFinish() {
		// Runs after success as well as failure, so the dialog never stays up.
		progress.dismiss();
	}
}
