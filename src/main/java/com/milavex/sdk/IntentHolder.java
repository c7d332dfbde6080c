package com.milavex.sdk;

import android.content.Intent;

import java.util.ArrayList;

/**
 * Holds an Android Intent and its associated entries.
 */
public class IntentHolder {
    /**
     * Both the intent and the list are kept as passed, not copied.
     */
    public final Intent intent;
    public final ArrayList<IntentEntry> entries;


    public IntentHolder(Intent intent, ArrayList<IntentEntry> entries) {
        this.intent = intent;
        this.entries = entries;
    }
}
