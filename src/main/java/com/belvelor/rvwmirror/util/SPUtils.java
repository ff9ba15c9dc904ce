package com.belvelor.rvwmirror.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Values kept in the app's SharedPreferences. Objects are kept as Gson JSON.
 */
public class SPUtils {

    private static final String FILE_NAME = "rvw_mirror_data";
    private static final Gson gson = new Gson();

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * An absent key gives "".
     */
    public static String getString(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    /**
     * An absent key gives 0.
     */
    public static int getInt(Context context, String key) {
        return getSp(context).getInt(key, 0);
    }

    /**
     * Keeps object as JSON; null removes the key.
     */
    public static void putObject(Context context, String key, Object object) {
        if (object == null) {
            getSp(context).edit().remove(key).apply();
        } else {
            getSp(context).edit().putString(key, gson.toJson(object)).apply();
        }
    }

    /**
     * An absent key gives null.
     */
    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        String json = getSp(context).getString(key, null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, clazz);
    }
}
