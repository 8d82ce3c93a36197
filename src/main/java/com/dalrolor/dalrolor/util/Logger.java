package com.dalrolor.dalrolor.util;

import android.util.Log;

/**
 * Writes the app's debug lines to the Android log under one tag.
 */
public class Logger {

    private static final String TAG = "dalrolor";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
