/*
 * Unity player activity subclass that hands its lifecycle to a single ActivityHandler created in
 * the constructor. Each override calls the Unity superclass first and then the handler, except
 * onBackPressed, which calls only the handler. Before Unity's own onCreate, it sets the hidden-API
 * warning flag through reflection and prepares native libraries using the app's files directory.
 * onConfigurationChanged logs screen metrics before forwarding the change, and ShowWebDialog opens
 * WebViewActivity.
 */
package com.dalrolor.dalrolor.unityactivity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.dalrolor.dalrolor.newplugin.UnityInterfaceImp;
import com.dalrolor.dalrolor.util.Boostrap;
import com.dalrolor.dalrolor.util.Logger;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class UnityActivity extends UnityPlayerActivity {

    private ActivityHandler handler;

    /**
     * The handler is built here and given this activity at once, so it is ready before onCreate or
     * any other callback reaches it.
     */
    public UnityActivity() {
        super();
        handler = new ActivityHandler();
        handler.SetUnityActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both steps run before super.onCreate, which is where UnityPlayerActivity creates its
        // UnityPlayer, so they take effect before the player starts.
        closeAndroidPDialog();
        Boostrap.InitNativeLibBeforeUnityPlay(this.getApplication().getApplicationContext().getFilesDir().getPath());

        super.onCreate(savedInstanceState);
        // The handler runs after super.onCreate, so the Unity player already exists when the SDK
        // helpers start.
        handler.onCreate(savedInstanceState);

        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
    }

    // Suppresses the Android P hidden-API warning dialog via reflection
    private void closeAndroidPDialog() {
        // The first block only looks up a hidden constructor and makes it accessible. A failure in
        // either block is printed, and start-up goes on.
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            // Setting this ActivityThread field to true on the current thread object marks the
            // warning as already shown.
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        handler.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        handler.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.onPause();
    }

    /**
     * Does not call super, so the back key does not finish the activity, and the handler's method
     * is empty.
     */
    @Override
    public void onBackPressed() {
        handler.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        handler.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handler.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        handler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // These screen values come from UnityInterfaceImp and are logged beside the new
        // configuration's orientation and dp sizes.
        int screenHeight = UnityInterfaceImp.instance.GetScreenHeight();
        int screenWidth = UnityInterfaceImp.instance.GetScreenWidth();
        boolean isFold = UnityInterfaceImp.instance.IsFoldDisplay();

        String strConfig = "Unity newConfig.orientation:" + newConfig.orientation
                + ", newConfig.screenHeightDp:" + newConfig.screenHeightDp
                + ", newConfig.screenWidthDp:" + newConfig.screenWidthDp;

        strConfig += ", screenHeight:" + screenHeight
                + ", screenWidth:" + screenWidth
                + ", IsFoldDisplay:" + isFold;

        WindowManager windowManager = (WindowManager) UnityPlayer.currentActivity.getSystemService(Context.WINDOW_SERVICE);
        // The "----config" line is logged before the real size is appended. The final "config"
        // line is logged even when no WindowManager is found.
        if (windowManager != null) {
            Log.i("----config", strConfig);
            Display display = windowManager.getDefaultDisplay();

            Point outPoint = new Point();
            // getRealSize gives the full display size in pixels without subtracting system
            // decorations.
            display.getRealSize(outPoint);

            strConfig += ", sizeX:" + outPoint.x
                    + ", sizeY:" + outPoint.y;
        }

        Log.i("config", strConfig);
        // The change reaches the handler, and so SqwanHelper, only after both log lines have been
        // written.
        handler.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        handler.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        handler.onRestoreInstanceState(savedInstanceState);
    }



    /**
     * The URL is handed over through the static WebViewActivity.url rather than an intent extra.
     * It is set before startActivity, and a later call replaces it.
     */
    public void ShowWebDialog(String url) {
        Logger.d("ShowWebDialog");
        Intent intent = new Intent(this, WebViewActivity.class);
        WebViewActivity.url = url;
        startActivity(intent);
    }
}
