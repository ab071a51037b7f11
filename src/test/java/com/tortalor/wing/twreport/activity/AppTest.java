/*
 * Drives the app end to end under Robolectric against a real local HTTP server, started as a
 * separate JVM process. It covers the login screen's checks, saved fields and hidden server
 * setting, sign-in success and refusals, auto sign-in, the main page WebView, the version notice,
 * back-key handling and page sign-out. Each test points Base_Url at the server through the
 * preferences file the app reads. Replies arrive on OkHttp threads, so they are delivered by
 * idling the main Looper in short polls. VersionManager.version is static and is reset before
 * every test so that values cannot leak between tests.
 */
package com.tortalor.wing.twreport.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.tortalor.wing.twreport.R;
import com.tortalor.wing.twreport.bean.LoginOut;
import com.tortalor.wing.twreport.constant.Url;
import com.tortalor.wing.twreport.util.PrefsUtil;
import com.tortalor.wing.twreport.util.VersionManager;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * port is where the server listens; closedPort is a free port with no listener, used to make a
	 * connection fail.
	 */
	static Process server;
	static int port, closedPort;
	PrefsUtil prefs;

	//启动stubs/里的报表服务器替身
	@BeforeClass
	public static void startServer() throws Exception {
		// Binding two ServerSockets to port 0 at the same time makes the OS pick two distinct free
		// ports. Both are closed at the end of the try, so the server can bind port while
		// closedPort stays unused.
		try (ServerSocket a = new ServerSocket(0); ServerSocket b = new ServerSocket(0)) {
			port = a.getLocalPort();
			closedPort = b.getLocalPort();
		}
		// Runs ReportServer.java as a single-file source program on the JDK that runs the tests,
		// passing the port and "2.0" as the version the server reports. UTF-8 is forced because
		// the replies carry Chinese text.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8",
				"stubs/ReportServer.java", "" + port, "2.0").redirectErrorStream(true).start();
		// stderr is merged into this stream, so a startup error also ends the wait instead of
		// hanging.
		server.getInputStream().read();//启动后才有输出
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	@Before
	public void setUp() {
		prefs = new PrefsUtil("TWReport", RuntimeEnvironment.getApplication());
		prefs.saveString("Base_Url", "127.0.0.1:" + port);
		// Without this reset, a version stored by an earlier test's login would change which
		// dialogs appear.
		VersionManager.version = null;
	}

	//从清单的启动Activity打开App
	LoginActivity launch() throws Exception {
		// Uses whatever activity the manifest marks as the launcher, so the cast fails if that is
		// not LoginActivity.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.tortalor.wing.twreport");
		// setup() runs create, start, postCreate and resume and makes the activity visible, so
		// start-up logic such as restoring fields or auto sign-in has already run.
		return (LoginActivity) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(BaseActivity.class), intent).setup().get();
	}

	LoginActivity login(String name, String psw) throws Exception {
		LoginActivity activity = launch();
		// The agreement box is checked first because, without it, sign-in is refused before any
		// other check.
		activity.cbProtocol.setChecked(true);
		activity.etName.setText(name);
		activity.etPsw.setText(psw);
		click(activity.loginSure);
		return waitForReply(activity);
	}

	static void click(View view) {
		// Runs the main-Looper tasks the click posted, such as toasts and dialog changes, before
		// the test asserts.
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static LoginActivity waitForReply(LoginActivity activity) throws InterruptedException {
		// Polls up to 200 times at 25 ms, about 5 s, while the request runs on an OkHttp thread.
		// Each idle runs whatever OkHttpUtils has posted to the main Looper, and the loading
		// dialog is expected to close once the reply is handled.
		for (int i = 0; i < 200 && activity.loadProgressDialog.isShowing(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails if no reply closed the dialog within the wait.
		assertFalse(activity.loadProgressDialog.isShowing());
		return activity;
	}

	static String started(Activity activity) {
		// getNextStartedActivity also removes the recorded intent, so a second call sees the next
		// one or null.
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	static String toast() {
		// Null when no toast has been shown in this test, which backGoesBackThenTwiceExits relies
		// on.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void startRestoresSavedFields() throws Exception {
		prefs.saveString("User_Name", "zjl");
		prefs.saveString("loginPassword", "123456");
		prefs.saveBoolean("isAgreeProtocol", true);
		LoginActivity activity = launch();
		assertEquals("127.0.0.1:" + port, activity.contentUrl.getText().toString());
		assertEquals("zjl", activity.etName.getText().toString());
		assertEquals("123456", activity.etPsw.getText().toString());
		assertTrue(activity.cbProtocol.isChecked());
	}

	@Test
	public void hiddenSettingShowsSavesAndHides() throws Exception {
		LoginActivity activity = launch();
		click(activity.settingShow);
		click(activity.settingShow);
		assertEquals(View.GONE, activity.settingLl.getVisibility());
		click(activity.settingShow);
		assertEquals(View.VISIBLE, activity.settingLl.getVisibility());
		assertEquals("127.0.0.1:" + port, activity.contentUrl.getText().toString());
		// An empty address must be refused with the settings hint and must not be saved.
		activity.contentUrl.setText("");
		click(activity.settingUrl);
		assertEquals(activity.getString(R.string.settings_hint), toast());
		// The surrounding spaces are expected to be trimmed before saving, as the Base_Url check
		// below shows.
		activity.contentUrl.setText(" new.test ");
		click(activity.settingUrl);
		assertEquals(activity.getString(R.string.settings_success), toast());
		assertEquals("new.test", prefs.getString("Base_Url"));
		assertEquals(View.GONE, activity.settingLl.getVisibility());
		// Forcing the panel open shows that a click hides an open panel regardless of earlier
		// clicks.
		activity.settingLl.setVisibility(View.VISIBLE);
		click(activity.settingShow);
		assertEquals(View.GONE, activity.settingLl.getVisibility());
	}

	@Test
	public void agreementIsSavedAndLinksOpenThePage() throws Exception {
		LoginActivity activity = launch();
		// Checking the box alone must persist the agreement, since a second, freshly launched
		// activity starts with it checked.
		activity.cbProtocol.setChecked(true);
		assertTrue(launch().cbProtocol.isChecked());
		for (View link : new View[]{activity.tvProtocol, activity.tvDeclaration}) {
			click(link);
			// Each link is expected to open an AlertDialog whose content view is a WebView that
			// has loaded some page.
			View page = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
			assertNotNull(shadowOf((WebView) page).getLastLoadedUrl());
		}
	}

	@Test
	public void signInChecksInOrder() throws Exception {
		// The refusals come in this order: agreement, server address, name, then password. Each
		// step fixes only the previous cause so that the next message shows.
		prefs.saveString("Base_Url", "");
		LoginActivity activity = launch();
		click(activity.loginSure);
		assertEquals("请勾选用户协议和隐私声明", toast());
		activity.cbProtocol.setChecked(true);
		click(activity.loginSure);
		assertEquals(activity.getString(R.string.settings_again), toast());
		// The address is saved with no relaunch, so the activity must read it at click time for
		// the name check to be reached.
		prefs.saveString("Base_Url", "127.0.0.1:" + port);
		click(activity.loginSure);
		assertEquals(activity.getString(R.string.enter_name), toast());
		activity.etName.setText("zjl");
		click(activity.loginSure);
		assertEquals(activity.getString(R.string.enter_psw), toast());
		// The loading dialog never opens while a check fails.
		assertFalse(activity.loadProgressDialog.isShowing());
	}

	@Test
	public void signInSavesAndOpensMainPage() throws Exception {
		// login waits for the reply, so the values below are already saved.
		assertEquals(MainPageActivity.class.getName(), started(login("zjl", "123456")));
		assertEquals("zjl", prefs.getString("User_Name"));
		assertEquals("123456", prefs.getString("loginPassword"));
		// The token differs per login, so only its presence is checked.
		assertFalse(prefs.getString("Token").isEmpty());
		assertTrue(prefs.getBoolean("isAutoLogin"));
		// This is the version passed to the server on its command line.
		assertEquals("2.0", VersionManager.version);
	}

	@Test
	public void signInRefusals() throws Exception {
		// Refusals are shown in an AlertDialog and must not start another screen.
		assertNull(started(login("yg", "123456")));
		assertEquals("该账号没有权限登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(started(login("zjl", "wrong")));
		assertEquals("密码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(prefs.getBoolean("isAutoLogin"));
		// Nothing listens on closedPort, so the request fails. The latest dialog still being the
		// loading dialog shows that no message dialog was opened for the failure.
		prefs.saveString("Base_Url", "127.0.0.1:" + closedPort);
		LoginActivity activity = login("zjl", "123456");
		assertNull(started(activity));
		assertSame(activity.loadProgressDialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void autoSignInAtStart() throws Exception {
		// With a saved name, a saved password and isAutoLogin set, launching alone must sign in
		// and open the main page.
		prefs.saveString("User_Name", "shzg");
		prefs.saveString("loginPassword", "123456");
		prefs.saveBoolean("isAutoLogin", true);
		assertEquals(MainPageActivity.class.getName(), started(waitForReply(launch())));
	}

	@Test
	public void serverAddressRules() {
		assertEquals("http://a.test/", Url.getUrl("a.test"));
		assertEquals("https://a.test/", Url.getUrl("https://a.test/"));
	}

	MainPageActivity mainPage() {
		// Builds the main page directly with a saved token, skipping login.
		prefs.saveString("Token", "t1");
		return Robolectric.buildActivity(MainPageActivity.class).setup().get();
	}

	@Test
	public void homePageShowsTitleAndProgress() {
		MainPageActivity activity = mainPage();
		ShadowWebView webView = shadowOf(activity.webView);
		assertEquals("http://127.0.0.1:" + port + "/report/home?access_token=t1", webView.getLastLoadedUrl());
		assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
		// The WebChromeClient callbacks are invoked directly to imitate the page. The title goes
		// to pageTitle, a progress of 40 shows the bar at 40, and 100 hides it.
		webView.getWebChromeClient().onReceivedTitle(activity.webView, "报表首页");
		assertEquals("报表首页", activity.pageTitle.getText().toString());
		webView.getWebChromeClient().onProgressChanged(activity.webView, 40);
		assertEquals(View.VISIBLE, activity.pb.getVisibility());
		assertEquals(40, activity.pb.getProgress());
		webView.getWebChromeClient().onProgressChanged(activity.webView, 100);
		assertEquals(View.GONE, activity.pb.getVisibility());
	}

	@Test
	public void versionDialogOnlyForAnotherVersion() {
		// Relies on the installed versionName being "1.0": a matching "1.0" gives no dialog, and
		// "2.0" shows one.
		VersionManager.version = "1.0";
		mainPage();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		VersionManager.version = "2.0";
		mainPage();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void backGoesBackThenTwiceExits() throws Exception {
		LoginActivity login = launch();
		MainPageActivity activity = mainPage();
		// One key event is reused for every press, and onKeyDown is called directly rather than
		// dispatched.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		shadowOf(activity.webView).setCanGoBack(true);
		// With history available, back navigates the WebView and shows no toast.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
		assertNull(toast());
		shadowOf(activity.webView).setCanGoBack(false);
		// Without history, the first back only shows a hint toast; the second finishes this
		// activity and also the LoginActivity launched first.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(activity.getString(R.string.double_back) + activity.getString(R.string.app_name), toast());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(activity.isFinishing() && login.isFinishing());
	}

	@Test
	public void pageSignOutShowsLogin() {
		prefs.saveBoolean("isAutoLogin", true);
		// Calls the object registered under "loginout" directly, as page script would.
		MainPageActivity activity = mainPage();
		((LoginOut) shadowOf(activity.webView).getJavascriptInterface("loginout")).loginOut();
		assertEquals("", prefs.getString("Token"));
		assertFalse(prefs.getBoolean("isAutoLogin"));
		assertEquals(LoginActivity.class.getName(), started(activity));
	}
}
