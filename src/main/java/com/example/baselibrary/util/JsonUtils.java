/*
 * Maps an org.json object onto the given class by reparsing its text with a new Gson; callers cast
 * the result.
 */
package com.example.baselibrary.util;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * JSON 转换
 */
public class JsonUtils {
    public static Object parserJSONObject(JSONObject obj, Class<?> cls) {
        return new Gson().fromJson(obj.toString(), cls);
    }
}
