package com.alrara.common.componet.retrofit;

/**
 * A successful reply without data.
 */
public class EmptyException extends RuntimeException {

    public int code;

    public EmptyException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
