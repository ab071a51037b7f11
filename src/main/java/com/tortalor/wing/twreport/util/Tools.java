/*
 * Sizes dialogs relative to the screen.
 */
package com.tortalor.wing.twreport.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.WindowManager;

public class Tools {

	/**
	 * 对话框宽度设为屏幕宽度的80%
	 */
	public static void setDialogWidth(Dialog dialog, Activity activity) {
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// For example, a screen 1080 pixels wide gives (int)(1080 * 0.8) = 864; the cast drops any
		// fraction.
		lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8);
		dialog.getWindow().setAttributes(lp);
	}
}
