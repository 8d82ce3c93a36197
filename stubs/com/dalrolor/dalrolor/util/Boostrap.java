package com.dalrolor.dalrolor.util;

import android.util.Log;

/**
 * Stand-in for the Java face of the native bootstrap library (it hands the app's files directory
 * to the native libraries before Unity loads them), which can't be had here: it logs the path.
 */
public class Boostrap {

    public static void InitNativeLibBeforeUnityPlay(String path) {
        Log.i("Boostrap", "InitNativeLibBeforeUnityPlay " + path);
    }
}
