/*
 * Stand-in for the JavaScript game engine's native runtime, which can't be had here. It runs no
 * game: it checks the device's OpenGL ES version, keeps the game URL, gives a root layout, and
 * keeps the interfaces registered and the messages sent, so that a test or the start example can
 * play the game's side with deliver() and sent().
 */
package org.egret.egretnativeandroid;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {
    /** The runtime's settings; the stand-in only keeps them. */
    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public int loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
    }

    public final Config config = new Config();
    /** The game URL given to initialize, null before it. */
    public String url;
    public boolean paused;

    private final Context context;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private final Map<String, List<String>> sent = new HashMap<>();
    private FrameLayout rootLayout;

    public EgretNativeAndroid(Context context) {
        this.context = context;
    }

    /** True when the device reports OpenGL ES 2.0 or more. */
    public boolean checkGlEsVersion() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    /** False when there is no game URL to load. */
    public boolean initialize(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        this.url = url;
        rootLayout = new FrameLayout(context);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    /** A message from the native side to the game. */
    public void callExternalInterface(String name, String message) {
        sent(name).add(message);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** The game's side: hands a message to the interface registered under name. */
    public void deliver(String name, String message) {
        interfaces.get(name).callback(message);
    }

    /** The game's side: the messages sent to it on interface name, oldest first. */
    public List<String> sent(String name) {
        return sent.computeIfAbsent(name, k -> new ArrayList<>());
    }
}
