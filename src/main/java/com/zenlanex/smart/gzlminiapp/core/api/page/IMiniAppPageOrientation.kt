package com.zenlanex.smart.gzlminiapp.core.api.page

/** A page that takes its orientation from the page config ("portrait", "landscape", "auto"...). */
interface IMiniAppPageOrientation {
    fun setPageOrientation(pageOrientation: String?)
}
