/*
 * Reply to order creation whose data carries pt_order_num. Data is static so that Gson can build
 * it.
 */
package com.game.sdk.http.response;

public class MakeOrderResponse extends BaseResponse<MakeOrderResponse.Data> {

	public static class Data {
		private String pt_order_num;

		public String getPt_order_num() { return pt_order_num; }
	}
}
