/*
 * Hosts an Egret native game runtime and connects it to a platform SDK. onCreate checks for OpenGL
 * ES support, configures the runtime, registers the JavaScript-callable interfaces, reads the game
 * URL from application meta-data, initializes the runtime, hands it to DevSdk and Sdk, shows a
 * loading dialog and sets the runtime's root frame layout as the content view. JavaScript sends
 * JSON strings on "callNative", and their "type" field selects an Sdk call. "@onState" and
 * "@onError" messages are only parsed and logged. Every lifecycle, permission, result and intent
 * callback is forwarded to Sdk.getInstance() after the superclass call.
 */
package com.quadavo.mxxy.lqhyzf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lqhybase.sdk.Sdk;
import com.lqhybase.sdklib.PlatformUtil;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    /**
     * Meta-data key whose value is the game URL passed to nativeAndroid.initialize in onCreate.
     */
    public static final String DEV_NATIVE_GAME_URL = "DEV_NATIVE_GAME_URL";

    private EgretNativeAndroid nativeAndroid;

    public static final String stateEngineStarted = "starting";
    public static final String stateEngineRunning = "running";
    public static final String errorIndexLoadFailed = "load";
    public static final String errorJSLoadFailed = "start";
    public static final String errorJSCorrupted = "stopRunning";
    public static final String appState = "state";
    public static final String appError = "error";
    private final String TAG = "MainActivity";

    /**
     * Set to the runtime's root frame layout in onCreate and used as the activity's content view.
     */
    private FrameLayout rootLayout = null;
    private ImageView launchScreenImageView = null;

    // 全屏loading界面
    private LinearLayout ll_shanpin;
    private TextView txt_loading;
    private RelativeLayout rl_loading;
    /**
     * Created by showLoadingView in onCreate and dismissed when JavaScript sends type
     * "closeNativeLoadingView".
     */
    ProgressLoadingDialog progressLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        nativeAndroid = new EgretNativeAndroid(this);

        // On failure onCreate stops after the toast, so no content view is set and neither the SDK
        // nor the loading dialog is initialized.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        /**
         * 设置调试模式。
         * 在调用 nativeAndroid.initialize() 之前调用。
         */
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = true;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;

        nativeAndroid.config.immersiveMode = true;
        nativeAndroid.config.useCutout = true;
        // Keeps the screen on while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        /*
         *这里写需要和h5交互的java方法
         */
        this.setExternalInterfaces();

        // The context is set before the meta-data lookup on the next line, which goes through the
        // same utility.
        PlatformUtil.SetContext(this);
        String gameUrl = PlatformUtil.GetApplicationMetaData(DEV_NATIVE_GAME_URL);
        // If initialization fails, onCreate returns after the toast, so DevSdk, Sdk and the
        // loading view are never set up.
        if (!nativeAndroid.initialize(gameUrl)) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }

        DevSdk.initNativeLauncher(nativeAndroid);

        // Runs before any Sdk.getInstance() call below, including the onCreate forwarding and
        // every lifecycle override.
        Sdk.initContext(this, DevSdk.class, nativeAndroid.getRootFrameLayout());

//       sdk 初始化调用
        Sdk.getInstance().onCreate(savedInstanceState);


        // The dialog covers the game until the JavaScript side reports "closeNativeLoadingView".
        showLoadingView();




        // The content view is set last, using the layout the initialized runtime provides.
        rootLayout = nativeAndroid.getRootFrameLayout();
        setContentView(rootLayout);

    }

    // 权限请求结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Permission results are passed to the SDK unchanged.
        Sdk.getInstance().onRequestPermissionsResult(requestCode, permissions,
                grantResults);
    }

    /**
     * 暴露给JS的方法，用来接收JS发送的消息。
     */
    private void setExternalInterfaces() {
        // A message that is not valid JSON, or that has no "type" key (getString throws
        // JSONException), is logged and ignored. For {"type":"SDKPay",...}, the chain below calls
        // SDKPay with the whole JSON string.
        nativeAndroid.setExternalInterface("callNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d("Egret Launcher", message);
                String type = null;
                try {
                    JSONObject oj = new JSONObject(message);
                    type = oj.getString("type");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                // This test stands apart from the else-if chain, so a "closeNativeLoadingView"
                // message hides the dialog and then matches none of the branches below. Types that
                // match nothing do nothing.
                if(type.equals("closeNativeLoadingView"))
                {
                    hideLoadingView();
                }

                if(type.equals("SDKInfo"))
                {
                    // SDKInfo, SDKPay, SDKUploadRoleInfo, SDKCommonHandle and the mobile calls
                    // receive the raw JSON, SDKLogin and SDKLogout receive an empty string, and
                    // the two dialog calls receive no argument.
                    Sdk.getInstance().SDKInfo(message);
                }
                // 登录
                else if(type.equals("SDKLogin"))
                {
                    Sdk.getInstance().SDKLogin("");
                }
                // 登出
                else if(type.equals("SDKLogout"))
                {
                    Sdk.getInstance().SDKLogout("");
                }
                // 支付
                else if(type.equals("SDKPay"))
                {
                    Sdk.getInstance().SDKPay(message);
                }
                // 上传角色信息
                else if(type.equals("SDKUploadRoleInfo"))
                {
                    Sdk.getInstance().SDKUploadRoleInfo(message);
                }
                // SDKCommon
                else if(type.equals("SDKCommonHandle"))
                {
                    Sdk.getInstance().SDKCommonHandle(message);
                }
                // 检查手机
                else if(type.equals("SDKCheckMobile"))
                {
                    Sdk.getInstance().SDKCheckMobile(message);
                }
                // 获取验证码
                else if(type.equals("SDKMobileCode"))
                {
                    Sdk.getInstance().SDKMobileCode(message);
                }
                // 提交绑定手机
                else if(type.equals("SDKBindMobile"))
                {
                    Sdk.getInstance().SDKBindMobile(message);
                }
                // 退出游戏提示框
                else if(type.equals("SDKExitGameDlg"))
                {
                    Sdk.getInstance().SDKExitGameDlg();
                }
                else if(type.equals("SDKResetGameDlg"))
                {
                    Sdk.getInstance().SDKResetGameDlg();
                }
            }
        });

        // On a parse failure this callback logs the error and, since it does not return, also logs
        // the raw message afterwards.
        nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    JSONObject object = new JSONObject(message);
                    String state = object.getString(appState);
                    handleStateEvent(state);
                } catch (JSONException e) {
                    Log.e(TAG, " onState message failed to analyze");
                }
                Log.e(TAG, "Native get onState message: " + message);
            }
        });

        // Unlike "@onState", a parse failure here returns early, so the raw message is logged only
        // when parsing succeeds.
        nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    JSONObject object = new JSONObject(message);
                    String error = object.getString(appError);
                    handleErrorEvent(error);
                } catch (JSONException e) {
                    Log.e(TAG, "onError message failed to analyze");
                    return;
                }
                Log.e(TAG, "Native get onError message: " + message);
            }
        });
    }

    /**
     * 处理引擎发过来的消息
     */
    private void handleStateEvent(String state) {
        // States other than the two constants are ignored. Both handled cases only log.
        switch (state) {
            case stateEngineStarted:
                Log.e(TAG, "stateEngineStarted");
                break;
            case stateEngineRunning:
                Log.e(TAG, "stateEngineRunning");
                break;
        }
    }

    private void handleErrorEvent(String error) {
        // Unrecognized error codes fall through without any action.
        switch (error) {
            case errorIndexLoadFailed:
                Log.e(TAG, "errorIndexLoadFailed");
                break;
            case errorJSLoadFailed:
                Log.e(TAG, "errorJSLoadFailed");
                break;
            case errorJSCorrupted:
                Log.e(TAG, "errorJSCorrupted");
                break;
        }
    }

    /**
     * Each call makes a new dialog. showDialog itself returns early only when that same instance
     * is already showing.
     */
    @SuppressLint("HandlerLeak")
    private void showLoadingView() {
        progressLoadingDialog = new ProgressLoadingDialog(MainActivity.this);
        progressLoadingDialog.showDialog(MainActivity.this);
    }

    private void hideLoadingView() {
        // Dismissing runs the dialog's dismiss listener, which clears its handler and ends the dot
        // animation.
        progressLoadingDialog.dismiss();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The runtime is paused before the SDK is notified. onResume keeps the same order.
        nativeAndroid.pause();
        Sdk.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativeAndroid.resume();
        Sdk.getInstance().onResume();
    }

    //重写Activity返回键，自定义Dialog
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On ACTION_DOWN the back key is consumed by returning true, so the default back handling
        // does not run and the SDK exit dialog is shown instead. Every other key and action goes
        // to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK://调用游戏退出对话框

                    Sdk.getInstance().SDKExitGameDlg();

                    return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK is told about destruction only after the superclass has handled it.
        Sdk.getInstance().onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Sdk.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Sdk.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Sdk.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus changes are not forwarded to the SDK.
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Sdk.getInstance().onSaveInstanceState(outState);
    }
}
