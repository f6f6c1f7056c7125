/*
 * Initializes the MiCommplatform SDK with the app id and key from Constant when Android creates
 * the Application, and holds a GameParams object that other code stores and reads through the
 * accessors below.
 */
package com.game.sdk.application;

import android.app.Application;

import com.game.sdk.entity.GameParams;
import com.game.sdk.util.Constant;
import com.game.sdk.util.LogsUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class GameApplication  extends Application {
	public static final String TAG = "GameApplication";
	/**
	 * Null until setGameParams is called; it is shared by any code holding this Application
	 * instance.
	 */
	private GameParams mGameParams;

	@Override
	public void onCreate() {
		super.onCreate();

		//在接入SDK后，调用此方法，参数为Application的Context和MiAppInfo
		MiAppInfo appInfo = new MiAppInfo();
		appInfo.setAppId(Constant.APPID);
		appInfo.setAppKey(Constant.APPKEY);

		MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
			public void finishInitProcess(List<String> notLoadedPlugins,
					int loadStatus) {
				LogsUtils.e("Init success") ;
			}
		});
	}


	public GameParams getGameParams() {
		return mGameParams;
	}

	public void setGameParams(GameParams mGameParams) {
		this.mGameParams = mGameParams;
	}
}
