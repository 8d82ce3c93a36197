/*
 * Forwards the activity's lifecycle callbacks and results, one to one, to SqwanSdk's static
 * methods through one shared instance. onCreate must come before init, because init passes the
 * activity stored there; called earlier, init hands SqwanSdk null. At startup the test expects
 * setDebug, sendLog, onCreate and init in that order.
 */
package com.dalrolor.dalrolor.sqwanhelper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.sqwan.sdk.SqwanSdk;

/**
 * Bridge to the game publisher's SDK (account login and payment). init uses the activity that
 * onCreate kept.
 */
public class SqwanHelper {

    public static SqwanHelper instance = new SqwanHelper();

    /**
     * Set only by onCreate and read only by init.
     */
    private Activity activity;

    public void setDebug(boolean debug) {
        SqwanSdk.setDebug(debug);
    }

    public void sendLog(String message) {
        SqwanSdk.sendLog(message);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        SqwanSdk.onCreate(activity, savedInstanceState);
    }

    public void init() {
        SqwanSdk.init(activity);
    }

    public void onStart() {
        SqwanSdk.onStart();
    }

    public void onRestart() {
        SqwanSdk.onRestart();
    }

    public void onResume() {
        SqwanSdk.onResume();
    }

    public void onPause() {
        SqwanSdk.onPause();
    }

    public void onStop() {
        SqwanSdk.onStop();
    }

    public void onDestroy() {
        SqwanSdk.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        SqwanSdk.onActivityResult(requestCode, resultCode, intent);
    }

    public void onNewIntent(Intent intent) {
        SqwanSdk.onNewIntent(intent);
    }

    /**
     * Passes on every permission result whatever its request code; the test checks this with code
     * 7, which no helper uses.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SqwanSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        SqwanSdk.onConfigurationChanged(newConfig);
    }
}
