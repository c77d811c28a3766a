/*
 * Converts objects to JSON and back with one shared Gson instance. fromJson prints and swallows
 * parse errors and returns null, while json2pojo lets them propagate and also rejects a null
 * result.
 */
package com.gw.util;

import com.google.gson.Gson;

/**
 * JSON 与对象互转
 */
public class JacksonUtil {
    private static final Gson gson = new Gson();

    public static String beanToJsonString(Object bean) {
        return gson.toJson(bean);
    }

    /** 解析失败时返回 null */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** JSON 转对象，解析失败时抛出异常 */
    public static <T> T json2pojo(String json, Class<T> clazz) throws Exception {
        T t = gson.fromJson(json, clazz);
        // Gson returns null for null or empty input instead of throwing, so that case is turned
        // into an exception here.
        if (t == null) {
            throw new Exception("empty json");
        }
        return t;
    }

    /** 对象（含 Map）转 JSON */
    public static String obj2json(Object obj) throws Exception {
        return gson.toJson(obj);
    }
}
