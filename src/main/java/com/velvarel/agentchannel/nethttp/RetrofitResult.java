/*
 * Envelope that Gson fills for every response: success and code report the outcome, message
 * carries the server's text, and data holds the payload of type T, null when the JSON has none.
 */
package com.velvarel.agentchannel.nethttp;

/**
 * The server's answer: {"success","code","message","data"}.
 */
public class RetrofitResult<T> {
    public boolean success;
    public int code;
    public String message;
    public T data;

    public boolean getSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
