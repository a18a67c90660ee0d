/*
 * Robolectric tests that drive MainActivity from outside, through the fake engine object it holds.
 * launch sets the device's OpenGL ES version on the shadow ActivityManager and builds the activity
 * through setup. It then pulls the private nativeAndroid field so tests can deliver callNative
 * messages and read callJS replies. send idles the main looper after each delivery, so replies and
 * dialog changes posted to it are visible before asserting. The channel classes User and Platform
 * are singletons, which lets tests inspect or replace their state directly.
 */
package com.quadavo.mxxy.lqhyzf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.chaofanyouxixiaomi.Platform;
import com.chaofanyouxixiaomi.User;
import com.chaofanyouxixiaomi.notifier.ExitNotifier;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * launchAndInit answers with one result per entry, and the first test compares the requested
     * count with this length, so order and size matter.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SYSTEM_ALERT_WINDOW};
    /**
     * Left open after rechargeType: tests append the value and closing brace, e.g. PAY + "1}".
     * With amount 648 and exchange 10, the pay test expects the reply message to read "648 ... for
     * 64".
     */
    private static final String PAY = "{\"type\":\"SDKPay\",\"serverId\":\"1\",\"serverName\":\"s1\","
            + "\"roleName\":\"hero\",\"roleId\":\"r1\",\"roleLevel\":\"10\",\"vip\":\"0\",\"coinNum\":\"5\","
            + "\"amount\":648,\"exchange\":10,\"productId\":\"p1\",\"productName\":\"gems\","
            + "\"gameOrderId\":\"o1\",\"appExtInfo\":\"ext\",\"body\":\"desc\",\"rechargeType\":";
    /**
     * Also left open, here after typeId. The role test appends 2 for a newly created role and 1
     * for an update.
     */
    private static final String ROLE = "{\"type\":\"SDKUploadRoleInfo\",\"roleId\":\"r1\",\"roleName\":\"hero\","
            + "\"roleLevel\":\"1\",\"serverId\":\"1\",\"serverName\":\"s1\",\"balance\":\"0\",\"vip\":\"0\","
            + "\"partyId\":\"\",\"partyName\":\"\",\"createTime\":\"0\",\"fc\":\"100\",\"typeId\":";

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private EgretNativeAndroid engine;

    /**
     * reqGlEsVersion keeps the major version in the high 16 bits: 0x20000 is ES 2.0 and 0x10000 is
     * ES 1.0. It must be set before setup, because the launch-failure test shows the check happens
     * during creation.
     */
    private void launch(int glEsVersion) {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = glEsVersion;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Looked up by field name, so renaming the activity's field breaks every test.
        engine = ReflectionHelpers.getField(activity, "nativeAndroid");
    }

    /** Launches on an OpenGL ES 2.0 device and answers the permission request. */
    private void launchAndInit(int grant) {
        launch(0x20000);
        // Request code 1 with the same grant for all three permissions. Any answer, even a denial,
        // starts channel init.
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{grant, grant, grant});
    }

    private void send(String message) {
        // Without the idle, work the activity posts to the main looper would not have run and
        // replies would still be missing.
        engine.deliver("callNative", message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> replies() {
        return engine.sent("callJS");
    }

    private JSONObject lastReply() throws Exception {
        List<String> replies = replies();
        // Throws IndexOutOfBoundsException when nothing has been sent on callJS yet.
        return new JSONObject(replies.get(replies.size() - 1));
    }

    private boolean logged(String tag, String text) {
        // Matches by substring, so a log line only needs to contain the text.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    private void click(AlertDialog dialog, int which) {
        // getButton needs the dialog to be shown. The idle lets the click's posted work run.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String dots(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.txt_loading)).getText().toString();
    }

    @Test
    public void launchConfiguresEngineAsksPermissionsAndCyclesLoadingDots() {
        launch(0x20000);

        assertEquals("http://localhost/index.html", engine.url);
        assertTrue(engine.config.immersiveMode);
        assertSame(engine.getRootFrameLayout(), shadowOf(activity).getContentView());
        assertTrue(logged("DevSdk", "DevSdk.onCreate"));
        assertEquals(PERMISSIONS.length, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        // Before the permission answer the dev SDK is created but SDKInit is not logged.
        assertFalse(logged("DevSdk", "SDKInit"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressLoadingDialog && dialog.isShowing());
        // Three samples 400 ms apart must see all three strings and then return to the first. This
        // pins a three-step cycle advancing once per 400 ms tick.
        Set<String> cycle = new HashSet<>();
        String first = dots(dialog);
        for (int i = 0; i < 3; i++) {
            cycle.add(dots(dialog));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        assertEquals(new HashSet<>(Arrays.asList(".", "..", "...")), cycle);
        assertEquals(first, dots(dialog));
    }

    @Test
    public void launchWithPermissionsGrantedInitsSdkAtOnce() {
        // With all three already granted no request is made, and channel init runs during launch
        // itself.
        shadowOf(app).grantPermissions(PERMISSIONS);
        launch(0x20000);

        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(logged("ChannelSdk", "init"));
    }

    @Test
    public void launchFailuresToastAndKeepRunning() {
        // With ES 1.0 the activity only toasts, and it is torn down before the second launch.
        launch(0x10000);
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();

        // Without the game-URL meta-data, native init fails: a toast, and no content view is ever
        // set.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove(MainActivity.DEV_NATIVE_GAME_URL);
        launch(0x20000);
        assertEquals("Initialize native failed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getContentView());
        controller.pause().stop().destroy();
    }

    @Test
    public void permissionAnswerStartsSdkInitEvenWhenDenied() throws Exception {
        launch(0x20000);
        send("{\"type\":\"SDKLogin\"}");
        // Before the permission answer the channel SDK has no login notifier path yet, so SDKLogin
        // gets no reply.
        assertTrue(replies().isEmpty());

        // One denial out of three still starts init. The logged app id comes from the manifest.
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        assertTrue(logged("ChannelSdk", "init YOUR_QK_APP_ID"));

        send("{\"type\":\"SDKLogin\"}");
        JSONObject login = lastReply();
        assertEquals("SDKLogin", login.getString("type"));
        assertEquals(0, login.getInt("code"));
        // The reply repeats the same id under both HYUid and userId.
        assertEquals(login.getString("HYUid"), login.getString("userId"));
        assertFalse(login.getString("userId").isEmpty());
        assertFalse(login.getString("token").isEmpty());
    }

    @Test
    public void closeNativeLoadingViewDismissesDialogAndStopsDots() {
        launch(0x20000);
        Dialog dialog = ShadowDialog.getLatestDialog();

        send("{\"type\":\"closeNativeLoadingView\"}");
        assertFalse(dialog.isShowing());
        // The message already queued runs once more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The dots are sampled after the already-queued tick. Two more seconds must leave them
        // unchanged, proving the cycle stopped.
        String shown = dots(dialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown, dots(dialog));
        assertTrue(replies().isEmpty());
    }

    @Test
    public void sdkInfoRepliesOnceWithDeviceAndManifestValues() throws Exception {
        launch(0x20000);
        send("{\"type\":\"SDKInfo\"}");

        // Exactly one reply, so SDKInfo is answered once per request.
        assertEquals(1, replies().size());
        JSONObject info = lastReply();
        assertEquals("SDKInfo", info.getString("type"));
        assertEquals(0, info.getInt("code"));
        assertEquals("android", info.getString("SYSTEM_TYPE"));
        assertEquals(app.getString(R.string.app_name), info.getString("APP_NAME"));
        assertEquals("1.0", info.getString("APP_VERSION"));
        assertEquals(app.getPackageName(), info.getString("PACKAGE_NAME"));
        // Both values are manifest meta-data. "false" is stored as a boolean and comes back as
        // text through PlatformUtil.
        assertEquals("dev_app_id", info.getString("DEV_APP_ID"));
        assertEquals("false", info.getString("DEV_HIDE_GAME_VER"));
        // READ_PHONE_STATE is not granted here: empty, not a crash.
        assertEquals("", info.getString("DEVICE_ID"));
        // Memory needs no permission, unlike DEVICE_ID, so it is never empty here.
        assertNotEquals("", info.getString("TOTAL_MEM"));
    }

    @Test
    public void logoutRepliesSdkLogoff() throws Exception {
        launchAndInit(PackageManager.PERMISSION_GRANTED);
        send("{\"type\":\"SDKLogout\"}");

        // The logout reply's type is SDKLogoff, not the message name.
        assertEquals("SDKLogoff", lastReply().getString("type"));
        assertEquals(0, lastReply().getInt("code"));
    }

    @Test
    public void payBuildsOrderFromMessageAndRepliesUnpaid() throws Exception {
        launchAndInit(PackageManager.PERMISSION_GRANTED);

        send(PAY + "1}");
        JSONObject pay = lastReply();
        assertEquals("SDKPay", pay.getString("type"));
        // Code 1 because the shown Payment class reports every order through onFailed.
        assertEquals(1, pay.getInt("code"));
        // rechargeType 1 names the goods 元宝, while 9 uses productName ("gems").
        assertTrue(pay.getString("message"), pay.getString("message").contains("648 元宝 for 64 "));

        send(PAY + "9}");
        assertTrue(lastReply().getString("message").contains("648 gems for 64 "));

        // An order without coinNum is still answered, bringing the reply count to three.
        send(PAY.replace("\"coinNum\":\"5\",", "") + "1}");
        assertEquals(3, replies().size());
    }

    @Test
    public void roleUploadHandsRoleOnAndMarksTypeId2AsNew() {
        launch(0x20000);

        // No permission answer is needed: the role reaches User as soon as the message arrives.
        send(ROLE + "2}");
        assertEquals("r1", User.getInstance().getGameRoleInfo().getGameRoleID());
        assertTrue(User.getInstance().isNewRole());

        send(ROLE + "1}");
        assertFalse(User.getInstance().isNewRole());
    }

    @Test
    public void exitDialogFromMessageAndBackKey() {
        launchAndInit(PackageManager.PERMISSION_GRANTED);
        boolean[] exited = {false};
        // Replaces the notifier the activity set, so the channel's exit success lands in this flag
        // instead.
        Platform.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                exited[0] = true;
            }

            @Override
            public void onFailed(String message, String trace) {
            }
        });

        send("{\"type\":\"SDKExitGameDlg\"}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
        // The positive button only closes the dialog; the game keeps running.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        assertFalse(exited[0]);

        // The back key is consumed (true) and opens the same exit dialog.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button confirms, reaching the channel's exit and the notifier.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(exited[0]);

        exited[0] = false;
        send("{\"type\":\"SDKResetGameDlg\"}");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("重启游戏", shadowOf(dialog).getTitle().toString());
        // The reset dialog's negative button also goes through the channel's exit.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(exited[0]);
    }

    @Test
    public void mobileAndCommonMessagesAreOnlyLogged() {
        launchAndInit(PackageManager.PERMISSION_GRANTED);
        // These four types are logged by the dev SDK under their own names and never answered.
        for (String type : new String[]{"SDKCheckMobile", "SDKMobileCode", "SDKBindMobile", "SDKCommonHandle"}) {
            send("{\"type\":\"" + type + "\",\"phone\":\"123\"}");
            assertTrue(type, logged("DevSdk", type));
        }
        assertTrue(replies().isEmpty());
    }

    @Test
    public void engineStateAndErrorAreLogged() {
        launch(0x20000);
        // Engine events come in under "@onState" and "@onError". Running maps to
        // stateEngineRunning, and error "load" maps to errorIndexLoadFailed.
        engine.deliver("@onState", "{\"state\":\"running\"}");
        engine.deliver("@onError", "{\"error\":\"load\"}");
        engine.deliver("@onState", "broken");
        engine.deliver("@onError", "{}");

        assertTrue(logged("MainActivity", "stateEngineRunning"));
        assertTrue(logged("MainActivity", "errorIndexLoadFailed"));
        assertTrue(logged("MainActivity", "onState message failed to analyze"));
        // Unparsable state text is logged raw after the failure line.
        assertTrue(logged("MainActivity", "Native get onState message: broken"));
        assertTrue(logged("MainActivity", "onError message failed to analyze"));
        // An onError "{}" logs the failure but not the raw message, unlike onState.
        assertFalse(logged("MainActivity", "Native get onError message: {}"));
    }

    @Test
    public void lifecycleReachesEngineDevSdkAndChannelSdk() {
        launch(0x20000);
        controller.pause();
        // One pause reaches the engine, the dev SDK and the channel SDK.
        assertTrue(engine.paused);
        assertTrue(logged("DevSdk", "DevSdk.onPause"));
        assertTrue(logged("ChannelSdk", "onPause"));

        controller.resume();
        assertFalse(engine.paused);
        controller.newIntent(new Intent());
        assertTrue(logged("ChannelSdk", "onNewIntent"));
        controller.pause().stop().destroy();
        assertTrue(logged("ChannelSdk", "onDestroy"));
    }

    @Test
    public void accountSwitchRepliesSdkSwitchUser() throws Exception {
        launchAndInit(PackageManager.PERMISSION_GRANTED);
        // Calls the channel User directly, as its own account menu would. The activity's notifier
        // turns that into a SDKSwitchUser reply.
        User.getInstance().switchAccount(activity);

        JSONObject reply = lastReply();
        assertEquals("SDKSwitchUser", reply.getString("type"));
        assertNotNull(reply.getString("userId"));
        assertFalse(reply.getString("token").isEmpty());
    }

    @Test
    public void badMessagesAreDropped() {
        launchAndInit(PackageManager.PERMISSION_GRANTED);
        send("not json");
        send("{\"code\":0}");
        send("{\"type\":\"SDKUnknown\"}");

        // Non-JSON text, a message without type, and an unknown type are all dropped: no reply,
        // and the loading dialog stays up.
        assertTrue(replies().isEmpty());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
