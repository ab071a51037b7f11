/*
 * Assigns MainPageActivity's web view, progress bar and title fields by id when
 * BaseActivity.onCreate calls ButterKnife.bind; unbind, run from onDestroy, clears them.
 */
package com.tortalor.wing.twreport.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortalor.wing.twreport.R;

public class MainPageActivity_ViewBinding<T extends MainPageActivity> implements Unbinder {
	protected T target;

	public MainPageActivity_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws IllegalStateException if the id is absent or the view has another
		// type.
		target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
		target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
		target.pageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'pageTitle'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// Calling unbind twice fails here, because the first call nulls target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.webView = null;
		target.pb = null;
		target.pageTitle = null;

		this.target = null;
	}
}
