/*
 * Callback that receives a named event together with its payload object.
 */
package com.example.module_multi_ipc.listener;

public interface EventListener {
    void onDataChange(String eventName, Object object);
}
