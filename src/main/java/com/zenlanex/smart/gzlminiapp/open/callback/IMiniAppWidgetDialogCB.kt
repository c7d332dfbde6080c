package com.zenlanex.smart.gzlminiapp.open.callback

/** Told when a mini-app widget dialog is shown or closed. */
interface IMiniAppWidgetDialogCB {
    fun onShow()
    fun onDismiss()
}
