/*
 * Turns each battery broadcast's level and scale into a whole percentage and sends it through
 * PluginCallback.GetBatteryLevel. RegistBattery and UnRegistBattery share the static receiver, so
 * they must be called in pairs.
 */
package com.dalrolor.dalrolor.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.dalrolor.dalrolor.newplugin.PluginCallback;
import com.unity3d.player.UnityPlayer;

/**
 * Sends the battery percentage to the game on each battery broadcast, while registered.
 */
public class BatteryReceiver extends BroadcastReceiver {

    private static BatteryReceiver receiver;

    /**
     * Each call registers a new receiver and overwrites the field, so UnRegistBattery can remove
     * only the latest one.
     */
    public static void RegistBattery() {
        receiver = new BatteryReceiver();
        UnityPlayer.currentActivity.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static void UnRegistBattery() {
        if (receiver != null) {
            UnityPlayer.currentActivity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Integer division truncates. For example, level 30 on scale 200 gives 3000 / 200 = 15. A
        // missing level counts as 0 and a missing scale as 100.
        PluginCallback.GetBatteryLevel(String.valueOf(level * 100 / scale));
    }
}
