/*
 * Central entry point for a game SDK that fronts both the SDK's own server and the Xiaomi
 * game-center SDK. init must run first: it reads package name and channel from a META-INF entry in
 * the installed APK (falling back to DevicesUtil), stores the GameParams on the singleton and on
 * GameApplication, then posts an init request whose reply fills kfQq, imageCode and edition. Every
 * server call builds the same fields twice, once in RequestParams to send and once as a
 * NameValuePair list, and signs it as MD5 of the game key followed by HashMapUtil.sort of that
 * list. register runs a Xiaomi login and then verifies it with the server, saving app_uid, which
 * pay later reads back from preferences to create an order. The order reply decides whether
 * payment opens PayActivity or goes through Xiaomi's unified pay.
 */
package com.game.sdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.game.sdk.application.GameApplication;
import com.game.sdk.entity.Account;
import com.game.sdk.entity.Entrydata;
import com.game.sdk.entity.GameParams;
import com.game.sdk.entity.PayInfo;
import com.game.sdk.http.httplibrary.RequestParams;
import com.game.sdk.http.progress.DefaultHttpProgress;
import com.game.sdk.http.response.CheckLoginResponse;
import com.game.sdk.http.response.LoginResponse;
import com.game.sdk.http.response.MakeOrderResponse;
import com.game.sdk.http.work.DataCallback;
import com.game.sdk.http.work.JHttpClient;
import com.game.sdk.http.work.ProgressDataCallback;
import com.game.sdk.ui.AccountManagerFragment;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.Constant;
import com.game.sdk.util.DevicesUtil;
import com.game.sdk.util.HashMapUtil;
import com.game.sdk.util.L;
import com.game.sdk.util.LogsUtils;
import com.game.sdk.util.MD5;
import com.game.sdk.util.SharedPreferenceUtil;
import com.game.sdk.util.SpUtil;
import com.game.sdk.widget.AccountDialog;
import com.game.sdk.widget.FloatMenuManager;
import com.game.sdk.widget.GameWebviewDialog;
import com.game.sdk.widget.PayActivity;
import com.game.sdk.widget.newpage.NewLoginDialog;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GameSDK {

	/**
	 * Set only by init; checkInitSDK throws while it is null, and every request reads game id,
	 * key, referer and package fields from it.
	 */
	private GameParams mGameParams;
	/**
	 * Lazily created by defaultSDK and never replaced, so all callers share one instance and its
	 * fields.
	 */
	private static GameSDK mCSGameSDK = null;
	public static LogoutListener listener;
	/**
	 * Name of the first APK entry starting with META-INF/channel, left null when none is found;
	 * getChannel parses it.
	 */
	String	channelEntry;
	/**
	 * Package name parsed from the channel entry; when non-null, init uses it and channel instead
	 * of the values DevicesUtil reports.
	 */
	private String packagename;
	String channel;
	/**
	 * Filled from the init response only when its state is 1; they stay null until that
	 * asynchronous reply arrives.
	 */
	public String kfQq,imageCode,edition;
	private String item;
	private String sign;
	
	private GameSDK() {

	}

	public interface LogoutListener {
		public void onLogout();
	}

	public void setOnLogoutListener(LogoutListener list) {
		listener = list;
	}

	/**
	 * The check outside the lock skips synchronization once the instance exists; the second check
	 * inside the lock keeps two threads that both saw null from each creating an instance.
	 */
	public static GameSDK defaultSDK() {

		if (mCSGameSDK == null) {
			synchronized (GameSDK.class) {
				if (mCSGameSDK == null) {
					mCSGameSDK = new GameSDK();
				}
			}
		}
		return mCSGameSDK;

	}

	/**
	 * Notifies the given listener first, if any, then hides the float menu and broadcasts the
	 * com.game.sdk.logout action for receivers registered elsewhere.
	 */
	public void logout(Context context, AccountManagerFragment.AccountManagerListener l) {
		if (l != null) {
			l.onLogoutListener();
		}
		FloatMenuManager.getInstance().hideFloatMenu();
		context.sendBroadcast(new Intent("com.game.sdk.logout"));
	}

	public void setLogoutListener(final AccountManagerFragment.AccountManagerListener l) {

	
	}

	/**
	 * Stores the flag under the moreGame preference key for other parts of the SDK to read.
	 */
	public void setMoreGame(Context context,boolean moreGame) {
		SharedPreferenceUtil.savePreference(context,"moreGame",moreGame);
		
	}

	/**
	 * Throws if init has not run, then shows NewLoginDialog, which is handed the callback and
	 * drives the rest of the login.
	 */
	public void login(final Context context, final SDKCallback<LoginResponse> callback) {
	
		checkInitSDK();
		
		String packname = mGameParams.getPackage_name();
		String loginfile = null;
		// Takes the part of the package name before the first underscore, e.g. abc_def gives abc,
		// as the key for the last-login lookup; a name with no underscore is used whole.
		String[] split = packname.split("_");
			if (split != null) {
				 loginfile = split[0];
			
				CommonUtil.getLastLoginAccount(loginfile);
				
			}
		
			NewLoginDialog dialog = new NewLoginDialog(context);
			dialog.setCallback(callback);
			dialog.show();
	}



	/**
	 * Despite its name this performs the Xiaomi login and then confirms the result with the SDK
	 * server; the callback fires only when the server reports success.
	 */
	public void register(final Context context,
			final SDKCallback<CheckLoginResponse> callback) {
		checkInitSDK();
		L.e("登录","－－－－");
		// The context must be an Activity, because it is cast both here and in the listener; any
		// other Context throws ClassCastException.
		MiCommplatform.getInstance().miLogin((Activity) context, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(final int code, final MiAccountInfo accountInfo) {
         	   // Xiaomi may call back off the main thread, so handling, including the dialog shown
         	   // by the progress callback, is moved to the UI thread.
         	   final Activity mainActivity = (Activity)context;
         	   mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	LogsUtils.e("doLogin onSuccess=======" + code);
                    // Codes -18006, -102 and -12 fall through with no action and no callback, so
                    // the caller gets no result in those cases; only 0 continues.
                    switch (code) {
                    case -18006:
                   
                        break;
                    case -102:
                    case -12:
 
                        break;

                    // On success the Xiaomi uid and session id are sent to the server as app_uid
                    // and app_token for verification.
                    case 0:

         				String uid = accountInfo.getUid();
         				String sessionId = accountInfo.getSessionId();

     				try {
     					RequestParams params = new RequestParams();
     					params.put("game_id", mGameParams.getGameId());
     					params.put("app_uid", uid);
     					params.put("app_token", sessionId);
     					params.put("device_type", Constant.DEVICE_TYPE);
     					params.put("device_id", DevicesUtil.getIMEI(context));
     					params.put("uuid", DevicesUtil.getPUID());
     					params.put("channel_id", mGameParams.getReferer());
     					params.put("package_name", mGameParams.getPackage_name());
     					params.put("package_version", mGameParams.getPackage_version());
     					params.put("sdk_version", Constant.SDK_VERSION);
     					// Mirrors params field for field; the signature covers only what is in
     					// this list, so a field added to params must also be added here.
     					List<NameValuePair> xparams = new ArrayList<NameValuePair>();
     					xparams.add(new BasicNameValuePair("game_id", mGameParams.getGameId()));
     					xparams.add(new BasicNameValuePair("app_uid", uid));
     					xparams.add(new BasicNameValuePair("app_token", sessionId));
     					xparams.add(new BasicNameValuePair("device_type", Constant.DEVICE_TYPE));
     					xparams.add(new BasicNameValuePair("device_id", DevicesUtil.getIMEI(context)));
     					xparams.add(new BasicNameValuePair("uuid", DevicesUtil.getPUID()));
     					xparams.add(new BasicNameValuePair("channel_id", mGameParams.getReferer()));
     					xparams.add(new BasicNameValuePair("package_name", mGameParams.getPackage_name()));
     					xparams.add(new BasicNameValuePair("package_version", mGameParams.getPackage_version()));
     					xparams.add(new BasicNameValuePair("sdk_version", Constant.SDK_VERSION));

     					// Key is prefixed before the sorted pair string, so both sides must use
     					// the same key and the same sort for the sign to match.
     					String sign = MD5.getMD5(mGameParams.getKey()
     							+ HashMapUtil.sort(xparams));
     					params.put("sign", sign);
     					LogsUtils.e("check_login........");
     					JHttpClient.post(context,
     							Constant.CHECK_LOGIN,
     							params,
     							CheckLoginResponse.class,
     							new ProgressDataCallback<CheckLoginResponse>(
     							new DefaultHttpProgress(context, "")) {

     								@Override
     								public void onSuccess(int statusCode,
     										Header[] headers,
     										CheckLoginResponse data) {

     									// State is compared as a string against Constant.SUCCESS,
     									// so a numeric state is converted with String.valueOf
     									// first.
     									if (Constant.SUCCESS.equals(String.valueOf(data
     											.getState()))) {

     										// Saves the server's uid as app_uid; pay reads it back
     										// and sends 0 when this has never been stored.
     										SharedPreferenceUtil
     												.savePreference(context,
     														"app_uid", data
     																.getData()
     																.getUid());
     										if (callback != null) {
     											callback.onSuccess(200, data);
     										}

     									} else {
     										CommonUtil.showMessage(
     												context,
     												data.getMsg());
     									}
     								}
     							});
     				} catch (Exception e) {
     					e.printStackTrace();
     				}
     			
        }
      }
                });
             
		}
         });
}

	/**
	 * Guard used by login, register, account and pay; SdkSetServerID, enterdata and active do not
	 * call it and need init to have run before them.
	 */
	private void checkInitSDK() {
		if (mGameParams == null) {
			throw new RuntimeException("请初始化SDK");
		}
	}

	/**
	 * @param gameParams 参数
	 */
	public void init(Context context, GameParams gameParams) {
		// Must run before the branch below, since it sets packagename and channel from the APK
		// entry.
		getChannel(context);
		
		
		// Values from the APK entry take priority; otherwise package name and referer come from
		// DevicesUtil.
		if (packagename != null) {
			gameParams.setPackage_name(packagename);
			gameParams.setReferer(channel);
		}else{
			gameParams.setPackage_name(DevicesUtil.getpackageName(context));
			gameParams.setReferer(DevicesUtil.getChannel(context));
		}
		// Requires the app's Application class to be GameApplication; any other class throws
		// ClassCastException here.
		GameApplication gameApplication = (GameApplication) context.getApplicationContext();
		gameApplication.setGameParams(gameParams);
		mGameParams = gameParams;
		
		// Saved before getFile, which reads this preference back to derive loginfile.
		SpUtil.setData(context, "packagename", mGameParams.getPackage_name());
		getFile(context);
		// Runs last because it reads the key, ids and referer from mGameParams, which is set just
		// above.
		initSdk(context);
		
		
	}

	/**
	 * Stores the package-name prefix before the first underscore as loginfile; if the preference
	 * is missing, the split throws and the catch shows a parse-failure message.
	 */
	private void getFile(Context context) {
		try {
			String packname = SpUtil.getData(context ,"packagename");
			String loginfile = null;
			String[] split = packname.split("_");
				if (split != null) {
					loginfile = split[0];
					Log.e("filename",loginfile);
					SpUtil.setData(context ,"loginfile",loginfile);
					}
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.showMessage(context, "数据解析失败");	
		}
	
}
	/**
	 * 获取渠道信息
	 */
	
	private String getChannel(Context context) {
		// Scans the installed APK as a zip for the first entry whose name starts with
		// META-INF/channel, then splits that name into package name and channel. The zip is closed
		// in finally, and an IOException only prints, leaving channelEntry as it was. The return
		// value is ignored by init; its effect is through packagename and channel.
		ZipFile zipfile = null;
		try {
			ApplicationInfo appinfo = context.getApplicationInfo();
			String sourceDir = appinfo.sourceDir;
			zipfile = new ZipFile(sourceDir);
			Enumeration<? extends ZipEntry> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				String entryName = entry.getName();
				// Stops at the first match, so with several channel entries only the one the
				// enumeration reaches first counts.
				if (entryName.startsWith("META-INF/channel")) {
					channelEntry = entryName;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Worked example: META-INF/channel_abc_def___42 splits on three underscores into
		// META-INF/channel_abc_def and 42; the file name is channel_abc_def, everything after the
		// first underscore gives packagename abc_def, and channel becomes 42. Without a ___ part
		// the method returns empty and leaves both fields null.
		if (channelEntry != null) {
			
			String[] split = channelEntry.split("___");
			if (split == null || split.length < 2) {
				return ""; 
			}
			String entryPath = split[0];
			String[] pathParts = entryPath.split("/");
			String fileName = pathParts[1];
			String[] nameParts = fileName.split("_");
			packagename = fileName.substring(nameParts[0].length()+1, fileName.length());
			channel = split[1];
			return split[0];
		}
		return "";
	
	}

	/**
	 * Opens AccountDialog as an Activity after checking that init has run.
	 */
	public void account(Context context) {
		checkInitSDK();
		Intent intent = new Intent(context, AccountDialog.class);
		context.startActivity(intent);

	}

	/**
	 * A null payinfo returns silently before the init check. Otherwise it posts an order request
	 * and, on success, routes payment by comparing the returned pt_order_num with the MD5 of the
	 * package name.
	 */
	public void pay(final Context context, final PayInfo payinfo) {

		if (payinfo == null) {
			return;
		}

		checkInitSDK();
		LogsUtils.e("支付.........");
		RequestParams params = new RequestParams();
		params.put("game_id", mGameParams.getGameId());
		params.put("channel_id", mGameParams.getReferer());//channel_id
		// Falls back to 0 when register has never saved a uid.
		String app_uid = (String) SharedPreferenceUtil.getPreference(context,"app_uid", "0");
		params.put("uid", app_uid);
		params.put("package_name", mGameParams.getPackage_name());
		params.put("package_version", mGameParams.getPackage_version());
		params.put("server_id", payinfo.getServer_id());
		params.put("role_id", payinfo.getRole_id());
		params.put("role_name", payinfo.getRole_name());
		params.put("role_level", payinfo.getRole_level());
		params.put("cp_order_num", payinfo.getCp_order_num());
		params.put("total_fee", payinfo.getTotal_fee());
		params.put("ext", payinfo.getExt());
		params.put("version", payinfo.getVersion());

		// Same field list as params, in the same order, so the signature covers every sent field.
		List<NameValuePair> xparams = new ArrayList<NameValuePair>();
		xparams.add(new BasicNameValuePair("game_id", mGameParams.getGameId()));
		xparams.add(new BasicNameValuePair("channel_id", mGameParams.getReferer()));
		
		xparams.add(new BasicNameValuePair("uid", app_uid));	
		xparams.add(new BasicNameValuePair("package_name", mGameParams.getPackage_name()));
		xparams.add(new BasicNameValuePair("package_version", mGameParams.getPackage_version()));
		xparams.add(new BasicNameValuePair("server_id", payinfo.getServer_id()));
		xparams.add(new BasicNameValuePair("role_id", payinfo.getRole_id()));
		xparams.add(new BasicNameValuePair("role_name", payinfo.getRole_name()));
		xparams.add(new BasicNameValuePair("role_level", payinfo.getRole_level()));
		xparams.add(new BasicNameValuePair("cp_order_num", payinfo.getCp_order_num()));
		xparams.add(new BasicNameValuePair("total_fee", payinfo.getTotal_fee()));
		xparams.add(new BasicNameValuePair("ext", payinfo.getExt()));
		xparams.add(new BasicNameValuePair("version", payinfo.getVersion()));
		String sign = MD5.getMD5(mGameParams.getKey()
				+ HashMapUtil.sort(xparams));
		params.put("sign", sign);
		LogsUtils.e("pay........");
		JHttpClient.post(context, Constant.MAKEORDER, params,
				MakeOrderResponse.class, new ProgressDataCallback<MakeOrderResponse>(
						new DefaultHttpProgress(context, "")) {
				
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							MakeOrderResponse data) {
						
						if(Constant.SUCCESS.equals(String.valueOf(data.getState()))) {
							// When pt_order_num equals the MD5 of the package name, the SDK's own
							// PayActivity is opened; any other value is taken as a real order
							// number and passed to Xiaomi pay.
							String md5test = MD5.getMD5(mGameParams.getPackage_name());
							String pt_order_num = data.getData().getPt_order_num();
							if(TextUtils.equals(md5test, pt_order_num)){
								
								Intent intent = new Intent();
								intent.setClass(context, PayActivity.class);
								// The uid extra comes from payinfo, not from the app_uid
								// preference that was sent in the order request.
								intent.putExtra("uid", payinfo.getUid());
								intent.putExtra("game_id", mGameParams.getGameId());
								intent.putExtra("package_name", mGameParams.getPackage_name());
								intent.putExtra("package_version", mGameParams.getPackage_version());	
								intent.putExtra("server_id", payinfo.getServer_id());
								intent.putExtra("role_id", payinfo.getRole_id());
								intent.putExtra("role_name", payinfo.getRole_name());
								intent.putExtra("role_level", payinfo.getRole_level());
								intent.putExtra("cp_order_num", payinfo.getCp_order_num());					
								intent.putExtra("total_fee", payinfo.getTotal_fee());
								intent.putExtra("ext", payinfo.getExt());			
								intent.putExtra("appstore_id", payinfo.getAppstore_id());								
								intent.putExtra("union_channel", mGameParams.getReferer());
								context.startActivity(intent);	
							}else{
								// Overwrites the caller's cp_order_num with the server order
								// number, so the PayInfo object passed in is changed, and Xiaomi
								// receives the server's order id.
								payinfo.setCp_order_num(pt_order_num);
								xiaomiPay(context, payinfo);
							}
							
							
							
						} else {
							CommonUtil.showMessage(context, data.getMsg());
						}
					}
				});

	}

	/**
	 * Builds a MiBuyInfo from the PayInfo and starts Xiaomi's unified pay; the context must be an
	 * Activity because it is cast twice.
	 */
	private void xiaomiPay(final Context context,PayInfo payinfo) {
		MiBuyInfo miBuyInfo = new MiBuyInfo();
		miBuyInfo.setCpOrderId(payinfo.getCp_order_num());
        miBuyInfo.setCpUserInfo(payinfo.getExt());
        // total_fee is parsed as an integer and divided by 100 with integer division, so 600 gives
        // an amount of 6; a non-numeric fee throws NumberFormatException.
        miBuyInfo.setAmount(Integer.parseInt(payinfo.getTotal_fee())/100);
        
        Bundle bundle = new Bundle();
        // Balance and vip are always sent as 0 and vip0; only level, role and server name come
        // from payinfo.
        bundle.putString("balance", "0");
        bundle.putString("vip", "vip0");
        bundle.putString("lv", payinfo.getRole_level());
        bundle.putString("roleName", payinfo.getRole_name());
        bundle.putString("roleId", payinfo.getRole_id());
        bundle.putString("serverName", payinfo.getServer_name());
        miBuyInfo.setExtraInfo(bundle); // 设置计费点的扩展信息

        MiCommplatform.getInstance().miUniPay((Activity) context, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(final int code) {
            	final Activity mainActivity = (Activity)context;
            	mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only code 0 gives feedback, a purchase-success message; -18006 and all other
                    // codes are ignored and nothing reaches the caller.
                    switch (code) {
                        case 0:
                        	CommonUtil.showMessage(context, "购买成功");
                            break;
                        case -18006:
                        	
                            break;
                    }
                }
            	});
            	  
            }
        });
		
	}

	/**
	 * Looks up the last account under the fixed key cslogin, not the package-name prefix used by
	 * login.
	 */
	public Account getLastLoginAccount() {
		return CommonUtil.getLastLoginAccount("cslogin");
	}

	public void dataActive(final Context context) {
		
		// The data_active flag is set only after a successful active request, so until then every
		// call sends the request again.
		Boolean isAc = (Boolean) SharedPreferenceUtil.getPreference(context,"data_active", false);
		if (!isAc) {
			
			active(context);
			
		}
		
		}
	/**
	 * Sends device and package details to the DATA_ACTIVE endpoint with the same fields and
	 * signing as initSdk; any exception while building the request is caught and shown as a
	 * parse-failure message.
	 */
	private void active(final Context context) {
		try {
			RequestParams params = new RequestParams();	
			// The first ten digits of the 13-digit millisecond clock are the whole seconds, used
			// as the time field.
			String time = ("" + System.currentTimeMillis()).substring(0, 10);
			
			String device_id = DevicesUtil.getIMEI(context);
			String device_name = DevicesUtil.getPhoneModel();
			String device_version = DevicesUtil.getSysVersion();	
			
			String uuid = DevicesUtil.getPUID();
			String package_version = mGameParams.getPackage_version();
			String key = mGameParams.getKey();
			String sdk_version = mGameParams.getSdk_version();
			String game_id = mGameParams.getGameId();
			
			params.put("device_type", Constant.DEVICE_TYPE);
			params.put("device_id", device_id);
			params.put("device_name", device_name);
			params.put("device_version", device_version);
			params.put("uuid", uuid);		
			params.put("channel_id", mGameParams.getReferer());//channel_id	
			params.put("package_name", mGameParams.getPackage_name());	
			params.put("package_version", package_version);
			params.put("sdk_version", sdk_version);
			params.put("game_id", game_id);	
			params.put("time", time);
			params.put("wifi_name", DevicesUtil.getWifiName(context));
			params.put("inner_ip", DevicesUtil.getWifiIp(context));
			
			List<NameValuePair> pairList = new ArrayList<NameValuePair>();
			pairList.add(new BasicNameValuePair("device_type", Constant.DEVICE_TYPE));
			pairList.add(new BasicNameValuePair("device_id", device_id));
			pairList.add(new BasicNameValuePair("device_name", device_name));
			pairList.add(new BasicNameValuePair("device_version", device_version));
			pairList.add(new BasicNameValuePair("uuid", uuid));
			pairList.add(new BasicNameValuePair("channel_id", mGameParams.getReferer()));
			pairList.add(new BasicNameValuePair("package_name", mGameParams.getPackage_name()));
			pairList.add(new BasicNameValuePair("package_version", package_version));
			pairList.add(new BasicNameValuePair("sdk_version", sdk_version));
			pairList.add(new BasicNameValuePair("game_id", game_id));
			pairList.add(new BasicNameValuePair("time", time));
			pairList.add(new BasicNameValuePair("wifi_name", DevicesUtil.getWifiName(context)));
			pairList.add(new BasicNameValuePair("inner_ip", DevicesUtil.getWifiIp(context)));
			
			// The key is the first part of the hashed text, followed by the sorted pairs.
			String sign = MD5.getMD5(key + HashMapUtil.sort(pairList));

			params.put("sign", sign);			
			L.e("dataActive", "________");
			JHttpClient.post(context, Constant.DATA_ACTIVE, params, String.class, 
					new DataCallback<String>() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, String data) {
					Log.e("active", "data:"+data);

					// Recorded only on success; failures leave the flag false so dataActive
					// retries.
					SharedPreferenceUtil.savePreference(context, "data_active", true);

				}


				@Override
				public void onFailure(int statusCode, Header[] headers,	
						String responseString, Exception e) {

				}

				@Override
				public void onStart() {

				}

				@Override
				public void onFinish() {

				}
			});


		} catch (Exception e) {
			e.printStackTrace();	
			CommonUtil.showMessage(context, "数据解析失败");	
		}
	}
	/**
	 * Changes the shared GameParams in place, so later requests read the new server; needs init to
	 * have run, since mGameParams is used without a check.
	 */
	public void SdkSetServerID(Context context,String serverId){
		
		mGameParams.setDeveloperServer(serverId);
	
	}

	/**
	 * Reports a role entering a server to ENTER_DATA, signed like the other calls; needs init to
	 * have run, since mGameParams is read without a check.
	 */
	public void enterdata(final Context context,Entrydata enter) {
		
		RequestParams params = new RequestParams();
		
		// Seconds since the epoch, taken as the first ten digits of the millisecond clock.
		String time = ("" + System.currentTimeMillis()).substring(0, 10);
		
		String uid = enter.getUid();
		String server_id = enter.getServer_id();
		String server_name = enter.getServer_name();
		String role_id = enter.getRole_id();
		String role_name = enter.getRole_name();
		String role_level = enter.getRole_level();
		String update_time = enter.getUpdate_time();

		String key = mGameParams.getKey();
		String game_id = mGameParams.getGameId();
		
		params.put("uid", uid);
		params.put("server_id", server_id);
		params.put("server_name", server_name);
		params.put("role_id", role_id);
		params.put("role_name", role_name);		
		params.put("role_level", role_level);	
		params.put("update_time", update_time);	
		params.put("game_id", game_id);	
		params.put("time", time);	
		params.put("package_name", mGameParams.getPackage_name());
		
		List<NameValuePair> pairList = new ArrayList<NameValuePair>();
		pairList.add(new BasicNameValuePair("uid", uid));
		pairList.add(new BasicNameValuePair("server_id", server_id));
		pairList.add(new BasicNameValuePair("server_name", server_name));
		pairList.add(new BasicNameValuePair("role_id", role_id));
		pairList.add(new BasicNameValuePair("role_name", role_name));	
		pairList.add(new BasicNameValuePair("role_level", role_level));	
		pairList.add(new BasicNameValuePair("update_time", update_time));	
		pairList.add(new BasicNameValuePair("game_id", game_id));	
		pairList.add(new BasicNameValuePair("time", time));
		pairList.add(new BasicNameValuePair("package_name", mGameParams.getPackage_name()));

		// Package name is the last signed pair, matching the last field put into params.
		String sign = MD5.getMD5(key + HashMapUtil.sort(pairList));

		params.put("sign", sign);		
		JHttpClient.post(context, Constant.ENTER_DATA, params, String.class, 
				new DataCallback<String>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				
				Log.e("TAG", "enterdata:" + data);
				
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,	
					String responseString, Exception e) {

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}
		});
		
		L.e("enterdata", "-------");
		
	}

	/**
	 * Posts to LOGIN_CHECK with no parameters; only the failure path does anything, logging every
	 * response header and the server_time header if present.
	 */
	public void loginCheck(final Context context){	
				
		JHttpClient.post(
				context,
				Constant.LOGIN_CHECK,
				null,
				String.class, new DataCallback<String>() {	

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {


					}   

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Exception e) {
						
						// Loops over the headers array directly, so it needs the client to pass a
						// non-null array on failure.
						for (int i = 0; i < headers.length; i++) {
							Header h = headers[i];			
					
							Log.e("values", "header name:"+h.getName()+"value:"+h.getValue());
							
							if(h.getName().equals("server_time")){
								
								L.e("server_time" ,h.getValue());						
								
							}
						}

						
					}
					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}

				});	
	}

	/**
	 * Shows the URL in a GameWebviewDialog, with no init check.
	 */
	public void webview(Context context, String url) {
		new GameWebviewDialog(context, url).show();
	}
	

	private void sendRoleInfo(String uid, String serverName, String serverid,
			String roleName, String level) {
		
		
	}

	public void fLoat(final Context context,final String unionChannel,final String packageName) {

		// Passes fixed arguments 120 and 0 together with the channel and package name to the float
		// menu.
		FloatMenuManager.getInstance().showFloatMenu(context,120,0,unionChannel,packageName);
	
	}

	
	 /**
	  * Posts device, package and game details to INIT_SDK, signed with the game key. A reply with
	  * state 1 fills kfQq, imageCode and edition, and other states leave them unchanged.
	  */
	 private void initSdk (final Context context) {
			RequestParams params = new RequestParams();	
			String time = ("" + System.currentTimeMillis()).substring(0, 10);
			String device_id = DevicesUtil.getIMEI(context);
			String device_name = DevicesUtil.getPhoneModel();
			String device_version = DevicesUtil.getSysVersion();	
			
			String uuid = DevicesUtil.getPUID();
			String package_version = mGameParams.getPackage_version();
			String key = mGameParams.getKey();
			String sdk_version = mGameParams.getSdk_version();
			String game_id = mGameParams.getGameId();
			
			params.put("device_type", Constant.DEVICE_TYPE);
			params.put("device_id", device_id);
			params.put("device_name", device_name);
			params.put("device_version", device_version);
			params.put("uuid", uuid);		
			params.put("channel_id", mGameParams.getReferer());//channel_id	
			params.put("package_name", mGameParams.getPackage_name());	
			params.put("package_version", package_version);
			params.put("sdk_version", sdk_version);
			params.put("game_id", game_id);	
			params.put("time", time);
			params.put("wifi_name", DevicesUtil.getWifiName(context));
			params.put("inner_ip", DevicesUtil.getWifiIp(context));
			
			
			List<NameValuePair> pairList = new ArrayList<NameValuePair>();
			pairList.add(new BasicNameValuePair("device_type", Constant.DEVICE_TYPE));
			pairList.add(new BasicNameValuePair("device_id", device_id));
			pairList.add(new BasicNameValuePair("device_name", device_name));
			pairList.add(new BasicNameValuePair("device_version", device_version));
			pairList.add(new BasicNameValuePair("uuid", uuid));
			pairList.add(new BasicNameValuePair("channel_id", mGameParams.getReferer()));
			pairList.add(new BasicNameValuePair("package_name", mGameParams.getPackage_name()));
			pairList.add(new BasicNameValuePair("package_version", package_version));
			pairList.add(new BasicNameValuePair("sdk_version", sdk_version));
			pairList.add(new BasicNameValuePair("game_id", game_id));
			pairList.add(new BasicNameValuePair("time", time));
			pairList.add(new BasicNameValuePair("wifi_name", DevicesUtil.getWifiName(context)));
			pairList.add(new BasicNameValuePair("inner_ip", DevicesUtil.getWifiIp(context)));
			
			// Same signing as active and the other calls: MD5 of the key followed by the sorted
			// pairs.
			String sign = MD5.getMD5(key + HashMapUtil.sort(pairList));
			params.put("sign", sign);		
		
			 L.e("initSdk", "________");
			JHttpClient.post(context, Constant.INIT_SDK, params, String.class, new DataCallback<String>() {

				

				@Override
				public void onSuccess(int statusCode, Header[] headers, String data) {
					
					// An empty reply is skipped; malformed JSON throws and is caught below, so the
					// three fields keep their old values.
					if(!TextUtils.isEmpty(data)){
						L.e("initSdk onSuccess", data);
						try {
							JSONObject jsonObject = new JSONObject(data);
							int state = jsonObject.optInt("state");
							if(state == 1){
								// If the reply has no data object this returns null, the next line
								// throws, and the catch leaves the fields unchanged; missing keys
								// become empty strings through optString.
								JSONObject jsonObject1 = jsonObject.optJSONObject("data");
								
								 kfQq = jsonObject1.optString("kf_qq");
								 imageCode = jsonObject1.optString("image_code");
								 edition = jsonObject1.optString("edition");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					
				}
				}

				@Override
				public void onStart() {
					
				}

			
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Exception e) {
					
				}

				@Override
				public void onFinish() {
					
				}

				

		});
		
	}
	
}
