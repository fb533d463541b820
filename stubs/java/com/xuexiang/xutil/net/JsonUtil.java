// Stand-in for XUtil's JsonUtil (no registry serves XUtil): Gson parsing, null when it fails.
package com.xuexiang.xutil.net;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class JsonUtil {

    public static <T> T fromJson(String json, Type type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
