package com.norvabex.sspsdk.ssp.activity;

/**
 * Shows an install reminder dialog on top of the app.
 */
public class DialogActivity {
}
