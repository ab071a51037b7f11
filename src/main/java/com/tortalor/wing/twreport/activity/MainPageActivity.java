/*
 * Shows the web home page after login inside a WebView. init checks the app version, then loads
 * the base URL plus Url.HOME with the Token that LoginActivity saved, with JavaScript on and a
 * LoginOut object exposed to page scripts. The chrome client mirrors the page title and load
 * progress. The back key steps through web history first, then needs a second press within two
 * seconds to exit the app.
 */
package com.tortalor.wing.twreport.activity;

import android.net.http.SslError;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortalor.wing.twreport.R;
import com.tortalor.wing.twreport.bean.LoginOut;
import com.tortalor.wing.twreport.constant.Url;
import com.tortalor.wing.twreport.util.AppManager;
import com.tortalor.wing.twreport.util.VersionManager;
import com.tortalor.wing.twreport.view.ReportToast;

public class MainPageActivity extends BaseActivity {

	WebView webView;
	ProgressBar pb;
	TextView pageTitle;

	/**
	 * 连续点击返回键判断布尔值
	 */
	private boolean isPress;
	/**
	 * 延迟执行类
	 */
	private Handler handler;
	/**
	 * 延迟执行任务
	 */
	private Runnable runnable;
	private LoginOut loginOut;


	@Override
	public int getContentViewId() {
		return R.layout.activity_main;
	}

	@Override
	public void init() {
		VersionManager.checkVersion(this,true);
		String token = prefsUtil.getString("Token");
		// Fills this class's own handler field, which is separate from BaseActivity's; pressBack
		// and onDestroy use this one.
		handler = new Handler();
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);//允许加载javascript
		settings.setSupportZoom(false);//禁止缩放
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//只支持单列布局
		webView.loadUrl(Url.getUrl(prefsUtil.getBaseUrl()) + Url.HOME + "?access_token="+ token);
		Log.e("TAG",Url.getUrl(prefsUtil.getBaseUrl()) + Url.HOME);
		webView.setWebViewClient(client);
		webView.setWebChromeClient(chromeClient);
		loginOut = new LoginOut(this);
		// JavaScript in the loaded pages reaches loginOut under the global name loginout.
		webView.addJavascriptInterface(loginOut, "loginout");
	}

	@Override
	public void addListener() {
	}

	private WebViewClient client = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads each link in this WebView and returns true, so links open here rather than in
			// another app.
			view.loadUrl(url);//重定向替换url
			return true;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Cancelling aborts the load of any page whose certificate fails validation.
			handler.cancel();
		}
	};
	private WebChromeClient chromeClient = new WebChromeClient() {

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			pageTitle.setText(title);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// The bar stays visible while progress is below 100 and hides once the page finishes.
			if (newProgress >= 100) {
				pb.setProgress(100);
				pb.setVisibility(View.GONE);
			} else {
				pb.setVisibility(View.VISIBLE);
				pb.setProgress(newProgress);
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//按返回键的时候判断webview是否可以返回
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				// Reached only when there is no web history left to go back to.
				pressBack();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 连续点击两次退出APP
	 */
	private void pressBack() {
		//按下返回键两次才退出
		if (!isPress) {
			// Example: back at 0 s shows the toast, and back again at 1.5 s exits through appExit;
			// back at 2.5 s instead counts as a first press, because the runnable reset isPress at
			// 2 s.
			isPress = true;
			ReportToast.toast(this, this.getString(R.string.double_back) + this.getString(R.string.app_name));
			runnable = new Runnable() {
				@Override
				public void run() {
					isPress = false;
				}
			};
			//延迟两秒执行
			handler.postDelayed(runnable, 2000);
		} else {
			//直接退出APP
			AppManager.getAppManager().appExit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (loginOut == null) {
			loginOut = new LoginOut(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (runnable !=null ) {
			// Drops a pending reset so that it does not run after the activity is gone.
			handler.removeCallbacks(runnable);
		}
	}
}
