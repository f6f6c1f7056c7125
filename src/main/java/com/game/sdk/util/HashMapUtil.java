/*
 * Builds the canonical string that request signatures are hashed from.
 */
package com.game.sdk.util;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HashMapUtil {

	/**
	 * 按参数名排序，拼成 name=value&name=value（空值不参与），用于签名
	 */
	public static String sort(List<NameValuePair> params) {
		// Sorts a copy, so the caller's list keeps its own order.
		List<NameValuePair> sorted = new ArrayList<NameValuePair>(params);
		Collections.sort(sorted, new Comparator<NameValuePair>() {
			@Override
			public int compare(NameValuePair a, NameValuePair b) {
				// Uses plain String order, so uppercase names sort before lowercase ones. The sort
				// is stable, so duplicate names keep their input order.
				return a.getName().compareTo(b.getName());
			}
		});
		StringBuilder sb = new StringBuilder();
		for (NameValuePair pair : sorted) {
			if (pair.getValue() != null) {
				// Values are not URL-encoded. Example: b=2, a=1, c=null gives a=1&b=2.
				sb.append(sb.length() == 0 ? "" : "&").append(pair.getName()).append('=').append(pair.getValue());
			}
		}
		return sb.toString();
	}
}
