/*
 * Receives each lifecycle, result and permission callback from UnityActivity and passes it on to
 * the SqwanHelper singleton, with some calls also reaching GetUIHelper, BatteryReceiver and the
 * notch helpers. onCreate builds the main-looper message handler and then starts the helpers in a
 * fixed order: cutout mode, the debug flag, a version log, SqwanHelper.onCreate then init, the
 * notch check, and finally GetUIHelper. Request code 0 is also used for a screen-brightness flow.
 * Once write access is confirmed, UnityInterfaceImp.tempBrightness is written to the system
 * setting and the result is sent back through PluginCallback as "1" or "0".
 */
package com.dalrolor.dalrolor.unityactivity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.provider.Settings;

import com.gamesdk.baselibs.notch.NotchScreenManager;
import com.dalrolor.dalrolor.getuihelper.GetUIHelper;
import com.dalrolor.dalrolor.newplugin.PluginCallback;
import com.dalrolor.dalrolor.newplugin.UnityInterfaceImp;
import com.dalrolor.dalrolor.notchAdapt.ScreenAdaptation;
import com.dalrolor.dalrolor.sqwanhelper.SqwanHelper;
import com.dalrolor.dalrolor.util.BatteryReceiver;
import com.dalrolor.dalrolor.util.Logger;
import com.unity3d.player.UnityPlayer;

/**
 * Forwards the activity's lifecycle and result callbacks to the SDK helpers. SetUnityActivity must
 * run before onCreate, because onCreate and the SdkMessageHandler constructor both dereference
 * unityActivity.
 */
public class ActivityHandler
{
    /**
     * Set once through SetUnityActivity, which UnityActivity calls from its own constructor.
     * onCreate then reads it for the package manager, the SDK start-up and the notch check.
     */
    private UnityActivity unityActivity;
    public void SetUnityActivity(UnityActivity activity)
    {
        this.unityActivity = activity;
    }

    /**
     * Public; a new instance is created on every onCreate, replacing any earlier one.
     */
    public SdkMessageHandler sdkMsgHandler;

    public void onCreate(Bundle savedInstanceState) {
        Logger.d("ActivityHandler onCreate");
        sdkMsgHandler = new SdkMessageHandler();
        ScreenAdaptation.SetAndroidPCutoutMode();

        SqwanHelper.instance.setDebug(false);

        // A failed package lookup is only printed, so the SDK start-up below still runs, just
        // without the version log.
        try {
            PackageManager packageManager = unityActivity.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(unityActivity.getPackageName(), 0);
            SqwanHelper.instance.sendLog(packInfo.versionName);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // SqwanHelper receives the activity and saved state through onCreate before init is called
        // on it.
        SqwanHelper.instance.onCreate(unityActivity, savedInstanceState);
        SqwanHelper.instance.init();

        NotchScreenManager.getInstance(unityActivity).initCheckNotchScreen(unityActivity);

        GetUIHelper.instance.Initial();
    }

    public void onStart() {
        SqwanHelper.instance.onStart();
    }

    public void onRestart() {
        SqwanHelper.instance.onRestart();
    }

    public void onResume() {
        // The battery receiver is registered here and unregistered in onPause, so it is active
        // only while the activity is in the foreground.
        BatteryReceiver.RegistBattery();
        SqwanHelper.instance.onResume();
    }

    public void onPause() {
        BatteryReceiver.UnRegistBattery();
        SqwanHelper.instance.onPause();
    }

    public void onBackPressed() {
    }

    public void onStop() {
        SqwanHelper.instance.onStop();
    }

    public void onDestroy() {
        SqwanHelper.instance.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // The SDK sees every result first, including request code 0, before the brightness branch
        // below runs.
        SqwanHelper.instance.onActivityResult(requestCode, resultCode, intent);

        // Request code 0: returning from the write-settings screen, apply the pending brightness
        if (requestCode == 0) {
            // Settings.System.canWrite exists only from API 23. On older devices nothing is
            // written and no result is sent to PluginCallback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(UnityPlayer.currentActivity)) {
                    Logger.d("writeSetting权限设置成功");
                    ContentResolver contentResolver = UnityPlayer.currentActivity.getContentResolver();
                    String key = Settings.System.SCREEN_BRIGHTNESS;
                    Uri uri = Settings.System.getUriFor(key);
                    // Writes the brightness stored earlier in UnityInterfaceImp.tempBrightness.
                    // notifyChange then tells observers of that settings URI that the value
                    // changed.
                    Settings.System.putInt(contentResolver, key, UnityInterfaceImp.tempBrightness);
                    contentResolver.notifyChange(uri, null);
                    PluginCallback.GetBrightnessPermissionResult("1");
                }
            }
        }
    }

    public void onNewIntent(Intent intent) {
        SqwanHelper.instance.onNewIntent(intent);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantresults)
    {
        // Both helpers receive every permission result before request code 0 is checked here.
        GetUIHelper.instance.onRequestPermissionsResult(requestCode, permissions, grantresults);
        SqwanHelper.instance.onRequestPermissionsResult(requestCode,permissions, grantresults);
        if (requestCode == 0) {
            // The grant branch needs exactly one result, and that result must be
            // PERMISSION_GRANTED. An empty array, several results or a denial all report "0".
            if (grantresults.length == 1 && grantresults[0] == PackageManager.PERMISSION_GRANTED) {
                ContentResolver contentResolver = UnityPlayer.currentActivity.getContentResolver();
                String key = Settings.System.SCREEN_BRIGHTNESS;
                Uri uri = Settings.System.getUriFor(key);
                Settings.System.putInt(contentResolver, key, UnityInterfaceImp.tempBrightness);
                contentResolver.notifyChange(uri, null);
                PluginCallback.GetBrightnessPermissionResult("1");
                Logger.d("写入设置权限获取成功");
            }
            else
            {
                PluginCallback.GetBrightnessPermissionResult("0");
                Logger.d("写入设置权限获取失败");
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        SqwanHelper.instance.onConfigurationChanged(newConfig);
    }
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {

    }

    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState)
    {

    }
    /**
     * Inner class bound to the enclosing ActivityHandler. Its looper is the activity's main
     * looper, so handleMessage runs on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    public class SdkMessageHandler extends Handler {


        public SdkMessageHandler() {
            super(unityActivity.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }

        }
    }
}
