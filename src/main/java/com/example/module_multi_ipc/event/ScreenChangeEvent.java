/*
 * Field-free marker event; only its class tells receivers what happened.
 */
package com.example.module_multi_ipc.event;

public class ScreenChangeEvent {
    public ScreenChangeEvent() {

    }
}
