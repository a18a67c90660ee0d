/*
 * Replays a file of game messages against a live MainActivity and prints the traffic in order.
 * Setup matches MainActivityTest's launchAndInit: ES 2.0 on the shadow ActivityManager, a full
 * setup, and all three permissions granted. Each message is delivered on callNative and the main
 * looper is idled, then only the replies added since that message are printed. Log output goes to
 * standard out as it happens, so it interleaves with the printed messages.
 */
package com.quadavo.mxxy.lqhyzf;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The start example, left out of the default test run: launches MainActivity under Robolectric as
 * Android would, answers the permission request as granted, then plays the game's side. Each line
 * of the file named by -Dmessages is sent on callNative; every callJS reply and the app's log
 * lines are printed. Run: mvn -q test -Dtest=PlayGame -Dmessages=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {
    @Test
    public void play() throws Exception {
        // Robolectric then writes every Log call to standard out immediately, not only into its
        // buffer.
        ShadowLog.stream = System.out;
        ConfigurationInfo gl = new ConfigurationInfo();
        // ES 2.0; a lower value sends the activity down its toast-and-stop path.
        gl.reqGlEsVersion = 0x20000;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] permissions = {Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SYSTEM_ALERT_WINDOW};
        int granted = PackageManager.PERMISSION_GRANTED;
        // All granted, so channel init finishes before the first line is sent.
        activity.onRequestPermissionsResult(1, permissions, new int[]{granted, granted, granted});

        EgretNativeAndroid engine = ReflectionHelpers.getField(activity, "nativeAndroid");
        // Fetched once: the loop relies on this list growing as the engine sends more.
        List<String> replies = engine.sent("callJS");
        // Without -Dmessages the property is null and Paths.get throws NullPointerException before
        // anything is sent.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("messages")))) {
            // isBlank also skips whitespace-only lines.
            if (line.isBlank()) {
                continue;
            }
            // Marks where this message's replies begin. E.g. with 2 replies before and 3 after,
            // only the third is printed.
            int seen = replies.size();
            System.out.println("callNative -> " + line);
            engine.deliver("callNative", line);
            // Runs work the activity posted, so its replies exist before they are printed.
            shadowOf(Looper.getMainLooper()).idle();
            for (String reply : replies.subList(seen, replies.size())) {
                System.out.println("callJS <- " + reply);
            }
        }
    }
}
