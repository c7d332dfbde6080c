/*
 * Implements the countdown view's close listener and keeps a reference to its TrueViewLayout.
 */
package com.norvabex.sspsdk.reward;

class TrueViewEventAdapter implements CountdownTextView.CloseListener {

    public final TrueViewLayout controller;

    public TrueViewEventAdapter(TrueViewLayout trueViewLayout) {
        this.controller = trueViewLayout;
    }
}
