/*
 * Each static method writes its name and arguments as one info line under the tag "SqwanSdk"
 * through log; nothing is stored, so calls can come in any order.
 */
package com.sqwan.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the game publisher's sign-in and payment SDK, which is not rebuilt here: each call
 * only logs what it received.
 */
public class SqwanSdk {

    private static void log(String call) {
        Log.i("SqwanSdk", call);
    }

    public static void setDebug(boolean debug) { log("setDebug " + debug); }

    public static void sendLog(String message) { log("sendLog " + message); }

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        log("onCreate " + activity.getLocalClassName() + " " + savedInstanceState);
    }

    public static void init(Activity activity) { log("init " + activity.getLocalClassName()); }

    public static void onStart() { log("onStart"); }

    public static void onRestart() { log("onRestart"); }

    public static void onResume() { log("onResume"); }

    public static void onPause() { log("onPause"); }

    public static void onStop() { log("onStop"); }

    public static void onDestroy() { log("onDestroy"); }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public static void onNewIntent(Intent intent) { log("onNewIntent " + intent); }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        log("onConfigurationChanged " + newConfig.orientation);
    }
}
