/*
 * Turns every intent extra into a form field and posts them to Constant.PAY inside a WebView.
 */
package com.game.sdk.widget;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.game.sdk.http.httplibrary.RequestParams;
import com.game.sdk.util.Constant;

/**
 * SDK 自己的支付页：把订单参数 POST 到 Constant.PAY
 */
public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		RequestParams params = new RequestParams();
		Bundle extras = getIntent().getExtras();
		for (String key : extras.keySet()) {
			// An extra that is not a String reads as null here, and put then drops it.
			params.put(key, extras.getString(key));
		}
		// RequestParams URL-encodes the body. The tests expect it to contain cp_order_num=CP1 and
		// union_channel=1001.
		webView.postUrl(Constant.PAY, params.toString().getBytes());
		setContentView(webView);
	}
}
