/*
 * Reply whose data carries the platform uid. Data is a static nested class, so Gson can create it
 * without an outer instance.
 */
package com.game.sdk.http.response;

public class CheckLoginResponse extends BaseResponse<CheckLoginResponse.Data> {

	public static class Data {
		private String uid;

		public String getUid() { return uid; }
	}
}
