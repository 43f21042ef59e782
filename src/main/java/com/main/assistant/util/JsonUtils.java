/*
 * Converts reply text to objects with one shared Gson; the Type overload serves generic targets
 * such as lists, and the Class overload serves plain classes.
 */
package com.main.assistant.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Parses JSON replies with Gson.
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
