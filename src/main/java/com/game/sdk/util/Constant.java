/*
 * Holds the SDK's configuration as static fields: the game and app identifiers, the server base
 * domains, endpoint URLs built from those domains, request parameter keys, broadcast action names
 * and fixed request values. Each URL is built by concatenating a base domain with a query string
 * when the class is initialized, in declaration order. This is why the domains are declared above
 * the URLs that use them. The non-final fields can be reassigned at runtime, and the new values
 * are then visible to all code in the process.
 */
package com.game.sdk.util;

/**
 * 常量
 */
public class Constant {

	public static final String GAME_ID = "10005";// 游戏id
	public static final String APPID = "YOUR_MI_APP_ID";
	public static final String APPKEY = "YOUR_MI_APP_KEY";

	public static final String AGREEMENT_URL = "https://api.sdkhost.example/reg.html";// 用户协议

	/**
	 * Not final, so other code may assign these at runtime. Any reader must handle them possibly
	 * still holding their initial values.
	 */
	public static String JOINQQGROUP  = "";
	public static String USER_INFO = "";
	public static String CUSTOMER_SERVICE = "";
	public static String GAME_SERVICE = "";
	public static String BULLETIN = "";

	public static String JQ_YIBAO_PAY = "";

	public static String DWONLOAD_STATISTICS = "";

	public static String QQ_LOGIN = "";

	public static String IP_ADDRESS = "";

	public static String ALL_GAME = "";

	public static String PAY_DATA = "";

	/**
	 * These base domains are read only once, while the static fields below are initialized.
	 * Reassigning a domain later does not change any URL that was already built from it.
	 */
	public static String USER_DOMAIN = "https://wan.sdkhost.example/";
	public static String LY_DOMAIN = "https://mix.sdkhost.example/";
	public static String PAY_DOMAIN = "https://fu.sdkhost.example/";

	public static String DATA_ACTIVE = Constant.USER_DOMAIN + "?ct=user&ac=active";

	public static String PAY = Constant.PAY_DOMAIN + "?ct=pay&ac=preOrder";

	public static final String LOGIN= Constant.USER_DOMAIN + "?ct=user&ac=login";
	public static final String REGISTER = Constant.USER_DOMAIN + "?ct=user&ac=reg";
	public static final String FIND_PASSWORD = Constant.USER_DOMAIN + "?ct=user&ac=resetPwd";
	public static final String PHONE_LOGIN = Constant.USER_DOMAIN+"?ct=user&ac=reg";
	public static final String PHONE_LOGINCODE = Constant.USER_DOMAIN+"?ct=user&ac=verity";

	public static final String BIND_PHONE = Constant.USER_DOMAIN +"?ct=safe&ac=bind";	//绑定手机
	public static final String BIND_PHONE_CODE = Constant.USER_DOMAIN +"?ct=safe&ac=verity";	//绑定手机验证码
	public static final String BIND_QUESTION = Constant.USER_DOMAIN +"?ct=safe&ac=modifyPwd";//修改密码
	public static final String BIND_ID = Constant.USER_DOMAIN +"?ct=safe&ac=realAuth";		//实名认证
	public static final String LOGOUT = Constant.USER_DOMAIN+ "?ct=safe&ac=quit";				//退出
	public static String REGISTER_PASSWORD = Constant.USER_DOMAIN + "?ct=user&ac=init";

	/**
	 * Appends a path rather than a query string. This relies on USER_DOMAIN ending with a slash.
	 */
	public static String LOGIN_CHECK = Constant.USER_DOMAIN + "time.php";

	public static String ENTER_DATA = Constant.USER_DOMAIN + "?ct=user&ac=role";
	public static String VERIFY_BIND_ID = Constant.USER_DOMAIN + "?ct=safe&ac=isRealAuth";//验证是否绑定身份
	public static String GET_QQ = Constant.USER_DOMAIN + "?ct=safe&ac=qqGroup";

	/**
	 * These endpoints are built from LY_DOMAIN, whereas the account and safety endpoints above use
	 * USER_DOMAIN.
	 */
	public static final String CHECK_LOGIN          = Constant.LY_DOMAIN + "?ct=user&ac=login";//校验用户接口
	public static final String MAKEPARAM            = Constant.LY_DOMAIN + "?ct=pay&ac=makeParam";
	public static final String MAKEORDER            = Constant.LY_DOMAIN+"?ct=pay&ac=makeOrder";
	/**
	 * Ends with an empty package_name parameter, so its value is whatever text gets concatenated
	 * after this URL.
	 */
	public static final String INTERCEPT_URL        = Constant.LY_DOMAIN+"?ct=other&ac=oppo&package_name=";


	public static String INIT_SDK = Constant.USER_DOMAIN + "?ct=construct&ac=init";
	public static String GET_IMAGE = Constant.USER_DOMAIN + "?ct=construct&ac=image";

	// 角色
	public static final String UUID                 = "uuid";// 渠道唯一标识
	/**
	 * Parameter keys rather than values: they name the role fields in a request.
	 */
	public static final String APP_UID              = "app_uid";// 同一渠道 同一游戏角色  不能相同




	public static final String SAVE_DIR             = "HJSDK1.0";

	public static final int THREAD_NUMBER           = 3;


	/**
	 * Broadcast action strings. The sender and the receiver must use the identical string, or the
	 * broadcast is not delivered to that receiver.
	 */
	public static final String LOGOUT_RECEIVER             = "com.game.sdk.logout";
	public static final String BIND_PHONE_RECEIVER         = "com.game.sdk.bindphonereceiver";
	public static final String MODIFY_PASSWORD_RECEIVER    = "com.game.sdk.modifypasswordreceiver";


	// 修改密码时的跳转的url
	public static final String MODIFY_PASSWORD              = "";

	// 广播
	public static final String BROADCAST = "";
	// 找回密码后的跳转的url
	public static final String FIND_EMAIL_PASSWORD = "";

	public static final String TIME = "";
	public static final String QQ_GROUP = "";
	public static final String AO_LOGIN = "";

	public static final String SUCCESS = "1";

	// 游戏信息
	public static final String SERVER_ID = "server_id";
	/**
	 * Keys that name the server and role fields in game-info requests.
	 */
	public static final String SERVER_NAME = "server_name";
	public static final String ROLE_ID = "role_id";
	public static final String ROLE_NAME = "role_name";
	public static final String ROLE_LEVEL = "role_level";

	/**
	 * Fixed values sent as strings, not numbers, so they can go directly into request parameters.
	 */
	public static final String DEVICE_TYPE          = "2";//安卓 IOS
	public static final String NUMBER               = "1"; //注册类型
	public static final String PACKAGE_VERSION      = "2";//版本
	public static final String SDK_VERSION          = "1.2";//SDK版本号
}
