package com.nordedor.gifproxy.connections;

import android.os.Handler;
import android.os.Looper;

import com.nordedor.gifproxy.Other.Utils;
import com.nordedor.gifproxy.activities.proxies.Proxy;
import com.nordedor.gifproxy.interfaces.AppInfoInterface;
import com.nordedor.gifproxy.interfaces.AsyncConnection;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET requests in the background. Each result is handed to its callback on the main thread; a
 * cancelled call hands on nothing.
 */
public class OkHttpManager {

    private static final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Call call;

    /**
     * The body goes to the callback; any failure gives an empty string, so the caller still moves
     * on.
     */
    public void getAppInfo(String url, AppInfoInterface listener) {
        request(url, (body, code, state) -> listener.onResultAppInfo(body));
    }

    /**
     * The body is parsed into proxies; a failure gives an empty list and false.
     */
    public void getJson(String url, AsyncConnection listener) {
        request(url, (body, code, state) -> listener.onDataLoaded(Utils.parseProxiesFile(body), code, state));
    }

    public void cancel_async() {
        if (call != null) {
            call.cancel();
        }
    }

    private void request(String url, Result result) {
        call = client.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    deliver(result, "", 0, false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    deliver(result, r.body().string(), r.code(), r.isSuccessful());
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    private void deliver(Result result, String body, int code, boolean state) {
        handler.post(() -> {
            try {
                result.onResult(body, code, state);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    private interface Result {
        void onResult(String body, int code, boolean state) throws IOException;
    }
}
