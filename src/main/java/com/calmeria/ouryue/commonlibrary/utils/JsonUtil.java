package com.calmeria.ouryue.commonlibrary.utils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers. Beans go through Gson, lists go through fastjson, and raw objects go through
 * org.json.
 */
public class JsonUtil {

    /**
     * 将javabean对象转化为json
     *
     * @param t
     * @param <T>
     * @return
     */
    public static <T> String beanToJson(T t) {
        Gson gson = new Gson();
        // A null bean gives the string "null".
        return gson.toJson(t);
    }

    /**
     * 将json转化为javabean对象
     *
     * @param json
     * @param <T>
     * @return
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    public static <T> T jsonToBean(String json, Class<T> classz) throws IllegalAccessException, InstantiationException {
        Gson gson = new Gson();
        // classz must have an accessible no-arg constructor, or this throws before any parsing.
        // The object built here is discarded; the parsed result is returned.
        classz.newInstance();
        return gson.fromJson(json, classz);
    }

    /**
     * 将json数组转化为List<T>
     *
     * @param json
     * @param classz
     * @param <T>
     * @return
     */
    public static <T> List<T> jsonToList(String json, Class<T> classz) {
        List<T> ls = new ArrayList<>();

        try {
            // If parsing fails, the empty list created above is returned and the error is only
            // printed.
            ls = JSON.parseArray(json, classz);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ls;
    }

    /**
     * 将List<T>转化为json数组
     */
    public static String listToJson(List ls) {
        return JSON.toJSONString(ls);
    }

    /**
     * String转JSONObject
     */
    public static JSONObject stringToJson(String str)  {
        try {
            // Invalid JSON returns null instead of throwing.
            return new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the stream to its end and decodes it as UTF-8 in one go, so a multi-byte character
     * split across 1024-byte reads stays whole. The caller still owns inStream and must close it.
     * On IOException it returns "".
     */
    public static String getString(InputStream inStream) {
        ByteArrayOutputStream bt = new ByteArrayOutputStream();
        byte[] bytes = new byte[1024];
        int i;
        String str = "";
        try {
            while ((i = inStream.read(bytes)) != -1) {
                bt.write(bytes, 0, i);
            }
            bytes = bt.toByteArray();
            bt.close();
            str = new String(bytes, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }
}
