/*
 * Stand-in for the OkHttpUtils library (com.lzy.okhttputils), which no registry serves: only the
 * members the app calls. The requests really go out through okhttp3.
 */
package com.lzy.okhttputils;

import com.lzy.okhttputils.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static final OkHttpClient client = new OkHttpClient();

    public static OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Starts a form POST to the url. */
    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
