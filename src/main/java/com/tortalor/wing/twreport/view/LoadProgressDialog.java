/*
 * A ProgressDialog that already carries the loading message when it is created.
 */
package com.tortalor.wing.twreport.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框
 */
public class LoadProgressDialog extends ProgressDialog {

	public LoadProgressDialog(Context context) {
		super(context);
		setMessage("加载中...");
	}
}
