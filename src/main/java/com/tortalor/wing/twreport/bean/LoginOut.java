package com.tortalor.wing.twreport.bean;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.tortalor.wing.twreport.activity.LoginActivity;
import com.tortalor.wing.twreport.util.PrefsUtil;

/**
 * 网页调用的退出登录接口（window.loginout.loginOut()）
 */
public class LoginOut {

	private final Activity activity;

	public LoginOut(Activity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void loginOut() {
		PrefsUtil prefsUtil = new PrefsUtil("TWReport", activity);
		prefsUtil.saveString("Token", "");
		prefsUtil.saveBoolean("isAutoLogin", false);
		activity.startActivity(new Intent(activity, LoginActivity.class));
		activity.finish();
	}
}
