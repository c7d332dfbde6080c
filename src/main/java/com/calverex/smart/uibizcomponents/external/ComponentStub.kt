/*
 * A hidden view that takes no space in its parent until a delegate view is supplied, then swaps
 * itself out for that delegate at the same child index with its layout params. setDelegateView
 * sets visibility to VISIBLE, which runs inflate at once. setVisibilityAsync instead returns a
 * Runnable that performs the swap later. After a synchronous swap, visibility calls are forwarded
 * to the delegate. Both the delegate and the swapped-in view are held only weakly, so something
 * else must keep them alive.
 */
package com.calverex.smart.uibizcomponents.external

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import com.calverex.smart.api.logger.LogUtil
import java.lang.ref.WeakReference

/**
 * ViewStub-like placeholder that is replaced by a delegate view.
 */
open class ComponentStub : View {

    private var mInflateListener: OnInflateListener? = null
    /**
     * Set only by inflate; once set, setVisibility goes to this view and throws if it has been
     * collected.
     */
    private var mInflatedViewRef: WeakReference<View>? = null
    /**
     * Held weakly; inflate and inflateViewNoAdd throw if it is unset or collected.
     */
    private var mDelegateViewRef: WeakReference<View>? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    @RequiresApi(21)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init(context, attrs, defStyleAttr, defStyleRes)
    }

    private fun init(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        val array = context.obtainStyledAttributes(
            attrs, R.styleable.ComponentStub,
            defStyleAttr, defStyleRes
        )
        // -1 means the attribute is absent, in which case ComponentStub_id is tried next.
        var inflaterId = array.getResourceId(R.styleable.ComponentStub_cmp_stub_id, -1)
        if (inflaterId == -1) {
            inflaterId = array.getResourceId(R.styleable.ComponentStub_id, -1)
            LogUtil.i(
                "ComponentStub",
                "get ComponentStub_id: $inflaterId as id."
            )
        }
        // An id already set on the view is kept and only logged; otherwise the resolved attribute
        // id, possibly -1, becomes the view id.
        if (id != -1) {
            try {
                LogUtil.i("ComponentStub", "id: " + resources.getResourceName(id))
            } catch (e: Exception) {
                LogUtil.e("ComponentStub", e.message)
            }
        } else {
            id = inflaterId
            LogUtil.i("ComponentStub", "view id: $id")
        }
        array.recycle()
        // Goes through the overridden setVisibility before any inflation, and GONE does not
        // trigger inflate.
        visibility = GONE
        setWillNotDraw(true)
    }

    /**
     * Before inflation, VISIBLE or INVISIBLE applies to the stub and then calls inflate, which
     * throws if no delegate is set; after inflation, the value goes only to the swapped-in view.
     */
    override fun setVisibility(visibility: Int) {
        if (mInflatedViewRef != null) {
            val view = mInflatedViewRef!!.get()
                ?: throw IllegalStateException("setVisibility called on un-referenced view")
            view.visibility = visibility
        } else {
            super.setVisibility(visibility)
            if (visibility == VISIBLE || visibility == INVISIBLE) {
                inflate()
            }
        }
    }

    /**
     * Leaves the hierarchy untouched until the Runnable runs; this path sets neither
     * mInflatedViewRef nor the listener, so later setVisibility calls still act on the stub.
     */
    fun setVisibilityAsync(visibility: Int): Runnable? {
        return if (visibility == VISIBLE || visibility == INVISIBLE) {
            val parent = parent as ViewGroup
            val view = inflateViewNoAdd(parent)
            ViewReplaceRunnable(view)
        } else {
            null
        }
    }

    /**
     * Returns the delegate view, tagged with the delegate component id.
     */
    private fun inflateViewNoAdd(parent: ViewGroup): View {
        val delegateView = mDelegateViewRef?.get()
        if (delegateView != null) {
            // Any id the delegate already had is overwritten.
            delegateView.id = R.id.delegate_cmp_id
        } else {
            throw IllegalStateException("inflateViewNoAdd called on un-referenced delegateView")
        }
        return delegateView
    }

    interface OnInflateListener {
        /**
         * Callback method invoked when an inflate request has been fulfilled.
         *
         * @param stub    The stub that was inflated.
         * @param inflated The inflated View.
         */
        fun onInflate(stub: ComponentStub?, inflated: View?)
    }

    /**
     * Reads the stub's parent at run time, so the stub must still be attached to a ViewGroup when
     * this runs.
     */
    inner class ViewReplaceRunnable constructor(private val view: View) : Runnable {
        override fun run() {
            val parent = this@ComponentStub.parent as ViewGroup
            replaceSelfWithView(view, parent)
        }
    }

    private fun replaceSelfWithView(view: View, parent: ViewGroup) {
        // The index is read before removal so the delegate takes the stub's slot;
        // removeViewInLayout skips the layout request that the following addView makes.
        val index = parent.indexOfChild(this@ComponentStub)
        parent.removeViewInLayout(this@ComponentStub)
        // Reusing the stub's params gives the delegate the size and margins that the layout
        // declared for the stub.
        val layoutParams = layoutParams
        if (layoutParams != null) {
            parent.addView(view, index, layoutParams)
        } else {
            parent.addView(view, index)
        }
    }

    /**
     * Needs a ViewGroup parent and a live delegate. After the swap the stub has no parent, so a
     * second call throws IllegalStateException.
     */
    fun inflate(): View {
        val viewParent = parent
        if (viewParent != null && viewParent is ViewGroup) {
            if (mDelegateViewRef == null || mDelegateViewRef?.get() == null) {
                throw IllegalArgumentException("ViewStub must have a valid layoutResource")
            }
            val parent = viewParent
            val view = inflateViewNoAdd(parent)
            replaceSelfWithView(view, parent)
            mInflatedViewRef = WeakReference(view)
            if (mInflateListener != null) {
                mInflateListener?.onInflate(this, view)
            }
            return view
        } else {
            throw IllegalStateException("ViewStub must have a non-null ViewGroup viewParent")
        }
    }

    override fun dispatchDraw(canvas: Canvas?) {
        //Do not Draw
    }

    @SuppressLint("MissingSuperCall")
    override fun draw(canvas: Canvas?) {
        //Do not Draw
    }

    /**
     * Measuring to 0x0 keeps the stub from taking space while it sits in the layout.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(0, 0)
    }

    fun setDelegateView(delegateView: View) {
        mDelegateViewRef = WeakReference(delegateView)
        // Runs the overridden setVisibility, so the swap happens immediately; if already inflated,
        // it instead makes the swapped-in view VISIBLE.
        this.visibility = VISIBLE
    }

    fun setOnInflateListener(inflateListener: OnInflateListener?) {
        mInflateListener = inflateListener
    }

}
