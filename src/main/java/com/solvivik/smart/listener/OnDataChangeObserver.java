/*
 * Single callback telling an observer that some data changed.
 */
package com.solvivik.smart.listener;

public interface OnDataChangeObserver {

    void onDataChanged();
}
