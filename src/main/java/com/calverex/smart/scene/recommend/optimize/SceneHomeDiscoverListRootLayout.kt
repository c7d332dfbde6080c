/*
 * Lets an ancestor SwipeToLoadLayout ask whether the inner rv_recommend_discover list can still
 * scroll up. The list reference is captured in onFinishInflate, or in onViewAdded when a child
 * with that id arrives later. canScrollVertically forwards to that list and returns false while
 * none is set. On attach, the layout searches its parents for a SwipeToLoadLayout and gives it a
 * callback that queries this view's upward scroll, which lands in the overridden
 * canScrollVertically.
 */
package com.calverex.smart.scene.recommend.optimize

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.recommend.R
import com.calverex.smart.uispecs.component.SwipeToLoadLayout

/**
 * A ConstraintLayout wrapping the RecyclerView rv_recommend_discover.
 * It reports the vertical scroll ability of that RecyclerView to an ancestor [SwipeToLoadLayout].
 */
class SceneHomeDiscoverListRootLayout : ConstraintLayout {

    /**
     * Stays null until a RecyclerView with id rv_recommend_discover is found; while null, every
     * scroll check reports false.
     */
    private var targetRv: RecyclerView? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : this(
        context, attrs, defStyleAttr, 0
    )

    constructor(
        context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr)


    /**
     * 从当前view开始，往上查找, 直到找打【目标】进行返回 。否则返回null
     */
    private fun <T> findParentOfType(view: View, targetClass: Class<T>): T? {
        // The search starts from the direct parent, so the view itself is never returned; reaching
        // the root without a match gives null.
        var parent = view.parent
        while (parent != null && !targetClass.isInstance(parent)) {
            parent = parent.parent
        }

        return if (parent != null) targetClass.cast(parent) else null
    }

    override fun canScrollVertically(direction: Int): Boolean {
        val result = targetRv?.canScrollVertically(direction) ?: false
        L.d(TAG, "canScrollVertically, direction: $direction, result: $result")
        return result
    }

    /**
     * Parents are available once the view is attached, so the lookup runs here; direction -1 means
     * upward, so the ancestor learns whether content remains above.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        L.i(TAG, "onAttachedToWindow")
        // 如果父容器是 SwipeToLoadLayout, 主动上报上下滑动能力
        findParentOfType(this, SwipeToLoadLayout::class.java)?.let { layout ->
            layout.setSwipeChildScroll { _ ->
                ViewCompat.canScrollVertically(this@SceneHomeDiscoverListRootLayout, -1)
            }
            L.i(TAG, "find SwipeToLoadLayout. set up&down listener")
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        L.i(TAG, "onFinishInflate")
        val recyclerView = findViewById<RecyclerView?>(R.id.rv_recommend_discover)
        L.i(TAG, "onFinishInflate, targetRv is null? ${recyclerView == null}")
        targetRv = recyclerView
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        L.i(TAG, "onViewAdded")

        // Covers a list added after inflation; a child with that id that is not a RecyclerView
        // sets the reference to null.
        if (child?.id == R.id.rv_recommend_discover) {
            val recyclerView = child as? RecyclerView?
            L.i(TAG, "onViewAdded, targetRv is null? ${recyclerView == null}")
            targetRv = recyclerView
        }
    }

    companion object {
        const val TAG = "SceneHomeDiscoverListRootLayout"
    }
}
