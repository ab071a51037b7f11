/*
 * Login screen that fills the form from saved preferences, can log in automatically, checks input
 * and posts the credentials to the server set by the saved Base_Url. A successful reply for an
 * account whose job code is in the allowed set stores the user name, password and token, turns on
 * auto-login and opens MainPageActivity, which reads that token. A hidden area, shown by tapping
 * setting_show three times, lets the user change and save the server URL.
 */
package com.tortalor.wing.twreport.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortalor.wing.twreport.R;
import com.tortalor.wing.twreport.bean.DataBase;
import com.tortalor.wing.twreport.constant.Url;
import com.tortalor.wing.twreport.util.OkHttpUtils;
import com.tortalor.wing.twreport.util.ToastMgr;
import com.tortalor.wing.twreport.util.Tools;
import com.tortalor.wing.twreport.util.VersionManager;
import com.tortalor.wing.twreport.view.CustomerDialog;
import com.tortalor.wing.twreport.view.ReportToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class LoginActivity extends BaseActivity {

	EditText etName;
	EditText etPsw;
	Button loginSure;
	ImageView civ;
	TextView settingShow;
	LinearLayout settingLl;
	TextView settingUrl;
	EditText contentUrl;
	TextView tvProtocol;
	TextView tvDeclaration;
	CheckBox cbProtocol;
	/*以下为成员变量*/
	private int clickCount = 0;//为了打开隐藏URL设置区域
	private String name;//用户编号
	private String psw;//登录密码
	private Intent intent;

	@Override
	public int getContentViewId() {
		return R.layout.activity_login;
	}

	@Override
	public void init() {
		ToastMgr.init(this);
		initProtocol();
		// Read before the preferences are restored, so it holds whatever the layout put in
		// content_url; it is stored as Base_Url only when no base URL is saved yet.
		String tempUrl = contentUrl.getText().toString().trim();
		String baseUrl = prefsUtil.getBaseUrl();
		String tempName = prefsUtil.getString("User_Name");
		String tempPsw = prefsUtil.getString("loginPassword");
		if (!TextUtils.isEmpty(baseUrl)) {
			contentUrl.setText(baseUrl);
		} else if (!tempUrl.isEmpty()) {
			prefsUtil.saveString("Base_Url", tempUrl);
		}
		if (!TextUtils.isEmpty(tempName)) {
			etName.setText(tempName);
			etPsw.requestFocus();
		}
		if (!TextUtils.isEmpty(tempPsw)) {
			etPsw.setText(tempPsw);
		}
		// isAutoLogin is set by requestData after a successful login, so here the stored name,
		// password and URL from that login are sent again without user action.
		if (prefsUtil.getBoolean("isAutoLogin")) {
			requestData(tempName, tempPsw, prefsUtil.getString("Base_Url"));
		}
	}

	@Override
	public void addListener() {
	}

	//选中【用户协议】【隐私声明】TEXT字体显示下划线
	private void initProtocol() {
		tvProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//默认显示下划线
		tvProtocol.getPaint().setAntiAlias(true);//抗锯齿
		tvDeclaration.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//默认显示下划线
		tvDeclaration.getPaint().setAntiAlias(true);//抗锯齿
		cbProtocol.setChecked(prefsUtil.getBoolean("isAgreeProtocol"));
		cbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				prefsUtil.saveBoolean("isAgreeProtocol", isChecked);
			}
		});
	}

	/**
	 * Single click handler for the five views that LoginActivity_ViewBinding wires up; the view id
	 * picks the action.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.setting_show:   //显示或者隐藏URL设置区域
				// Example: with the area hidden, taps one and two only raise the count, tap three
				// shows the area and resets the count, and one tap while it is visible hides it.
				clickCount++;
				if (settingLl.getVisibility() == View.VISIBLE) {
					settingLl.setVisibility(View.GONE);
					clickCount = 0;
				} else {
					if (clickCount == 3) {
						contentUrl.setText(prefsUtil.getBaseUrl());
						settingLl.setVisibility(View.VISIBLE);
						clickCount = 0;
					}
				}
				if (clickCount == 3) {
					contentUrl.setText(prefsUtil.getString("Base_Url"));
					settingLl.setVisibility(View.VISIBLE);
					clickCount = 0;
				}
				break;
			case R.id.setting_url:  //保存url设置
				if (!TextUtils.isEmpty(contentUrl.getText().toString())) {
					// The area closes only when saveString reports success, so a failed save
					// leaves it open for another try.
					if (prefsUtil.saveString("Base_Url", contentUrl.getText().toString().trim())) {
						settingLl.setVisibility(View.GONE);
						ReportToast.toast(this, getString(R.string.settings_success));
					} else {
						settingLl.setVisibility(View.VISIBLE);
						ReportToast.toast(this, getString(R.string.settings_fail));
					}
				} else {
					ReportToast.toast(this, getString(R.string.settings_hint));
				}
				break;
			case R.id.login_sure://登录
				// Checks run in order: agreement box, saved URL, name, then password; the first
				// failure shows its toast and no request is sent.
				if (!cbProtocol.isChecked()) {
					ReportToast.toast(this, "请勾选用户协议和隐私声明");
					return;
				}
				name = etName.getText().toString().trim();
				psw = etPsw.getText().toString().trim();
				String baseUrl = prefsUtil.getString("Base_Url");
				if (TextUtils.isEmpty(baseUrl)) {
					ReportToast.toast(this, getString(R.string.settings_again));
				} else if (TextUtils.isEmpty(name)) {
					ReportToast.toast(this, getString(R.string.enter_name));
				} else if (TextUtils.isEmpty(psw)) {
					ReportToast.toast(this, getString(R.string.enter_psw));
				} else {
					requestData(name, psw, baseUrl);
				}
				break;
			case R.id.tv_protocol:
			case R.id.tv_declaration:
				// Both links open the same agreement page in a WebView inside a dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				WebView webview = new WebView(this);
				webview.loadUrl("http://agreement.example/");
				builder.setView(webview);
				builder.setNegativeButton("确定", null);
				AlertDialog dialog = builder.create();
				dialog.show();
				break;
			default:
				break;
		}
	}

	/**
	 * Posts the login form and handles the reply; both the auto-login in init and the login button
	 * come through here.
	 */
	private void requestData(final String name, final String psw, String baseUrl) {
		loadProgressDialog.show();
		// The user cannot dismiss the dialog, so it stays up until onError or onResponse closes
		// it, which blocks repeat submissions in the meantime.
		loadProgressDialog.setCanceledOnTouchOutside(false);
		loadProgressDialog.setCancelable(false);
		Map<String, String> params = new HashMap<>();
		params.put("userName", name);
		params.put("password", psw);
		params.put("platform", "" + 10130001);
		params.put("appType", "4");
		OkHttpUtils.getInstance().postKeyValue(Url.getUrl(baseUrl) + Url.LOGIN, params, new OkHttpUtils.ResultCallback<DataBase>() {
			@Override
			public void onError(Request request, Exception e) {
				loadProgressDialog.dismiss();
				ReportToast.toast(LoginActivity.this, "登录失败，请检查网络和服务器地址");
			}

			@Override
			public void onResponse(DataBase response) {
				loadProgressDialog.dismiss();
				// A status of 0 is treated as success; any other status shows the server's msg in
				// a dialog.
				if (response.status == 0) {
					String jobCode = response.data.user.jobCode;
					// Only these four job codes may enter; any other account gets a no-permission
					// dialog and nothing is saved.
					if (jobCode.equals("ZJL") ||
							jobCode.equals("SHJL") ||
							jobCode.equals("SHZG") ||
							jobCode.equals("CJZG")) {
						//登录成功跳转到主界面
						prefsUtil.saveString("User_Name", name);
						prefsUtil.saveString("Token", response.data.access_token);
						prefsUtil.saveString("loginPassword", psw);
						prefsUtil.saveBoolean("isAutoLogin", true);
						// Keeps the version reported at login for VersionManager, which
						// MainPageActivity asks to check the version when it starts.
						if (response.data.version!=null) {
							VersionManager.version = response.data.version;
						}
						intent = new Intent(LoginActivity.this, MainPageActivity.class);
						startActivity(intent);
					} else {
						CustomerDialog dialog = new CustomerDialog(LoginActivity.this, true);
						dialog.setHintMessage("该账号没有权限登录");
						dialog.show();
						Tools.setDialogWidth(dialog, LoginActivity.this);
					}
				} else {
					CustomerDialog dialog = new CustomerDialog(LoginActivity.this, true);
					dialog.setHintMessage(response.msg);
					dialog.show();
					Tools.setDialogWidth(dialog, LoginActivity.this);
				}
			}
		});
	}
}
