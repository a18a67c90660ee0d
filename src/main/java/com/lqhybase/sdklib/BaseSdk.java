/*
 * Abstract base for channel adapters: it keeps the hosting Activity and an app-name string
 * resource id, answers named property lookups, and declares the message and lifecycle hooks a
 * subclass must implement. Property lookups go through GetPropertieStr, which calls the private
 * getPropertie switch. The switch reads from Build, system services, the PackageManager, or
 * PlatformUtil's manifest meta-data for any unknown key. The subclass gets its Activity back
 * through GetActivity.
 */
package com.lqhybase.sdklib;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

/**
 * The game's channel SDK glue. com.lqhybase.sdk.Sdk creates one subclass of it and hands every
 * message and lifecycle call of the activity to it.
 */
public abstract class BaseSdk {
    private final Activity activity;
    /**
     * Read only by the APP_NAME lookup, through Activity.getString.
     */
    private final int appNameResId;

    public BaseSdk(Activity activity, int appNameResId) {
        this.activity = activity;
        this.appNameResId = appNameResId;
    }

    public Activity GetActivity() {
        return activity;
    }

    /**
     * A device or app property by name; any other key is read from the manifest meta-data. A value
     * the device won't give (no permission, no SIM, no Wi-Fi) is an empty string.
     */
    public String GetPropertieStr(String key) {
        try {
            // Every failure ends here as "". A missing permission (SecurityException), an absent
            // service or a null connection info (NullPointerException), or an unknown package
            // (NameNotFoundException) all return "" instead of an error.
            String value = getPropertie(key);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings({"deprecation", "MissingPermission", "HardwareIds"})
    private String getPropertie(String key) throws Exception {
        // A null key makes the string switch throw NullPointerException, which GetPropertieStr
        // turns into "".
        switch (key) {
            case "DEVICE_MODEL":
                return Build.MODEL;
            case "DEVICE_VERSION":
                return Build.VERSION.RELEASE;
            case "DEVICE_ID":
                // Without READ_PHONE_STATE this throws SecurityException, so the result is "". The
                // activity test expects exactly that for DEVICE_ID.
                return telephony().getDeviceId();
            case "DEVICE_IMSI":
                return telephony().getSubscriberId();
            case "MAC_ADDRESS":
                WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                return wifi.getConnectionInfo().getMacAddress();
            case "TOTAL_MEM":
                // A byte count as decimal text, e.g. a 2 GiB device gives "2147483648".
                return String.valueOf(memory().totalMem);
            case "AVAIL_MEM":
                return String.valueOf(memory().availMem);
            case "APP_VERSION":
                // versionName can be null; the caller then maps it to "".
                return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            case "APP_NAME":
                return activity.getString(appNameResId);
            case "PACKAGE_NAME":
                return activity.getPackageName();
            default:
                // Any other key, such as DEV_APP_ID, goes to the manifest. PlatformUtil needs
                // SetContext first, otherwise its null context throws and this lookup yields "".
                return PlatformUtil.GetApplicationMetaData(key);
        }
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Each call fills a fresh MemoryInfo, so TOTAL_MEM and AVAIL_MEM come from separate snapshots.
     */
    private ActivityManager.MemoryInfo memory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public abstract void SDKInit();

    public abstract void SDKInfo(String info);

    public abstract void SDKLogin(String info);

    public abstract void SDKLogout(String info);

    public abstract void SDKPay(String info);

    public abstract void SDKUploadRoleInfo(String info);

    public abstract void SDKCheckMobile(String info);

    public abstract void SDKMobileCode(String info);

    public abstract void SDKBindMobile(String info);

    public abstract void SDKCommonHandle(String info);

    public abstract void SDKExitGameDlg();

    public abstract void SDKResetGameDlg();

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onRestart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onNewIntent(Intent intent);

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
