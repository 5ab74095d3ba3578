package com.calmeria.ouryue.sorting.component.utils;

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
 * JSON与BEAN 转换 工具
 */
public class JsonUtil {
    /**
     * 用一个泛型T, 无须转型了.
     */
    public static <T> String beanToJson(T msg) {
        Gson gson = new Gson();
        return gson.toJson(msg);
    }

    public static <T> T jsonToBean(String msg, Class<T> type) throws IllegalAccessException, InstantiationException {
        Gson gson = new Gson();
        // The instance is created by the JSON parser, so no accessible no-argument constructor
        // is required.
        return gson.fromJson(msg, type);
    }

    public static <T> List<T> jsonToList(String msg, Class<T> type) {
        List<T> list = new ArrayList<>();
        try {
            // If parsing throws, the empty list created above is returned instead.
            list = JSON.parseArray(msg, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    public static String listToJson(List msg) {
        return JSON.toJSONString(msg);
    }

    public static JSONObject stringToJson(String str) {
        JSONObject jsonObject = null;
        try {
            // Returns null when str is not valid JSON, so callers must check.
            jsonObject = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static String getString(InputStream inStream) {
        String result = "";
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            byte[] datas = outputStream.toByteArray();
            outputStream.close();
            // Bytes are decoded as UTF-8 only after the whole stream is read, so multi-byte
            // characters split across 1024-byte reads stay intact. On IOException null
            // is returned.
            result = new String(datas, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }
}
