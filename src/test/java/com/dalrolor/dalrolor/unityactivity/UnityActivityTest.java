/*
 * Starts UnityActivity under Robolectric from the launcher intent before each test. Each test
 * drives it through the controller or through direct callbacks. Most results are checked by
 * matching log lines in order, since the SDK classes report their calls as log lines under their
 * own tags. App-op mode, granted permissions and system features are set per test through
 * Robolectric shadows.
 */
package com.dalrolor.dalrolor.unityactivity;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.dalrolor.dalrolor.getuihelper.GetUIHelper;
import com.dalrolor.dalrolor.newplugin.UnityInterfaceImp;
import com.unity3d.player.UnityPlayer;

import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityActivityTest {

    private ActivityController<UnityActivity> controller;
    private UnityActivity activity;

    /**
     * Resolving the launcher intent proves the manifest makes UnityActivity the launch entry.
     * setup() then runs create, start, postCreate and resume, so every test begins with a resumed
     * activity.
     */
    @Before
    public void launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(UnityActivity.class.getName(), launcher.getComponent().getClassName());
        controller = Robolectric.buildActivity(UnityActivity.class, launcher).setup();
        activity = controller.get();
    }

    /**
     * Joins every message under the tag, each ending in a newline, so an empty string means
     * nothing was logged.
     */
    private static String logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg + "\n").collect(Collectors.joining());
    }

    /**
     * Each step must occur as a substring after the end of the previous match; any text may lie
     * between them. For example, "a b c" passes for steps "a","c" but fails for "c","a", because
     * "a" is searched for only after index 5.
     */
    private static void assertInOrder(String lines, String... steps) {
        int at = 0;
        for (String step : steps) {
            at = lines.indexOf(step, at);
            assertTrue(step + " not in order in\n" + lines, at >= 0);
            at += step.length();
        }
    }

    /**
     * Gives -1 when the setting was never written, so an unwritten value never equals the
     * brightness under test.
     */
    private int brightness() {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    /**
     * The tests switch this app-op between errored and allowed to decide whether SetBrightness may
     * write settings.
     */
    private void setWriteSettings(int mode) {
        activity.getSystemService(AppOpsManager.class)
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), mode);
    }

    @Test
    public void start() {
        // Tag and message are joined because the expected order runs across several tags.
        String lines = ShadowLog.getLogs().stream().map(item -> item.tag + ": " + item.msg + "\n").collect(Collectors.joining());
        // The SDK's onCreate line ends in null because a first launch has no saved bundle.
        assertInOrder(lines, "Boostrap: InitNativeLibBeforeUnityPlay " + activity.getFilesDir().getPath(),
                "dalrolor: ActivityHandler onCreate", "SqwanSdk: setDebug false", "SqwanSdk: sendLog 1.0",
                "SqwanSdk: onCreate unityactivity.UnityActivity null", "SqwanSdk: init unityactivity.UnityActivity",
                "NotchScreenManager: notch screen: false");
        // The helpers reach the activity through this static field, so it must be this activity.
        assertSame(activity, UnityPlayer.currentActivity);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
    }

    @Test
    public void lifecycleReachesThePublisherSdk() {
        Intent result = new Intent("result");
        Intent fresh = new Intent("fresh");
        // setup() already resumed once, so the expected log starts with that onResume. restart()
        // gives onRestart and then onStart before the next onResume.
        controller.pause().stop().restart().resume();
        activity.onActivityResult(5, -1, result);
        controller.newIntent(fresh);
        // Code 7 belongs to neither the push nor the brightness request, yet it still reaches the
        // SDK; the [-1] is PERMISSION_DENIED printed by Arrays.toString.
        activity.onRequestPermissionsResult(7, new String[]{"p"}, new int[]{PERMISSION_DENIED});
        controller.pause().stop().destroy();
        assertInOrder(logs("SqwanSdk"), "onResume", "onPause", "onStop", "onRestart", "onStart", "onResume",
                "onActivityResult 5 -1 " + result, "onNewIntent " + fresh, "onRequestPermissionsResult 7 [p] [-1]",
                "onPause", "onStop", "onDestroy");
    }

    @Test
    public void pushStartsOnceItsOwnPermissionRequestIsAnswered() {
        // The notification request was already made during setup, and its code must differ from 0,
        // which the brightness flow uses.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{POST_NOTIFICATIONS}, request.requestedPermissions);
        assertNotEquals(0, request.requestCode);
        // An answer under code 0 must not start push, while the notification code starts it even
        // when denied, so push depends on the code and not on grantResults.
        activity.onRequestPermissionsResult(0, new String[]{"p"}, new int[]{PERMISSION_GRANTED});
        assertEquals("", logs("PushSdk"));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_DENIED});
        String started = "initialize com.dalrolor.dalrolor\n";
        assertEquals(started, logs("PushSdk"));

        // With the permission already granted, push starts at once.
        shadowOf(activity.getApplication()).grantPermissions(POST_NOTIFICATIONS);
        // Now that the permission is granted, no request is made and push starts again at once,
        // giving a second log line.
        GetUIHelper.instance.Initial();
        assertEquals(started + started, logs("PushSdk"));
    }

    @Test
    public void brightnessWaitsForTheWriteSettingsScreen() {
        // With writes refused, SetBrightness opens the write-settings screen for this package
        // under code 0 and leaves the brightness unchanged.
        setWriteSettings(AppOpsManager.MODE_ERRORED);
        UnityInterfaceImp.instance.SetBrightness(120);
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, screen.intent.getAction());
        assertEquals("package:com.dalrolor.dalrolor", screen.intent.getDataString());
        assertEquals(0, screen.requestCode);
        assertNotEquals(120, brightness());

        setWriteSettings(AppOpsManager.MODE_ALLOWED);
        // Even with result code 0 and no data, returning from the screen after the right is given
        // writes the stored 120 and reports 1 to the game.
        shadowOf(activity).receiveResult(screen.intent, 0, null);
        assertEquals(120, brightness());
        assertEquals("PluginCallback.GetBrightnessPermissionResult(1)\n", logs("Unity"));

        // With the right already given, the brightness is written at once.
        UnityInterfaceImp.instance.SetBrightness(30);
        assertEquals(30, brightness());
    }

    @Test
    public void brightnessFollowsTheAnswerToRequestCodeZero() {
        setWriteSettings(AppOpsManager.MODE_ERRORED);
        UnityInterfaceImp.instance.SetBrightness(80);
        String[] permissions = {"p"};
        // An empty grantResults and a denial under code 0 each report 0 without writing; the grant
        // then writes the stored 80 and reports 1, matching the three expected messages.
        activity.onRequestPermissionsResult(0, permissions, new int[0]);
        activity.onRequestPermissionsResult(0, permissions, new int[]{PERMISSION_DENIED});
        assertNotEquals(80, brightness());
        activity.onRequestPermissionsResult(0, permissions, new int[]{PERMISSION_GRANTED});
        assertEquals(80, brightness());
        assertEquals("PluginCallback.GetBrightnessPermissionResult(0)\nPluginCallback.GetBrightnessPermissionResult(0)\n"
                + "PluginCallback.GetBrightnessPermissionResult(1)\n", logs("Unity"));
    }

    @Test
    public void rotationLogsTheConfigurationAndReachesTheSdk() {
        // The hinge feature makes IsFoldDisplay true; the +land qualifier gives orientation 2,
        // which is ORIENTATION_LANDSCAPE.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE, true);
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertTrue(metrics.widthPixels > metrics.heightPixels);
        String config = logs("config");
        assertTrue(config, config.startsWith("Unity newConfig.orientation:2, ") && config.contains(", screenHeight:"
                + metrics.heightPixels + ", screenWidth:" + metrics.widthPixels + ", IsFoldDisplay:true, sizeX:"));
        assertTrue(logs("SqwanSdk").contains("onConfigurationChanged 2"));
    }

    @Test
    public void batteryReachesTheGameOnlyWhileResumed() {
        // Level 30 on scale 200 is 15 percent.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 200);
        activity.sendBroadcast(battery);
        // idle() runs the queued broadcast delivery on the main looper before the next step.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause();
        activity.sendBroadcast(battery);
        shadowOf(Looper.getMainLooper()).idle();
        // Only one message is expected from two broadcasts, so the one sent after pause must not
        // reach the game.
        assertEquals("PluginCallback.GetBatteryLevel(15)\n", logs("Unity"));
    }

    /**
     * Returns the WebView that WebViewActivity sets as its content, the first child of
     * android.R.id.content.
     */
    private WebView openWebDialog(String address) {
        activity.ShowWebDialog(address);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records started activities but does not launch them, so WebViewActivity is
        // built from the recorded intent so that its onCreate runs.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        return (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void showWebDialogLoadsEachAddress() {
        WebView first = openWebDialog("https://a.example/");
        assertEquals("https://a.example/", shadowOf(first).getLastLoadedUrl());
        assertNotNull(first.getWebViewClient());
        // A second dialog must load the new address and not the one left in the static url field.
        assertEquals("https://b.example/", shadowOf(openWebDialog("https://b.example/")).getLastLoadedUrl());
    }
}
