/*
 * Holds a server reply as a result code, a message and a typed data payload, and fills them from a
 * JSON string. Every parser reads resultCode and msg the same way. They differ only in how data is
 * taken: as-is with an unchecked cast, or only when it has a given type. Each parser mutates and
 * returns this instance. When the JSON does not parse, the error is printed and the fields keep
 * their earlier values.
 */
package com.calmeria.ouryue.sorting.component.net;

import com.alrara.common.componet.retrofit.IResponse;

import org.json.JSONObject;

public class Response<T> implements IResponse<T> {

    /**
     * This default survives only if no parser has run or the JSON failed to parse. A successful
     * parse replaces it, with an empty string when the msg key is absent.
     */
    public String msg = "服务器繁忙,请稍后重试!";
    public int resultCode = 0;

    private T data;


    public T getContent() {
        return this.data;
    }

    public void setContent(T data) {
        this.data = data;
    }

    public int getCode() {
        return this.resultCode;
    }


    public void setCode(int code) {
        this.resultCode = code;
    }

    /**
     * Both 200 and 205 count as success. The default 0, which optInt also yields for a missing or
     * non-numeric resultCode, does not.
     */
    public boolean isSuccess() {
        return resultCode == 200 || resultCode == 205;
    }

    public String getMessage() {
        return msg;
    }

    public void setMsg(String msg){
        this.msg = msg;
    }


    public Response<T> parserObject(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            resultCode = json.optInt("resultCode");
            msg = json.optString("msg");
            json.opt("data");
            // The cast is unchecked and erased, so a payload of another type (JSONObject,
            // JSONArray, String, Number, Boolean or JSONObject.NULL) fails only later, where the
            // caller uses it as T.
            data = (T) json.opt("data");
        }catch (Exception e){
            e.printStackTrace();
        }
        return this;
    }


    public Response<T> parserObject2String(String jsonString) {

        try {
            JSONObject json = new JSONObject(jsonString);
            resultCode = json.optInt("resultCode");
            msg = json.optString("msg");
            // In this parser and the typed parsers below, data is set only when the JSON value
            // already has that exact type; the long parser also widens an int value to Long.
            // Otherwise it keeps its prior value, which is null on a fresh instance.
            if(json.opt("data") instanceof String){
                data = (T) json.opt("data").toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return this;

    }

    @Override
    public IResponse<T> parserObject2Integer(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            resultCode = json.optInt("resultCode");
            msg = json.optString("msg");
            if(json.opt("data") instanceof Integer){
                data = (T) json.opt("data");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public IResponse<T> parserObject2Boolean(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            resultCode = json.optInt("resultCode");
            msg = json.optString("msg");
            if(json.opt("data") instanceof Boolean){
                data = (T) json.opt("data");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public IResponse<T> parserObject2Double(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            resultCode = json.optInt("resultCode");
            msg = json.optString("msg");
            // A whole number such as 3 arrives as Integer, so only values written with a fraction
            // or exponent, such as 3.5, are stored here.
            if(json.opt("data") instanceof Double){
                data = (T) json.opt("data");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public IResponse<T> parserObject2Long(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            resultCode = json.optInt("resultCode");
            msg = json.optString("msg");
            // Example: data 7 arrives as Integer and 3000000000 as Long; both are stored as Long.
            if(json.opt("data") instanceof Long || json.opt("data") instanceof Integer){
                data = (T) Long.valueOf(((Number) json.opt("data")).longValue());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return this;
    }


}
