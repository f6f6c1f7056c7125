/*
 * Account-and-password dialog that signs a login request and posts it. On a success state it saves
 * the account, stores the uid and closes. The constructor builds the form and prefills it from the
 * saved account file. login collects the fields, signs them with the game key and posts them
 * through JHttpClient behind a progress dialog. A refusal from the server leaves the dialog open
 * with the server's message so the user can try again.
 */
package com.game.sdk.widget.newpage;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.game.sdk.application.GameApplication;
import com.game.sdk.entity.Account;
import com.game.sdk.entity.GameParams;
import com.game.sdk.http.httplibrary.RequestParams;
import com.game.sdk.http.progress.DefaultHttpProgress;
import com.game.sdk.http.response.LoginResponse;
import com.game.sdk.http.work.JHttpClient;
import com.game.sdk.http.work.ProgressDataCallback;
import com.game.sdk.sdk.SDKCallback;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.Constant;
import com.game.sdk.util.DevicesUtil;
import com.game.sdk.util.HashMapUtil;
import com.game.sdk.util.MD5;
import com.game.sdk.util.SharedPreferenceUtil;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号密码登录
 */
public class NewLoginDialog extends Dialog {
	/** GameSDK.getLastLoginAccount() 读取的名字 */
	private static final String LAST_LOGIN = "cslogin";
	private final EditText accountView, passwordView;
	/**
	 * Optional. When it is unset, a successful login only saves and closes.
	 */
	private SDKCallback<LoginResponse> callback;

	public NewLoginDialog(Context context) {
		super(context);
		setTitle("登录");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		accountView = new EditText(context);
		accountView.setHint("账号");
		passwordView = new EditText(context);
		passwordView.setHint("密码");
		passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Reads the same file that a successful login writes, so the last account and password
		// reappear in the form.
		Account last = CommonUtil.getLastLoginAccount(LAST_LOGIN);
		if (last != null) {
			accountView.setText(last.getAccount());
			passwordView.setText(last.getPassword());
		}
		Button button = new Button(context);
		button.setText("登录");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		layout.addView(accountView);
		layout.addView(passwordView);
		layout.addView(button);
		setContentView(layout);
	}

	public void setCallback(SDKCallback<LoginResponse> callback) {
		this.callback = callback;
	}

	private void login() {
		final Context context = getContext();
		// Only the account is trimmed. The password is sent exactly as typed.
		final String account = accountView.getText().toString().trim();
		final String password = passwordView.getText().toString();
		// The application object must be a GameApplication, or this cast throws.
		GameParams gameParams = ((GameApplication) context.getApplicationContext()).getGameParams();
		List<NameValuePair> pairList = new ArrayList<NameValuePair>();
		pairList.add(new BasicNameValuePair("game_id", gameParams.getGameId()));
		pairList.add(new BasicNameValuePair("account", account));
		pairList.add(new BasicNameValuePair("password", password));
		pairList.add(new BasicNameValuePair("device_id", DevicesUtil.getIMEI(context)));
		pairList.add(new BasicNameValuePair("package_name", gameParams.getPackage_name()));
		RequestParams params = new RequestParams();
		// Null values are dropped both here and in the signed string, so the body and the
		// signature cover the same fields.
		for (NameValuePair pair : pairList) {
			params.put(pair.getName(), pair.getValue());
		}
		// sign is added after sorting, so it is not part of its own input. With game_id=10005,
		// account=demo, password=p, device_id=d and package_name=n, the hashed text is the key
		// followed by account=demo&device_id=d&game_id=10005&package_name=n&password=p.
		params.put("sign", MD5.getMD5(gameParams.getKey() + HashMapUtil.sort(pairList)));
		JHttpClient.post(context, Constant.LOGIN, params, LoginResponse.class,
				new ProgressDataCallback<LoginResponse>(new DefaultHttpProgress(context, "登录中...")) {

					@Override
					public void onSuccess(int statusCode, Header[] headers, LoginResponse data) {
						// Reached only for a parsed 2xx reply. The state field decides between
						// success and refusal.
						if (Constant.SUCCESS.equals(String.valueOf(data.getState()))) {
							String uid = data.getData().getUid();
							CommonUtil.saveLastLoginAccount(LAST_LOGIN, new Account(account, password, uid));
							// Stored under app_uid, which the tests read back.
							SharedPreferenceUtil.savePreference(context, "app_uid", uid);
							if (callback != null) {
								callback.onSuccess(200, data);
							}
							dismiss();
						} else {
							// Network and HTTP errors do not reach here; they go to
							// ProgressDataCallback's toast instead.
							CommonUtil.showMessage(context, data.getMsg());
						}
					}
				});
	}
}
