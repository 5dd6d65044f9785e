package com.ixrorix.lockwidget.utils;

/**
 * 本地日志输出专用类
 * 所有调用方法都是空白，避免影响运行效率。
 */
public class Logger {

    private final static String TAG = "yxj";

    /**
     * 
     * @param str 调试内容
     */
    public static void e(final String str) {
        // The message is discarded, though callers still build their argument strings.
        return;
    }
}
