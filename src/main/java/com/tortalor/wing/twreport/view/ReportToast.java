/*
 * Passes the message to ToastMgr.show, which uses the application context stored by ToastMgr.init.
 */
package com.tortalor.wing.twreport.view;

import android.content.Context;

import com.tortalor.wing.twreport.util.ToastMgr;

/**
 * 提示信息
 */
public class ReportToast {

	public static void toast(Context context, String msg) {
		ToastMgr.show(msg);
	}
}
