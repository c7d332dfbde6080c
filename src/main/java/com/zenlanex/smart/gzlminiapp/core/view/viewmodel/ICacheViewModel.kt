package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

import android.os.Bundle

/** A page view model whose state is kept in a bundle while its mini-app is cached. */
interface ICacheViewModel {
    fun restore(bundle: Bundle?)

    fun saveToBundle(pageType: String?): Bundle
}
