/*
 * Stand-in for OkHttpUtils' PostRequest (com.lzy.okhttputils), which no registry serves: a form POST
 * sent through okhttp3 off the main thread, its callbacks run on the main thread.
 */
package com.lzy.okhttputils.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class PostRequest {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    public PostRequest(String url) {
        this.url = url;
    }

    /** Adds a form field. */
    public PostRequest params(String key, String value) {
        form.add(key, value == null ? "" : value);
        return this;
    }

    public void execute(final StringCallback callback) {
        Request request = new Request.Builder().url(url).post(form.build()).build();
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, call, null, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String text = response.body().string();
                    if (response.isSuccessful()) {
                        deliver(callback, call, response, text, null);
                    } else {
                        deliver(callback, call, response, null, new IOException("HTTP " + response.code()));
                    }
                } catch (IOException e) {
                    deliver(callback, call, response, null, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliver(final StringCallback callback, final Call call, final Response response,
                                final String text, final Exception error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (error == null) {
                        callback.onSuccess(text, call, response);
                    } else {
                        callback.onError(call, response, error);
                    }
                } finally {
                    callback.onAfter(text, error);
                }
            }
        });
    }
}
