package com.gamesdk.baselibs.notch;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.WindowInsets;

/**
 * Small replacement for the notch library, which no registry serves: it logs whether the window
 * has a display cutout.
 */
public class NotchScreenManager {

    private static final NotchScreenManager instance = new NotchScreenManager();

    public static NotchScreenManager getInstance(Activity activity) {
        return instance;
    }

    public void initCheckNotchScreen(Activity activity) {
        boolean hasNotch = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            hasNotch = insets != null && insets.getDisplayCutout() != null;
        }
        Log.i("NotchScreenManager", "notch screen: " + hasNotch);
    }
}
