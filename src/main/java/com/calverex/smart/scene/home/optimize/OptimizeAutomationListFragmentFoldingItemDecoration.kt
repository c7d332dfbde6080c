/*
 * Turns the fragment's createItemDecoration into a one-argument function object; invoke casts the
 * stored receiver to OptimizeAutomationListFragment and passes the large flag through.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.scene.home.widget.padAdapter.SceneGridItemDecoration

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OptimizeAutomationListFragmentFoldingItemDecoration(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        OptimizeAutomationListFragment::class.java,
        "createItemDecoration",
        "createItemDecoration(Z)Lcom/calverex/smart/scene/home/widget/padAdapter/SceneGridItemDecoration;",
        0
    ),
    Function1<Boolean, Any?> {

    /**
     * The receiver must be an OptimizeAutomationListFragment, or the cast throws
     * ClassCastException.
     */
    override operator fun invoke(large: Boolean): SceneGridItemDecoration {
        return (receiver as OptimizeAutomationListFragment).createItemDecoration(large)
    }

}
