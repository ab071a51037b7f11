/*
 * Compares the version the server reported, held in the static field, with the installed
 * versionName, and shows a notice dialog when they differ.
 */
package com.tortalor.wing.twreport.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.tortalor.wing.twreport.view.CustomerDialog;

/**
 * 版本检查
 */
public class VersionManager {

	//登录时服务器返回的版本号
	public static String version;

	/**
	 * @param cancelable 提示对话框能否点返回键或对话框外关闭
	 */
	public static void checkVersion(Activity activity, boolean cancelable) {
		try {
			String installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
			// Null means no version is known yet, so nothing is shown. Any difference counts,
			// newer or older, because the test is plain string inequality: server "2.0" against
			// installed "1.0" shows the dialog.
			if (version != null && !version.equals(installed)) {
				CustomerDialog dialog = new CustomerDialog(activity, cancelable);
				dialog.setHintMessage("发现新版本" + version + "（当前版本" + installed + "），请更新");
				dialog.show();
				// The width is applied after show(), to the window of the visible dialog.
				Tools.setDialogWidth(dialog, activity);
			}
		} catch (PackageManager.NameNotFoundException ignored) {
		}
	}
}
