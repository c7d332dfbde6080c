/*
 * Unit of OAID work that can be run with a callback, cancelled, and copied for reuse.
 */
package com.tapsdk.tapad.cache.oaid;

/**
 * 标识工单接口
 */
public interface OaidTask<T> extends Cloneable {

    void execute(OaidCallback<T> callback);

    void cancel();

    OaidTask<T> clone();
}
