/*
 * Two stateless helpers: the connectivity check that the screens here run before each request, and
 * an empty-string fallback.
 */
package com.main.assistant.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.main.assistant.app.MyApplication;

/**
 * Small helpers shared by the screens.
 */
public class AppUtils {

    /** Whether the device has a connected network. */
    public static boolean isNetworkAvailable() {
        // Uses the application context, so it can run without an Activity. A missing service and
        // the absence of an active network both count as offline.
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The value, or the default when the value is null or empty. */
    public static String valueOrDefault(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
