package com.calverex.smart.scene.business

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/**
 * An extension of a scene home list offered by the recommendation service: it may add its own
 * rows (adapters) after the list's own and decide their column spans.
 */
interface ISceneHomePageExt {
    /** Attached to a list of the given scene type. */
    fun onInit(fragment: Fragment, sceneType: Int)

    fun onListRvCreate(recyclerView: RecyclerView)

    fun onViewCreated(view: View, savedInstanceState: Bundle?)

    /** The adapters to append to the list, or null. */
    fun onListRvConfig(recyclerView: RecyclerView): List<RecyclerView.Adapter<out RecyclerView.ViewHolder>>?

    /**
     * Span of a row at [position] that is not one of the list's own full-width rows: (true, n) = n
     * columns, (false, _) or null = one column.
     */
    fun onSpaceSpanSizeLookupPair(
        position: Int, spanCount: Int, manualListSize: Int, invalidListSize: Int,
        filterPos: Int?, editLabelPos: Int?
    ): Pair<Boolean, Int>?
}
