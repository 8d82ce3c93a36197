/*
 * Answers the game's questions about the screen and sets the system screen brightness. Every
 * method reads UnityPlayer.currentActivity when called, so that field must be set before any call
 * or it throws NullPointerException. SetBrightness writes at once when settings may be written;
 * otherwise it keeps the value and opens the system screen that grants the right.
 */
package com.dalrolor.dalrolor.newplugin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;

/**
 * Calls that the game makes into Java.
 */
public class UnityInterfaceImp {

    public static UnityInterfaceImp instance = new UnityInterfaceImp();

    /**
     * Written on every SetBrightness call, even when the value is applied at once, so it holds the
     * last brightness asked for.
     */
    public static int tempBrightness;

    public int GetScreenHeight() {
        return UnityPlayer.currentActivity.getResources().getDisplayMetrics().heightPixels;
    }

    public int GetScreenWidth() {
        return UnityPlayer.currentActivity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * True only from API 30 with a hinge-angle sensor; the test sets that feature to get
     * IsFoldDisplay:true in the configuration log.
     */
    public boolean IsFoldDisplay() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && UnityPlayer.currentActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }

    /**
     * Without the right to write settings, asks for it with request code 0; ActivityHandler then
     * applies tempBrightness.
     */
    public void SetBrightness(int brightness) {
        tempBrightness = brightness;
        Activity activity = UnityPlayer.currentActivity;
        // Request code 0 here is the code the push helper avoids for its own permission request.
        if (!Settings.System.canWrite(activity)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, 0);
        } else {
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        }
    }
}
