/*
 * Shows short toasts from anywhere through one application context kept in a static field; init
 * must run before the first show.
 */
package com.tortalor.wing.twreport.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 全局Toast
 */
public class ToastMgr {

	private static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static void show(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
