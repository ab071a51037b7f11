/*
 * Gives each screen a shared startup sequence: onCreate sets up the window and layout, binds views
 * with ButterKnife, creates the helpers that subclasses reach as public fields, registers the
 * activity with AppManager, then calls the subclass's init. onDestroy releases the view bindings
 * and removes the activity from AppManager.
 */
package com.tortalor.wing.twreport.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.tortalor.wing.twreport.util.AppManager;
import com.tortalor.wing.twreport.util.ParserJsonUtil;
import com.tortalor.wing.twreport.util.PrefsUtil;
import com.tortalor.wing.twreport.util.StatusBarCompat;
import com.tortalor.wing.twreport.view.LoadProgressDialog;

public abstract class BaseActivity extends FragmentActivity {

	public Handler handler;
	public PrefsUtil prefsUtil;
	public LoadProgressDialog loadProgressDialog;
	private Unbinder unbinder;
	public ParserJsonUtil parserJsonUtil;
	public Gson gson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去除头部
		setContentView(getContentViewId());
		StatusBarCompat.compat(this, Color.parseColor("#00A9EA"));
		//绑定ButterKnife注解
		unbinder = ButterKnife.bind(this);
		handler = new Handler();
		prefsUtil = new PrefsUtil("TWReport",this);
		//添加Activity(把新增的Activity添加进自己的栈中)
		AppManager.getAppManager().addActivity(this);
		loadProgressDialog = new LoadProgressDialog(this);
		parserJsonUtil = new ParserJsonUtil();
		gson = new Gson();
		// Called last so that the subclass's init can use the bound views, prefsUtil, the progress
		// dialog and the JSON helpers.
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//解绑ButterKnife注解
		if (unbinder != null) {
			unbinder.unbind();
		}
		//移除Activity
		AppManager.getAppManager().finishActivity(this);
	}

	/**
	 * 获取contentView的资源ID
	 *
	 * @return contentView对应的资源ID
	 */
	public abstract int getContentViewId();

	/**
	 * 初始化操作
	 */
	public abstract void init();

	/**
	 * 添加各种监听
	 */
	public abstract void addListener();
}
