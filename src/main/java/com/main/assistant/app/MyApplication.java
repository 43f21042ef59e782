/*
 * Keeps a static handle to the running application and a handler on the main looper, and sets up
 * the image loader once at startup. Until onCreate has run, getInstance returns null and
 * getHandler has no handler to return.
 */
package com.main.assistant.app;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: holds the app-wide context and a main-thread handler, and sets up the image loader.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    private Handler handler;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before anything else, so code that runs later in startup can reach
        // the application.
        instance = this;
        handler = new Handler(Looper.getMainLooper());
        // The guard stops a second init call if the image loader was already set up.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }

    public Handler getHandler() {
        return handler;
    }
}
