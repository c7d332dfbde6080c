/*
 * Turns the fragment's createSpanCountResolver into a one-argument function object; invoke casts
 * the stored receiver to OptimizeAutomationListFragment and passes the total through, so any other
 * receiver throws ClassCastException.
 */
package com.calverex.smart.scene.home.optimize

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OptimizeAutomationListFragmentFoldingSpanCountResolver(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        OptimizeAutomationListFragment::class.java,
        "createSpanCountResolver",
        "createSpanCountResolver(I)Lcom/calverex/smart/scene/home/optimize/OptimizeAutomationListFragment\$SpanCountResolver;",
        0
    ),
    Function1<Int, Any?> {

    override operator fun invoke(total: Int): OptimizeAutomationListFragment.SpanCountResolver {
        return (receiver as OptimizeAutomationListFragment).createSpanCountResolver(total)
    }
}
