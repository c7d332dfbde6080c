package com.calverex.smart.scene.home.optimize

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/**
 * Produces the creation extras for the activityViewModels extension.
 * 1) If an extras producer is provided, its result is used when it is not null.
 * 2) Otherwise the extras are taken from the hosting activity's
 *    `defaultViewModelCreationExtras`.
 */
class ActivityViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment,
) : Lambda<CreationExtras>(0), () -> CreationExtras {
    /**
     * A producer that returns null falls back to the activity's extras. requireActivity throws
     * when the fragment is not attached, so call this only while it is attached.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: fragment.requireActivity().defaultViewModelCreationExtras
}
