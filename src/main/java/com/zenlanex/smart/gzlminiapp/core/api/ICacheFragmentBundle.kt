package com.zenlanex.smart.gzlminiapp.core.api

import android.os.Bundle

/** A page fragment whose state is kept while its mini-app stays cached. */
interface ICacheFragmentBundle {
    /** The arguments with the page's view state written into them. */
    fun getFragmentBundle(): Bundle?

    fun getCurrentBundle(): Bundle?
}
