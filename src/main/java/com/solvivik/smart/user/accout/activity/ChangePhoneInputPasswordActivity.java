/*
 * An Activity subclass with no members, adding no behaviour.
 */
package com.solvivik.smart.user.accout.activity;

import android.app.Activity;

public class ChangePhoneInputPasswordActivity extends Activity {
}
