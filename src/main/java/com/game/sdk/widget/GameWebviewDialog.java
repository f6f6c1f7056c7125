/*
 * Dialog that shows a URL in a WebView with JavaScript turned on.
 */
package com.game.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class GameWebviewDialog extends Dialog {

	public GameWebviewDialog(Context context, String url) {
		super(context);
		WebView webView = new WebView(context);
		// The WebViewClient keeps link navigation inside this view instead of handing it to a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
		setContentView(webView);
	}
}
