/*
 * Static holder of a single Context used to read application meta-data from the PackageManager.
 * SetContext replaces the Context for the whole process. GetApplicationMetaData reads the current
 * one on every call and converts whatever it finds to a string.
 */
package com.lqhybase.sdklib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's settings. SetContext must be called before any lookup.
 */
public class PlatformUtil {
    private static Context context;

    public static void SetContext(Context c) {
        context = c;
    }

    /**
     * The application's manifest meta-data under key, as a string; an empty string when there is
     * none.
     */
    public static String GetApplicationMetaData(String key) {
        try {
            // Before SetContext the context is null and this throws NullPointerException, which is
            // not caught here. BaseSdk's lookup catches it.
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // aapt stores a value such as "false" or "12" typed, so it is read as an object.
            Object value = metaData == null ? null : metaData.get(key);
            // A missing key or missing bundle gives "". A stored Integer 12 becomes "12" and a
            // Boolean false becomes "false".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
