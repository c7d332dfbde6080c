package com.norvabex.sspsdk.component.dialog;

/**
 * The dialog asking whether to leave a reward ad before the reward.
 */
public class QYExitDialog {
}
