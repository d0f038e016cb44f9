package com.garderio.repairclient.base;

/**
 * The envelope of every server reply: a success flag, a message, the data and an error text.
 */
public class BaseBean<T> {
    private boolean success;
    private String message;
    private T data;
    private int error;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public int getError() {
        return error;
    }
}
