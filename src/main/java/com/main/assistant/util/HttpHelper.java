/*
 * Sends a URL-encoded form POST through one shared OkHttpClient and reports back through an
 * HttpCallback. onStart runs at once on the calling thread, before the request is queued. The
 * reply arrives on an OkHttp thread, and deliver posts it to the main looper, where exactly one of
 * onSuccess or onFailure runs, followed by onFinish. The client and the handler are static, so
 * every request shares them.
 */
package com.main.assistant.util;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form POST requests with okhttp3, sent off the main thread; every callback runs on the main thread.
 */
public class HttpHelper {

    private static final OkHttpClient client = new OkHttpClient();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void request(String url, Map<String, String> params, final HttpCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty field rather than handed to the builder; a null
                // params map sends an empty form.
                body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        // A null callback throws here, before anything is sent.
        callback.onStart();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A network failure has no HTTP status, so -1 is reported.
                deliver(callback, -1, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read for every status. A non-2xx reply drops the text and
                    // reports its status: 500 becomes an IOException "HTTP 500" with code 500.
                    String text = response.body().string();
                    if (response.isSuccessful()) {
                        deliver(callback, response.code(), text, null);
                    } else {
                        deliver(callback, response.code(), null, new IOException("HTTP " + response.code()));
                    }
                } catch (IOException e) {
                    deliver(callback, response.code(), null, e);
                } finally {
                    // Closing in finally releases the connection whether reading succeeded or
                    // threw.
                    response.close();
                }
            }
        });
    }

    private static void deliver(final HttpCallback callback, final int code, final String text,
                                final Exception error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (error == null) {
                        callback.onSuccess(text);
                    } else {
                        callback.onFailure(code, error);
                    }
                } finally {
                    // onFinish still runs if onSuccess or onFailure throws.
                    callback.onFinish();
                }
            }
        });
    }

    public static abstract class HttpCallback {

        public void onStart() {
        }

        public abstract void onSuccess(String response);

        public void onFailure(int status, Exception e) {
        }

        public void onFinish() {
        }
    }
}
