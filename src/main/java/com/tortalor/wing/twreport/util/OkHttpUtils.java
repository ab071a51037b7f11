/*
 * Sends form POSTs through one shared OkHttpClient and one Gson, and delivers the parsed reply to
 * a ResultCallback on the main thread. postKeyValue builds the form and enqueues the call on
 * OkHttp's worker threads. The outcome is then posted to the main Looper: onResponse gets the
 * object Gson built for the callback's type argument, and onError gets network failures, non-2xx
 * statuses and parse errors alike.
 */
package com.tortalor.wing.twreport.util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求，结果在主线程回调
 */
public class OkHttpUtils {

	private static OkHttpUtils instance;
	private final OkHttpClient client = new OkHttpClient();
	private final Gson gson = new Gson();

	public static synchronized OkHttpUtils getInstance() {
		if (instance == null) {
			instance = new OkHttpUtils();
		}
		return instance;
	}

	/**
	 * 以表单POST键值对，返回的JSON解析为回调的泛型类型
	 */
	public <T> void postKeyValue(String url, Map<String, String> params, final ResultCallback<T> callback) {
		FormBody.Builder builder = new FormBody.Builder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			builder.add(entry.getKey(), entry.getValue());
		}
		final Request request = new Request.Builder().url(url).post(builder.build()).build();
		// Created on the calling thread, but bound to the main Looper, so every callback lands on
		// the UI thread whichever thread calls this method.
		final Handler handler = new Handler(Looper.getMainLooper());
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				handler.post(() -> callback.onError(request, e));
			}

			@Override
			public void onResponse(Call call, Response response) {
				// try-with-resources closes the response on every path, including when the status
				// check or parsing throws.
				try (Response r = response) {
					if (!r.isSuccessful()) {
						throw new IOException("HTTP " + r.code());
					}
					// The body is read and parsed here, on the worker thread, so only the finished
					// object crosses to the main thread.
					final T result = gson.fromJson(r.body().string(), callback.type);
					handler.post(() -> callback.onResponse(result));
				} catch (final Exception e) {
					handler.post(() -> callback.onError(request, e));
				}
			}
		});
	}

	/**
	 * Must be subclassed with a concrete type argument, for example new ResultCallback<DataBase>()
	 * {...}. A subclass that gives no type argument makes the ParameterizedType cast fail when it
	 * is constructed.
	 */
	public abstract static class ResultCallback<T> {
		//子类声明的泛型类型
		final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

		public abstract void onError(Request request, Exception e);

		public abstract void onResponse(T response);
	}
}
