package com.dalrolor.dalrolor.getuihelper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.getui.push.PushSdk;
import com.unity3d.player.UnityPlayer;

/**
 * Starts push. From Android 13 it first asks for the notification permission, with a request code
 * of its own: every helper sees every result, and 0 is the brightness request's.
 */
public class GetUIHelper {

    public static GetUIHelper instance = new GetUIHelper();

    private static final int NOTIFICATION_REQUEST_CODE = 1001;

    public void Initial() {
        Activity activity = UnityPlayer.currentActivity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, NOTIFICATION_REQUEST_CODE);
        } else {
            PushSdk.initialize(activity.getApplicationContext());
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == NOTIFICATION_REQUEST_CODE) {
            PushSdk.initialize(UnityPlayer.currentActivity.getApplicationContext());
        }
    }
}
