/*
 * Carries the login reply, which Gson fills by matching these public field names to the JSON keys.
 */
package com.tortalor.wing.twreport.bean;

/**
 * 登录接口返回
 */
public class DataBase {

	public int status;
	public String msg;
	public Data data;

	public static class Data {
		public String access_token;
		public String version;
		public User user;
	}

	public static class User {
		public String jobCode;
	}
}
