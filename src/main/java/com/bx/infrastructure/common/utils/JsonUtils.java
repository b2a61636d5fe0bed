/*
 * JSON helpers built on Gson and org.json. They convert objects to and from JSON, read
 * HTML-decoded strings out of a JSONObject, and load an asset file as one string. Parse failures
 * are printed and turned into null rather than thrown.
 */
package com.bx.infrastructure.common.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.Html;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JsonUtils.parseJson(json, clazz);
    }

    public static <T> String toJson(T object) {
        String result = "";
        if(null != object) {
            Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
            result = mGson.toJson(object);
        }
        return result;
    }

    /**
     * A missing or JSON-null key gives an empty string. The value is decoded from HTML to plain
     * text, so "a &amp; b" becomes "a & b".
     */
    public static String getHtmlString(JSONObject jsonObject, String tag) {
        try {
            if (jsonObject.isNull(tag)) {
                return "";
            }
            return Html.fromHtml(jsonObject.getString(tag)).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A fresh Gson is created on each call. Malformed JSON or a type mismatch prints the stack
     * trace and returns null, and a null json string also yields null.
     */
    private static <T> T parseJson(String json, Class<T> clazz) {
        try {
            return new GsonBuilder()
                    .create().fromJson(json, clazz);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An instance method, so it needs a JsonUtils object. Lines are joined with no separator,
     * which JSON tolerates, and the stream is decoded with the default charset. On an IOException,
     * whatever was read so far is returned, possibly "".
     */
    public String getJsonFromAssets(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }
}
