/*
 * All access goes through sp(), which fetches the shop_assistant file from the context on each
 * call; writes use apply, so later reads see them at once while the disk write follows.
 */
package com.evtevia.shopassistant.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtevia.shopassistant.InitApp;

/**
 * Static access to the app's SharedPreferences, taken from InitApp.appContext on every call.
 */
public class SpManager {

    private static final String NAME = "shop_assistant";

    /**
     * InitApp.appContext must be set before any call here, or this throws NullPointerException.
     */
    private static SharedPreferences sp() {
        return InitApp.appContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Starts loading the preferences file, so that the first read does not wait for the disk.
     */
    public static void init() {
        sp();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /**
     * The server that takes the place of the scheme and host of every API URL; "" keeps them.
     */
    public static String getBaseUrl() {
        return sp().getString("base_url", "");
    }

    public static String getSessionId() {
        return sp().getString("session_id", "");
    }

    public static String getToken() {
        return sp().getString("token", "");
    }

    public static boolean isStore() {
        return getBoolean("is_store");
    }

    public static boolean isMerch() {
        return getBoolean("is_merch");
    }

    /**
     * Only session_id is removed; the token and the account flags stay.
     */
    public static void clearSession() {
        sp().edit().remove("session_id").apply();
    }

    /**
     * session_id and base_url stay, so logging out fully also needs clearSession.
     */
    public static void clearUser() {
        sp().edit().remove("token").remove("is_store").remove("is_merch").apply();
    }
}
