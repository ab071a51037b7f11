/*
 * Keeps one shared stack of open activities so that the app can finish all of them at once.
 * Activities are only tracked after they call addActivity, and finishActivity both untracks and
 * finishes one.
 */
package com.tortalor.wing.twreport.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity栈管理
 */
public class AppManager {

	private static AppManager instance;
	private final Stack<Activity> activityStack = new Stack<>();

	/**
	 * Lazily created singleton, synchronized so that two threads cannot each create an instance.
	 */
	public static synchronized AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 结束并移除指定的Activity
	 */
	public void finishActivity(Activity activity) {
		activityStack.remove(activity);
		activity.finish();
	}

	/**
	 * 退出APP：结束所有Activity
	 */
	public void appExit() {
		// Loops over a copy so that the stack can change during the loop without breaking the
		// iteration.
		for (Activity activity : new ArrayList<>(activityStack)) {
			activity.finish();
		}
		activityStack.clear();
	}
}
