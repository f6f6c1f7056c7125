/*
 * Robolectric tests that drive GameSDK the way a game would, against a local stub server. The
 * singleton is reset before each test, and init runs with a chosen key and an optional channel
 * entry. Asynchronous results are awaited by idling the main looper until a condition holds.
 * Outcomes are read from logs, toasts, dialogs, preferences, started activities and window views.
 */
package com.game.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.game.sdk.entity.Entrydata;
import com.game.sdk.entity.GameParams;
import com.game.sdk.entity.PayInfo;
import com.game.sdk.http.response.CheckLoginResponse;
import com.game.sdk.http.response.LoginResponse;
import com.game.sdk.sdk.GameSDK;
import com.game.sdk.util.Constant;
import com.game.sdk.util.SharedPreferenceUtil;
import com.game.sdk.util.SpUtil;
import com.game.sdk.widget.AccountDialog;
import com.game.sdk.widget.PayActivity;
import com.game.sdk.widget.newpage.NewLoginDialog;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The jobs as a game calls them, against stubs/SdkServer.java (started here when nothing answers on 127.0.0.1:443). */
@RunWith(RobolectricTestRunner.class)
public class GameSDKTest {
	/**
	 * Must match the key given to the server. Tests pass a different key when they want a
	 * signature error.
	 */
	static final String KEY = "testkey";
	Activity activity;

	@BeforeClass
	public static void startServer() throws Exception {
		// Reuses a server that is already listening. Otherwise it starts one with the accounts and
		// settings the tests expect.
		if (answers()) return;
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/SdkServer.java", "key=" + KEY,
				"account=demo", "password=123456", "kf_qq=800001", "image_code=7", "edition=3.1", "own_pay=com.demo.game")
				.redirectErrorStream(true).redirectOutput(new File("target/sdkserver.log")).start();
		// Stops the spawned server when the JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		// Waits up to 300 × 100 ms, that is 30 s, for the port to accept connections.
		for (int i = 0; i < 300 && !answers(); i++) Thread.sleep(100);
	}

	static boolean answers() {
		// A successful connect to local port 443 counts as the server being up.
		try (Socket s = new Socket("127.0.0.1", 443)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Before
	public void setUp() throws Exception {
		// Clearing the singleton field gives each test a fresh GameSDK.
		Field sdk = GameSDK.class.getDeclaredField("mCSGameSDK");
		sdk.setAccessible(true);
		sdk.set(null, null);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	GameParams init(String key, String channelEntry) throws Exception {
		if (channelEntry != null) {
			// Builds a throwaway APK holding one empty entry whose name carries the channel, then
			// points sourceDir at it. With META-INF/channel_com.demo.game___1001, the tests expect
			// package_name com.demo.game and referer 1001.
			File apk = File.createTempFile("game", ".apk");
			apk.deleteOnExit();
			try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
				zip.putNextEntry(new ZipEntry(channelEntry));
			}
			activity.getApplicationInfo().sourceDir = apk.getPath();
		}
		GameParams params = new GameParams();
		params.setGameId("10005");
		params.setKey(key);
		params.setPackage_version("2");
		params.setSdk_version("1.2");
		GameSDK.defaultSDK().init(activity, params);
		return params;
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// Waits at most 750 × 20 ms, that is 15 s. Idling runs the main-thread callbacks that
		// JHttpClient posts; without it, no request callback would fire in the test.
		for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test when the time runs out.
		assertTrue(done.getAsBoolean());
	}

	static boolean logged(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
	}

	static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<>();
		// Depth-first, so matching views come back in layout order.
		if (type.isInstance(root)) found.add(type.cast(root));
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			found.addAll(views(((ViewGroup) root).getChildAt(i), type));
		}
		return found;
	}

	@Test
	public void startInitsChannelSdkAndSettingsAreKept() throws Exception {
		// Checked before any init, so the channel platform must already be set up when the
		// application starts.
		assertEquals(Constant.APPID, MiCommplatform.getInstance().getAppInfo().getAppId());
		assertEquals(Constant.APPKEY, MiCommplatform.getInstance().getAppInfo().getAppKey());
		assertTrue(logged("GameSDK", "Init success"));

		GameParams params = init(KEY, null);
		GameSDK.defaultSDK().setMoreGame(activity, true);
		GameSDK.defaultSDK().SdkSetServerID(activity, "s1");
		assertEquals(true, SharedPreferenceUtil.getPreference(activity, "moreGame", false));
		// SdkSetServerID writes into the same GameParams object that was passed to init.
		assertEquals("s1", params.getDeveloperServer());
	}

	@Test
	public void initReadsChannelEntryAndServerAnswer() throws Exception {
		GameParams params = init(KEY, "META-INF/channel_com.demo.game___1001");
		assertEquals("com.demo.game", params.getPackage_name());
		assertEquals("1001", params.getReferer());
		// GameApplication holds the very object that init received.
		assertSame(params, ((com.game.sdk.application.GameApplication) RuntimeEnvironment.getApplication()).getGameParams());
		assertEquals("com.demo.game", SpUtil.getData(activity, "loginfile"));
		GameSDK sdk = GameSDK.defaultSDK();
		// The server answer arrives asynchronously, and edition is the field waited on.
		await(() -> sdk.edition != null);
		assertEquals("800001", sdk.kfQq);
		assertEquals("7", sdk.imageCode);
		assertEquals("3.1", sdk.edition);
	}

	@Test
	public void initWithoutEntryUsesPackageAndManifestChannel() throws Exception {
		Bundle meta = new Bundle();
		meta.putInt("channel", 2002);
		// The channel meta-data is an int here, so the referer check also shows it being turned
		// into text.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = meta;
		GameParams params = init("wrongkey", null);
		assertEquals("com.game.sdk", params.getPackage_name());
		assertEquals("2002", params.getReferer());
		// With a wrong key, the server reply reports a signature error and kfQq stays unset.
		await(() -> logged("initSdk onSuccess", "签名错误"));
		assertNull(GameSDK.defaultSDK().kfQq);
	}

	@Test
	public void dataActiveSendsOnce() throws Exception {
		init(KEY, null);
		GameSDK.defaultSDK().dataActive(activity);
		// The data_active flag marks that the one-time report went out.
		await(() -> (Boolean) SharedPreferenceUtil.getPreference(activity, "data_active", false));
		GameSDK.defaultSDK().dataActive(activity);
		// A second call sends nothing, so exactly one dataActive log exists.
		assertEquals(1, ShadowLog.getLogsForTag("dataActive").size());
	}

	@Test
	public void enterdataReachesServerSigned() throws Exception {
		init(KEY, null);
		Entrydata role = new Entrydata();
		role.setUid("u1");
		role.setServer_id("9");
		role.setRole_name("剑客");
		role.setRole_level("30");
		GameSDK.defaultSDK().enterdata(activity, role);
		// enterdata logs the server reply under the tag TAG.
		await(() -> logged("TAG", "enterdata:"));
		assertTrue(logged("TAG", "\"state\":1"));
		assertTrue(logged("TAG", "\"role_name\":\"剑客\""));
	}

	@Test
	public void loginCheckLogsServerTimeOnFailure() throws Exception {
		GameSDK.defaultSDK().loginCheck(activity);
		// The first call reaches the server and logs under server_time.
		await(() -> !ShadowLog.getLogsForTag("server_time").isEmpty());
		String url = Constant.LOGIN_CHECK;
		// An unresolvable host makes JHttpClient log the failed URL. The finally block restores
		// the shared constant for later tests.
		Constant.LOGIN_CHECK = "https://nohost.sdkhost.example/time.php";
		try {
			GameSDK.defaultSDK().loginCheck(activity);
			await(() -> logged("JHttpClient", "nohost"));
		} finally {
			Constant.LOGIN_CHECK = url;
		}
	}

	@Test
	public void loginDialogSavesAccountOrShowsMessage() throws Exception {
		init(KEY, null);
		// No account file has been written yet in this run.
		assertNull(GameSDK.defaultSDK().getLastLoginAccount());
		AtomicReference<LoginResponse> answer = new AtomicReference<>();
		GameSDK.defaultSDK().login(activity, (code, data) -> answer.set(data));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof NewLoginDialog && dialog.isShowing());
		List<EditText> fields = views(dialog.getWindow().getDecorView(), EditText.class);
		Button button = views(dialog.getWindow().getDecorView(), Button.class).get(0);
		fields.get(0).setText("demo");
		fields.get(1).setText("wrong");
		button.performClick();
		// A wrong password leaves the dialog open with the server's message, and the callback is
		// never called.
		await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(answer.get());
		assertTrue(dialog.isShowing());

		fields.get(1).setText("123456");
		button.performClick();
		await(() -> answer.get() != null);
		String uid = answer.get().getData().getUid();
		// A success stores the uid, closes the dialog and saves the account file.
		assertEquals(uid, SharedPreferenceUtil.getPreference(activity, "app_uid", ""));
		assertFalse(dialog.isShowing());
		assertEquals("demo", GameSDK.defaultSDK().getLastLoginAccount().getAccount());
	}

	@Test
	public void registerChecksChannelLogin() throws Exception {
		init(KEY, null);
		AtomicReference<CheckLoginResponse> answer = new AtomicReference<>();
		GameSDK.defaultSDK().register(activity, (code, data) -> answer.set(data));
		await(() -> answer.get() != null);
		assertEquals(answer.get().getData().getUid(), SharedPreferenceUtil.getPreference(activity, "app_uid", ""));

		// Re-initialises with a wrong key. The callback must not run, and the server's message is
		// toasted instead.
		init("wrongkey", null);
		GameSDK.defaultSDK().register(activity, (code, data) -> fail());
		await(() -> "签名错误".equals(ShadowToast.getTextOfLatestToast()));
	}

	PayInfo order(String fee) {
		PayInfo pay = new PayInfo();
		pay.setServer_id("9");
		pay.setRole_id("r1");
		pay.setRole_name("剑客");
		pay.setRole_level("30");
		pay.setCp_order_num("CP1");
		pay.setTotal_fee(fee);
		return pay;
	}

	/** Robolectric's WebView keeps no record of postUrl. */
	@Implements(WebView.class)
	public static class ShadowPostingWebView extends ShadowWebView {
		/**
		 * Last values given to postUrl, with the body decoded as text.
		 */
		String postedUrl, postedData;

		@Implementation
		protected void postUrl(String url, byte[] data) {
			postedUrl = url;
			postedData = new String(data);
		}
	}

	@Test
	@Config(shadows = ShadowPostingWebView.class)
	public void payOpensOwnPayPage() throws Exception {
		init(KEY, "META-INF/channel_com.demo.game___1001");
		GameSDK.defaultSDK().pay(activity, order("600"));
		// With a channel entry whose package matches the server's own_pay setting, pay starts
		// PayActivity instead of the channel flow.
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("CP1", intent.getStringExtra("cp_order_num"));
		// Built from that intent so the test can check what the page posts.
		PayActivity page = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
		WebView web = views(page.getWindow().getDecorView(), WebView.class).get(0);
		ShadowPostingWebView posted = Shadow.extract(web);
		assertEquals(Constant.PAY, posted.postedUrl);
		assertTrue(posted.postedData.contains("cp_order_num=CP1"));
		assertTrue(posted.postedData.contains("union_channel=1001"));
	}

	@Test
	public void payThroughChannelOnlyReportsPaidOrders() throws Exception {
		init(KEY, null);
		// A null order shows no dialog at all.
		GameSDK.defaultSDK().pay(activity, null);
		assertNull(ShadowDialog.getLatestDialog());
		GameSDK.defaultSDK().pay(activity, order("600"));
		Dialog progress = ShadowDialog.getLatestDialog();
		// An unpaid channel result dismisses the progress dialog without showing any toast.
		await(() -> !progress.isShowing());
		assertEquals(0, ShadowToast.shownToastCount());

		// setPaid is shared state on the platform singleton, so it is reset in finally.
		MiCommplatform.getInstance().setPaid(true);
		try {
			GameSDK.defaultSDK().pay(activity, order("600"));
			await(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			MiCommplatform.getInstance().setPaid(false);
		}
		GameSDK.defaultSDK().pay(activity, order("0"));
		// A zero fee is refused with a message, and no page is started.
		await(() -> "金额错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(activity).peekNextStartedActivity());
	}

	boolean loggedOut() {
		// A logout shows up as a broadcast whose action is Constant.LOGOUT_RECEIVER.
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> Constant.LOGOUT_RECEIVER.equals(i.getAction()));
	}

	@Test
	public void accountScreenLogsOut() throws Exception {
		init(KEY, null);
		boolean[] gameHeard = { false };
		GameSDK.defaultSDK().setOnLogoutListener(() -> gameHeard[0] = true);
		GameSDK.defaultSDK().account(activity);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(AccountDialog.class.getName(), intent.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(AccountDialog.class, intent).setup().get();
		// Clicking logout must call the game's listener, send the broadcast and finish the screen.
		views(screen.getWindow().getDecorView(), Button.class).stream().filter(b -> b.getText().equals("退出登录")).findFirst().get().performClick();
		assertTrue(gameHeard[0]);
		assertTrue(loggedOut());
		assertTrue(screen.isFinishing());
	}

	List<View> windowViews() {
		return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
	}

	@Test
	public void floatMenuOpensAccountScreen() throws Exception {
		init(KEY, null);
		GameSDK.defaultSDK().fLoat(activity, "1001", "com.game.sdk");
		// The newest window view is the button that was just added.
		Button menu = (Button) windowViews().get(windowViews().size() - 1);
		assertEquals("账号", menu.getText());
		menu.performClick();
		assertEquals(AccountDialog.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logoutHidesFloatMenu() throws Exception {
		init(KEY, null);
		int before = windowViews().size();
		GameSDK.defaultSDK().fLoat(activity, "1001", "com.game.sdk");
		boolean[] called = { false };
		GameSDK.defaultSDK().logout(activity, () -> called[0] = true);
		// Asserted without waiting, so the callback must run during the logout call itself.
		assertTrue(called[0]);
		// The window view count returns to its earlier size once the float button is removed.
		assertEquals(before, windowViews().size());
		assertTrue(loggedOut());
	}

	@Test
	public void webviewShowsUrl() {
		// Needs no init.
		GameSDK.defaultSDK().webview(activity, "https://wan.sdkhost.example/notice.html");
		Dialog dialog = ShadowDialog.getLatestDialog();
		WebView web = views(dialog.getWindow().getDecorView(), WebView.class).get(0);
		assertEquals("https://wan.sdkhost.example/notice.html", shadowOf(web).getLastLoadedUrl());
	}
}
