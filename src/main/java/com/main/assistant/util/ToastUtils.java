/*
 * Shows a short toast on the application instance's context, so callers need no Activity at hand.
 */
package com.main.assistant.util;

import android.widget.Toast;

import com.main.assistant.app.MyApplication;

/**
 * Short toasts on the application's context.
 */
public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
