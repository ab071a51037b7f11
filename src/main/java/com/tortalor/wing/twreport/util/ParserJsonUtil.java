package com.tortalor.wing.twreport.util;

/**
 * JSON解析工具
 */
public class ParserJsonUtil {
}
