package com.dalrolor.dalrolor.newplugin;

import com.unity3d.player.UnityPlayer;

/**
 * Calls from Java into the game: each sends its result to one game object, with the Java
 * method's name as the method.
 */
public class PluginCallback {

    private static final String GAME_OBJECT = "PluginCallback";

    public static void GetBrightnessPermissionResult(String result) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "GetBrightnessPermissionResult", result);
    }

    public static void GetBatteryLevel(String level) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "GetBatteryLevel", level);
    }
}
