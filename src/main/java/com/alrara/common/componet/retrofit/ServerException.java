package com.alrara.common.componet.retrofit;

/**
 * A reply whose result code is not a success; the message is the server's msg.
 */
public class ServerException extends RuntimeException {

    public int code;

    public ServerException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
