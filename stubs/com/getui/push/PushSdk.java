package com.getui.push;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the push-notification SDK, a server-backed service that is not rebuilt here: it
 * only logs that push was started.
 */
public class PushSdk {

    public static void initialize(Context context) {
        Log.i("PushSdk", "initialize " + context.getPackageName());
    }
}
