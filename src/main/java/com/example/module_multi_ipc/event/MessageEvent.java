/*
 * Event pairing an int type code with an untyped payload; the no-argument constructor leaves type
 * at 0, equal to TYPE_DEFAULT, and data null.
 */
package com.example.module_multi_ipc.event;

public class MessageEvent {

    public MessageEvent() {

    }

    // 默认类型
    public static final int TYPE_DEFAULT = 0;

    // 不需要
    public static final int TYPE_NONE = -1;


    // 指定类型
    public int type;

    // 事件数据
    public Object data;

    public MessageEvent(int type, Object data) {
        super();
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    /**
     * Callers must cast the result to whatever type the sender stored.
     */
    public Object getData() {
        return data;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
