/*
 * Connects LoginActivity's view fields to its layout. ButterKnife.bind in BaseActivity.onCreate
 * constructs this class with the activity, looks up each field by id and casts it to its type, and
 * gives five clickable views listeners that forward to target.onClick. unbind reverses this and is
 * run from BaseActivity.onDestroy.
 */
package com.tortalor.wing.twreport.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalor.wing.twreport.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
	protected T target;
	/**
	 * These hold the clickable views so that unbind can remove their listeners after the target's
	 * fields have been cleared.
	 */
	private View view2131165247;
	private View view2131165285;
	private View view2131165286;
	private View view2131165313;
	private View view2131165312;

	public LoginActivity_ViewBinding(final T target, View source) {
		this.target = target;
		// findRequiredViewAsType throws IllegalStateException, naming the field in the message,
		// when the id is missing from the layout or the view has another type.
		target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
		target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
		// The same local view is reused for each clickable view: it is found once, cast into the
		// field, saved for unbind, then given its listener.
		View view = Utils.findRequiredView(source, R.id.login_sure, "field 'loginSure' and method 'onClick'");
		target.loginSure = Utils.castView(view, R.id.login_sure, "field 'loginSure'", Button.class);
		view2131165247 = view;
		// DebouncingOnClickListener drops clicks that arrive before the previous click's re-enable
		// has run on the main thread, so a fast double tap reaches onClick only once; the
		// three-tap setting_show counter needs separate taps.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.civ = Utils.findRequiredViewAsType(source, R.id.civ, "field 'civ'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.setting_show, "field 'settingShow' and method 'onClick'");
		target.settingShow = Utils.castView(view, R.id.setting_show, "field 'settingShow'", TextView.class);
		view2131165285 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.settingLl = Utils.findRequiredViewAsType(source, R.id.setting_ll, "field 'settingLl'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.setting_url, "field 'settingUrl' and method 'onClick'");
		target.settingUrl = Utils.castView(view, R.id.setting_url, "field 'settingUrl'", TextView.class);
		view2131165286 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.contentUrl = Utils.findRequiredViewAsType(source, R.id.content_url, "field 'contentUrl'", EditText.class);
		view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onClick'");
		target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
		view2131165313 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_declaration, "field 'tvDeclaration' and method 'onClick'");
		target.tvDeclaration = Utils.castView(view, R.id.tv_declaration, "field 'tvDeclaration'", TextView.class);
		view2131165312 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.cbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'cbProtocol'", CheckBox.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind fails here, because the first one sets target to null at its end.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.etName = null;
		target.etPsw = null;
		target.loginSure = null;
		target.civ = null;
		target.settingShow = null;
		target.settingLl = null;
		target.settingUrl = null;
		target.contentUrl = null;
		target.tvProtocol = null;
		target.tvDeclaration = null;
		target.cbProtocol = null;

		// The listeners capture the constructor's target, so they are removed to drop that
		// reference to the activity.
		view2131165247.setOnClickListener(null);
		view2131165247 = null;
		view2131165285.setOnClickListener(null);
		view2131165285 = null;
		view2131165286.setOnClickListener(null);
		view2131165286 = null;
		view2131165313.setOnClickListener(null);
		view2131165313 = null;
		view2131165312.setOnClickListener(null);
		view2131165312 = null;

		this.target = null;
	}
}
