/*
 * An AlertDialog with a settable message and one OK button.
 */
package com.tortalor.wing.twreport.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 提示对话框
 */
public class CustomerDialog extends AlertDialog {

	/**
	 * @param cancelable 能否点返回键或对话框外关闭
	 */
	public CustomerDialog(Context context, boolean cancelable) {
		super(context);
		setCancelable(cancelable);
		// A null listener still gives a working button, because AlertDialog dismisses itself when
		// any of its buttons is clicked.
		setButton(BUTTON_POSITIVE, "确定", (OnClickListener) null);
	}

	public void setHintMessage(String msg) {
		setMessage(msg);
	}
}
