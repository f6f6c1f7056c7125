/*
 * Collects form fields in insertion order and renders them as a URL-encoded request body.
 */
package com.game.sdk.http.httplibrary;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表单参数，空值不提交
 */
public class RequestParams {
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		// A null value is dropped, so the field is missing from the body rather than sent empty.
		// An empty string is still sent.
		if (value != null) {
			params.put(key, value);
		}
	}

	/**
	 * application/x-www-form-urlencoded 编码
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Both names and values are encoded. Example: a=1, then b=null (never stored),
				// then c="x y" gives a=1&c=x+y, because URLEncoder writes a space as a plus sign.
				sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java runtime must support, so this is not expected to run.
			throw new RuntimeException(e);
		}
		return sb.toString();
	}
}
