package com.belvelor.rvwmirror.bean;

/**
 * Envelope of every server answer: code 1 means success and data holds the result; any other
 * code is a refusal whose reason is in msg.
 */
public class BaseRespondData<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
