/*
 * Order sent to pay: the role fields from RoleInfo plus the game's own order number, the fee, an
 * ext field and store fields.
 */
package com.game.sdk.entity;

public class PayInfo extends RoleInfo {
	/**
	 * total_fee is a string. The tests expect "600" to be accepted and "0" to be refused with a
	 * message about the amount.
	 */
	private String cp_order_num, total_fee, ext, version, appstore_id;

	public String getCp_order_num() { return cp_order_num; }
	public void setCp_order_num(String cp_order_num) { this.cp_order_num = cp_order_num; }
	public String getTotal_fee() { return total_fee; }
	public void setTotal_fee(String total_fee) { this.total_fee = total_fee; }
	public String getExt() { return ext; }
	public void setExt(String ext) { this.ext = ext; }
	public String getVersion() { return version; }
	public void setVersion(String version) { this.version = version; }
	public String getAppstore_id() { return appstore_id; }
	public void setAppstore_id(String appstore_id) { this.appstore_id = appstore_id; }
}
