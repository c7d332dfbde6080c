package com.norvabex.sspsdk.reward;

/**
 * Stops the welfare popup's countdown when its dialog goes.
 */
class DialogDismissListener {
}
