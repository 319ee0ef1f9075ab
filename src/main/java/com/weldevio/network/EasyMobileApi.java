/*
 * Fetches shop settings and notifications from the shop REST endpoint on a new thread per request
 * and reports to every registered listener on the main thread. A settings response is parsed with
 * Gson and stored in Storage before listeners hear of success; a notifications response only
 * triggers the change callback. An IOException from either fetch sends errorNotifyDataChanged to
 * all listeners instead.
 */
package com.weldevio.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.weldevio.custom.CallbackListener;
import com.weldevio.model.shopSettings.ShopSettings;
import com.weldevio.util.NetworkUtils;
import com.weldevio.util.Storage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class EasyMobileApi {
    static final String API_URL = "http://localhost:8089/";
    private static final EasyMobileApi instance = new EasyMobileApi();
    private List<CallbackListener> listeners = new ArrayList<>();

    public static EasyMobileApi getInstance() { return instance; }
    public void addCallbackListener(CallbackListener listener) { listeners.add(listener); }
    public void removeCallbackListener(CallbackListener listener) { listeners.remove(listener); }

    public void getShopSetting() {
        request("settings", json -> {
            Storage.getInstance().setShopSettings(new Gson().fromJson(json, ShopSettings.class));
            listeners.forEach(CallbackListener::successNotifyDataChanged);
        });
    }

    public void getNotifications() {
        request("notifications", json -> listeners.forEach(CallbackListener::notifyNotificationsContentChanged));
    }

    private void request(String path, Consumer<String> onSuccess) {
        // Bound to the main looper whatever thread calls, so callbacks and the listener iteration
        // run on the UI thread.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String json = NetworkUtils.get(API_URL + path);
                main.post(() -> onSuccess.accept(json));
            } catch (IOException e) {
                main.post(() -> listeners.forEach(CallbackListener::errorNotifyDataChanged));
            }
        }).start();
    }
}
