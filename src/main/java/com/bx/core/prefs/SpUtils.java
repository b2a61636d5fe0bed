/*
 * Static helpers over one private SharedPreferences file, fetched from the application on every
 * call. All writes go through apply(), so later reads see the new value at once while the disk
 * write happens in the background. String lists are kept as one Gson JSON string under their key.
 */
package com.bx.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorbelia.commonlib.utils.AppContext;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's saved settings, in one SharedPreferences file of the application.
 */
public class SpUtils {

    private static final String FILE_NAME = "gege_prefs";

    /**
     * The platform caches the SharedPreferences instance per file name, so every helper here reads
     * and writes the same shared state.
     */
    private static SharedPreferences prefs() {
        return AppContext.getApplication().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply() changes the in-memory map at once and queues the disk write; if the process dies
     * right after, the saved value may be lost.
     */
    public static void putValue(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putValue(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putValue(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    /**
     * The list becomes one JSON string, so read it back with getList and not getString.
     */
    public static void putList(String key, List<String> list) {
        putValue(key, new Gson().toJson(list));
    }

    public static List<String> getList(String key) {
        String json = prefs().getString(key, null);
        // A missing key gives a new empty list, not null.
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    public static void removeKey(String key) {
        prefs().edit().remove(key).apply();
    }
}
