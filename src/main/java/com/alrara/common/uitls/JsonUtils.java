/*
 * Serialises objects to JSON with one shared Gson instance.
 */
package com.alrara.common.uitls;

import com.google.gson.Gson;

/**
 * Object to JSON through Gson.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
