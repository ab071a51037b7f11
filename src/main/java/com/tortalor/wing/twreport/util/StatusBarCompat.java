/*
 * Tints the activity window's status bar with the given ARGB color.
 */
package com.tortalor.wing.twreport.util;

import android.app.Activity;

/**
 * 状态栏着色
 */
public class StatusBarCompat {

	public static void compat(Activity activity, int statusColor) {
		activity.getWindow().setStatusBarColor(statusColor);
	}
}
