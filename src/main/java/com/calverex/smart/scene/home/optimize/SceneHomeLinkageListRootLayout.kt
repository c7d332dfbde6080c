/*
 * Makes a ConstraintLayout report vertical scrollability from its RecyclerView with id
 * rv_normal_linkage. That list is looked up by id after inflation and again whenever a child with
 * that id is added, so a list added later is also picked up. Once attached, the layout finds its
 * nearest SwipeToLoadLayout ancestor and gives it a callback that asks whether this layout can
 * scroll upward, which lets the ancestor consult the list's scroll position.
 */
package com.calverex.smart.scene.home.optimize

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.R
import com.calverex.smart.uispecs.component.SwipeToLoadLayout

class SceneHomeLinkageListRootLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // 作用场景下属性变更的rv
    private var targetRv: RecyclerView? = null

    /**
     * The search starts at the direct parent, so the view itself never matches, and it returns
     * null when no ancestor is an instance of the class.
     */
    private fun <T> findParentOfType(view: View, targetClass: Class<T>): T? {
        var parent = view.parent
        while (parent != null && !targetClass.isInstance(parent)) {
            parent = parent.parent
        }
        return parent?.let { targetClass.cast(it) }
    }

    // 是否可滚动由目标 rv 决定
    override fun canScrollVertically(direction: Int): Boolean {
        // With no target list, both directions report false.
        val result = targetRv?.canScrollVertically(direction) ?: false
        L.d(TAG, "canScrollVertically, direction: $direction, result: $result")
        return result
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        L.i(TAG,"onFinishInflate")
        val result = findViewById<RecyclerView>(R.id.rv_normal_linkage)
        L.i(TAG, "onFinishInflate, targetRv is null? ${result == null}")
        targetRv = result
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        L.i(TAG, "onViewAdded")
        // A child with any other id leaves the current target as it is.
        if (child?.id == R.id.rv_normal_linkage) {
            val result = (child as? RecyclerView)
            L.i(TAG, "onViewAdded, targetRv is null? ${result == null}")
            targetRv = result
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        L.i(TAG,"onAttachedToWindow")
        findParentOfType(this, SwipeToLoadLayout::class.java)?.also {
            it.setSwipeChildScroll { _ ->
                canScrollVertically(-1)
            }
            L.i(TAG, "find SwipeToLoadLayout. set up&down listener")
        }
    }

    companion object {
        const val TAG = "SceneHomeLinkageListRootLayout"
    }
}
