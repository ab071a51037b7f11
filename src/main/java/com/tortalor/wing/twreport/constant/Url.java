/*
 * Holds the server endpoint paths and builds the base URL they are appended to.
 */
package com.tortalor.wing.twreport.constant;

/**
 * 服务器接口地址
 */
public class Url {

	public static final String LOGIN = "app/login";//登录
	public static final String HOME = "report/home";//报表首页

	/**
	 * 由设置的服务器地址得到根地址（补上http://和结尾的/）
	 */
	public static String getUrl(String baseUrl) {
		String url = baseUrl.contains("://") ? baseUrl : "http://" + baseUrl;
		return url.endsWith("/") ? url : url + "/";
	}
}
