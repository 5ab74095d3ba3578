package com.alrara.common.componet.retrofit;

/**
 * A server reply: a result code, a message and a payload. The parsers fill the reply from the
 * response body; each keeps the payload only when it has the parser's type.
 */
public interface IResponse<T> {

    T getContent();

    void setContent(T content);

    int getCode();

    void setCode(int code);

    boolean isSuccess();

    String getMessage();

    void setMsg(String msg);

    IResponse<T> parserObject2String(String jsonString);

    IResponse<T> parserObject2Integer(String jsonString);

    IResponse<T> parserObject2Boolean(String jsonString);

    IResponse<T> parserObject2Double(String jsonString);

    IResponse<T> parserObject2Long(String jsonString);
}
