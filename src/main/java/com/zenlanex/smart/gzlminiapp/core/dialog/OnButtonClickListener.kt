package com.zenlanex.smart.gzlminiapp.core.dialog

/** Clicks on the two buttons of [CommonDialog]. */
interface OnButtonClickListener {
    fun onCancelClick()
    fun onOkClick()
}
