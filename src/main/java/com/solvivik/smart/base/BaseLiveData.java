/*
 * Plain mutable holder pairing a payload of any type with an integer status code and an optional
 * text message; the fields are public and also reachable through getters and setters.
 */
package com.solvivik.smart.base;

public class BaseLiveData<T> {
    /**
     * 几个常用数据
     */
    public T data;
    /**
     * 用来描述数据状态的
     */
    public int status;
    /**
     * 相关数据的描述
     */
    public String message;

    /**
     * message is left null here; only setMessage fills it.
     */
    public BaseLiveData(T data, int status) {
        this.data = data;
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
