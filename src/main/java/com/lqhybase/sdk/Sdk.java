/*
 * A process-wide singleton that routes game messages and Activity lifecycle callbacks to one
 * BaseSdk implementation chosen by class at runtime. initContext builds that implementation by
 * reflection and stores it on the shared instance. Every other method is a one-step forward: it
 * checks the stored reference for null and then calls the BaseSdk method of the same name with the
 * same arguments. A failed or missing initContext therefore makes every later call a silent no-op
 * rather than an error.
 */
package com.lqhybase.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.lqhybase.sdklib.BaseSdk;

/**
 * Keeps the game's BaseSdk and hands it each message and lifecycle call of the activity. Until
 * initContext has run (MainActivity.onCreate returns before it on its failure paths) the calls
 * are dropped.
 */
public class Sdk {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and initContext can
     * write straight into it.
     */
    private static final Sdk instance = new Sdk();

    /**
     * Null until initContext succeeds. If construction throws, the assignment never happens and
     * the field keeps its previous value.
     */
    private BaseSdk sdk;

    public static Sdk getInstance() {
        return instance;
    }

    /** Creates the game's BaseSdk subclass through its (Activity) constructor. */
    public static void initContext(Activity activity, Class<? extends BaseSdk> sdkClass, FrameLayout rootLayout) {
        try {
            // getConstructor finds only a public constructor taking exactly one Activity.
            // BaseSdk's own constructor takes (Activity, int), so each subclass must declare its
            // own public one-argument constructor.
            instance.sdk = sdkClass.getConstructor(Activity.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            // A missing constructor, an abstract class or a constructor that throws
            // (InvocationTargetException) all become an unchecked exception naming the class. The
            // original cause is kept.
            throw new IllegalStateException("Cannot create " + sdkClass.getName(), e);
        }
    }

    public void SDKInfo(String info) {
        // The same null guard appears in every forwarder below. It lets the activity call these
        // methods before initContext, or after it failed, without crashing.
        if (sdk != null) {
            sdk.SDKInfo(info);
        }
    }

    public void SDKLogin(String info) {
        if (sdk != null) {
            sdk.SDKLogin(info);
        }
    }

    public void SDKLogout(String info) {
        if (sdk != null) {
            sdk.SDKLogout(info);
        }
    }

    public void SDKPay(String info) {
        if (sdk != null) {
            sdk.SDKPay(info);
        }
    }

    public void SDKUploadRoleInfo(String info) {
        if (sdk != null) {
            sdk.SDKUploadRoleInfo(info);
        }
    }

    public void SDKCommonHandle(String info) {
        if (sdk != null) {
            sdk.SDKCommonHandle(info);
        }
    }

    public void SDKCheckMobile(String info) {
        if (sdk != null) {
            sdk.SDKCheckMobile(info);
        }
    }

    public void SDKMobileCode(String info) {
        if (sdk != null) {
            sdk.SDKMobileCode(info);
        }
    }

    public void SDKBindMobile(String info) {
        if (sdk != null) {
            sdk.SDKBindMobile(info);
        }
    }

    /**
     * The two dialog requests carry no payload, unlike the string messages above, which pass their
     * info through unchanged.
     */
    public void SDKExitGameDlg() {
        if (sdk != null) {
            sdk.SDKExitGameDlg();
        }
    }

    public void SDKResetGameDlg() {
        if (sdk != null) {
            sdk.SDKResetGameDlg();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (sdk != null) {
            sdk.onCreate(savedInstanceState);
        }
    }

    /**
     * The arrays are passed by reference, not copied, so the subclass sees exactly what the
     * activity received.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (sdk != null) {
            sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onStart() {
        if (sdk != null) {
            sdk.onStart();
        }
    }

    public void onStop() {
        if (sdk != null) {
            sdk.onStop();
        }
    }

    public void onDestroy() {
        if (sdk != null) {
            sdk.onDestroy();
        }
    }

    public void onRestart() {
        if (sdk != null) {
            sdk.onRestart();
        }
    }

    public void onResume() {
        if (sdk != null) {
            sdk.onResume();
        }
    }

    public void onPause() {
        if (sdk != null) {
            sdk.onPause();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (sdk != null) {
            sdk.onConfigurationChanged(newConfig);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sdk != null) {
            sdk.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        if (sdk != null) {
            sdk.onNewIntent(intent);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (sdk != null) {
            sdk.onSaveInstanceState(outState);
        }
    }
}
