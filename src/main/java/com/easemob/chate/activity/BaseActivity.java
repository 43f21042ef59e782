/*
 * Shows a short toast from any thread by posting it to the main thread with runOnUiThread; it uses
 * the application context rather than the activity.
 */
package com.easemob.chate.activity;

import android.app.Activity;
import android.widget.Toast;

/**
 * The app's base screen.
 */
public class BaseActivity extends Activity {

    /** Shows a short toast; safe to call from any thread. */
    public void showToastMsgShortSafe(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
