/*
 * Lets a page in the WebView sign the user out: loginOut wipes the saved token and the auto-login
 * flag through the activity's prefsUtil, then opens the login screen and finishes the hosting
 * activity.
 */
package com.tortalor.wing.twreport.bean;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.tortalor.wing.twreport.activity.BaseActivity;
import com.tortalor.wing.twreport.activity.LoginActivity;

/**
 * 网页调用的退出登录接口（window.loginout.loginOut()）
 */
public class LoginOut {

	private final BaseActivity activity;

	public LoginOut(BaseActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void loginOut() {
		// An empty string reads back the same as a key that was never saved, because
		// PrefsUtil.getString also defaults to "".
		activity.prefsUtil.saveString("Token", "");
		activity.prefsUtil.saveBoolean("isAutoLogin", false);
		activity.startActivity(new Intent(activity, LoginActivity.class));
		activity.finish();
	}
}
