/*
 * Debug logger that writes to the Android log under one fixed tag, but only while the static DEBUG
 * switch is on.
 */
package com.sdk.common;

import android.util.Log;

import java.lang.reflect.Array;

public class Logger {
    private static final String TAG = "mi_sdk";
    public static boolean DEBUG = false;

    public static void d(String className, Object msg) {
        // DEBUG starts false, so every call returns here unless a caller turns it on first.
        if (!DEBUG) return;

        String text;
        if (msg == null) {
            text = "null";
        } else {
            Class<?> clz = msg.getClass();
            if (clz.isArray()) {
                // Arrays print each element on its own line after the bracketed class name; for
                // example {1,2} with name X gives "[ X ]  1", then "2".
                StringBuilder sb = new StringBuilder().append("[ ").append(className).append(" ]  ");
                int len = Array.getLength(msg);
                for (int i = 0; i < len; i++) {
                    if (i != 0) {
                        sb.append("\n");
                    }
                    Object obj = Array.get(msg, i);
                    sb.append(obj);
                }
                text = sb.toString();
            } else {
                // Exceptions print their stack trace to standard error and never reach Log.d.
                if (msg instanceof Exception) {
                    ((Exception) msg).printStackTrace();
                    return;
                }

                text = "[ " + className + " ]  " + msg;
            }
        }

        Log.d(TAG, text);
    }
}
