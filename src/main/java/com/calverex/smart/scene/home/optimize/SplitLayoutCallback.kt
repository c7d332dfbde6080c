package com.calverex.smart.scene.home.optimize

import androidx.recyclerview.widget.GridLayoutManager

/** Builds the tap-to-run list's span lookup for a new column count (split-screen layout changes). */
class SplitLayoutCallback(private val fragment: OptimizeManualListFragment) :
        (Int) -> GridLayoutManager.SpanSizeLookup {
    override fun invoke(spanCount: Int): GridLayoutManager.SpanSizeLookup =
        fragment.createSpanCountResolver(spanCount)
}

/** Builds the tap-to-run list's span lookup for a new column count (folding-screen size changes). */
class FoldingLayoutCallback(private val fragment: OptimizeManualListFragment) :
        (Int) -> GridLayoutManager.SpanSizeLookup {
    override fun invoke(spanCount: Int): GridLayoutManager.SpanSizeLookup =
        fragment.createSpanCountResolver(spanCount)
}

/** The tap-to-run list's item spacing for the new screen mode (pad landscape or not). */
class FoldingSizeCallback(private val fragment: OptimizeManualListFragment) :
        (Boolean) -> androidx.recyclerview.widget.RecyclerView.ItemDecoration {
    override fun invoke(padLandScape: Boolean): androidx.recyclerview.widget.RecyclerView.ItemDecoration =
        fragment.createItemDecoration(padLandScape)
}
