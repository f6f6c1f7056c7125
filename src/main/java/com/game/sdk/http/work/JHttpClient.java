/*
 * Sends form POSTs on a shared thread pool and hands the result back to the main thread through a
 * Handler. post calls onStart at once. A worker then opens the connection, writes the encoded
 * body, reads the status, headers and body, and parses the body only for 2xx. On the main thread
 * the callback gets onSuccess when a parsed value exists and onFailure otherwise, followed by
 * onFinish in every case.
 */
package com.game.sdk.http.work;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.game.sdk.http.httplibrary.RequestParams;
import com.game.sdk.util.Constant;
import com.game.sdk.util.L;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JHttpClient {
	/**
	 * One fixed pool serves every request. Calls beyond Constant.THREAD_NUMBER running at once
	 * wait in its queue.
	 */
	private static final ExecutorService POOL = Executors.newFixedThreadPool(Constant.THREAD_NUMBER);

	/**
	 * 表单 POST；String.class 得到原文，其他类型用 Gson 解析。回调在主线程，headers 不为 null，名字为小写
	 */
	public static <T> void post(Context context, final String url, final RequestParams params,
			final Class<T> clazz, final DataCallback<T> callback) {
		final Handler handler = new Handler(Looper.getMainLooper());
		callback.onStart();
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				int status = 0;
				List<Header> headers = new ArrayList<Header>();
				String body = null;
				T data = null;
				Exception error = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					// Enabling output makes HttpURLConnection send a POST carrying the body
					// written below.
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					// A null params sends an empty body.
					out.write((params == null ? "" : params.toString()).getBytes("UTF-8"));
					out.close();
					// An exception thrown before this line leaves status at 0, which the failure
					// callback then receives. An unknown host is one example.
					status = conn.getResponseCode();
					for (Map.Entry<String, List<String>> field : conn.getHeaderFields().entrySet()) {
						// The status line comes back under a null key and is skipped.
						if (field.getKey() != null) {
							for (String value : field.getValue()) {
								headers.add(new BasicHeader(field.getKey().toLowerCase(Locale.ROOT), value));
							}
						}
					}
					// getInputStream throws for error codes, so 4xx and 5xx replies read the error
					// stream instead, and that stream may be null.
					InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					if (in != null) {
						// The \A delimiter makes the whole stream a single token. An empty stream
						// yields "".
						Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
						body = scanner.hasNext() ? scanner.next() : "";
						scanner.close();
					}
					// Only 2xx replies are parsed. For example, a 404 with body "x" ends in
					// onFailure(404, headers, "x", null).
					if (status / 100 == 2) {
						// Gson returns null for an empty body, and a null result is then handled
						// as a failure.
						data = clazz == String.class ? clazz.cast(body) : new Gson().fromJson(body, clazz);
					}
				} catch (Exception e) {
					error = e;
				}
				// Copied into final locals so the main-thread Runnable can capture them.
				final int statusCode = status;
				final Header[] headerArray = headers.toArray(new Header[0]);
				final String response = body;
				final T result = data;
				final Exception exception = error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							callback.onSuccess(statusCode, headerArray, result);
						} else {
							L.e("JHttpClient", "POST " + url + " failed: " + statusCode + " " + exception);
							callback.onFailure(statusCode, headerArray, response, exception);
						}
						// Runs after both outcomes, so cleanup such as dismissing a progress
						// dialog belongs here.
						callback.onFinish();
					}
				});
			}
		});
	}
}
