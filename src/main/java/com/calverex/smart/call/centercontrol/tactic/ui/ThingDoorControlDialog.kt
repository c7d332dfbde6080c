/*
 * Shows a bottom-anchored dialog that lists door locks. Each row shows a lock button, an unlock
 * button, both or neither, depending on what that lock supports. The init block sets up the
 * platform Dialog with its layout, a RecyclerView and a ListAdapter, so callers only push rows
 * with submitList and call show. A tap sends the row's adapter position and the action "lock" or
 * "unlock" to the constructor callback, then closes the dialog. The position is an index into the
 * list last submitted, so callers map it back to their own list.
 */
package com.calverex.smart.call.centercontrol.tactic.ui

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.call.centercontrol.tactic.bean.LockBean
import com.calverex.smart.call.centercontrol.tactic.databinding.CalverexCentercontrolDoorControlDialogLayoutBinding
import com.calverex.smart.call.centercontrol.tactic.databinding.CalverexCentercontrolDoorControlItemLayoutBinding
import com.calverex.smart.call.module.api.util.L

class ThingDoorControlDialog(
    private val context: Context,
    private val clickAction: ((position: Int, action: String) -> Unit)? = null
) {

    private val TAG = "ThingDoorControlDialog"

    /**
     * The Dialog is created right away from the given context and is configured in init.
     */
    private val realDialog = Dialog(context)

    private val viewBinding =
        CalverexCentercontrolDoorControlDialogLayoutBinding.inflate(LayoutInflater.from(context))

    inner class LockViewHolder(
        val viewBinding: CalverexCentercontrolDoorControlItemLayoutBinding
    ) :
        RecyclerView.ViewHolder(viewBinding.root)

    inner class LockAdapter(
        val clickAction: (position: Int, action: String) -> Unit,
    ) : ListAdapter<LockBean, LockViewHolder>(LockDiff()) {

        // The row is inflated with the parent but not attached (false), so it gets RecyclerView
        // layout params and RecyclerView stays in charge of adding it.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LockViewHolder {
            val viewBinding =
                CalverexCentercontrolDoorControlItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
            return LockViewHolder(viewBinding)
        }

        // The click listeners are reset on every bind and read adapterPosition when the tap
        // happens, not the bound position. A row moved by a later diff therefore reports its
        // current index. Taps while the row has NO_POSITION, such as during removal, are ignored.
        override fun onBindViewHolder(holder: LockViewHolder, position: Int) {
            getItem(position)?.let {
                holder.viewBinding.tvDoorName.text = it.name
                // A lock that supports neither action shows only its name.
                holder.viewBinding.tvOpen.isVisible = it.supportUnLock()
                holder.viewBinding.tvClose.isVisible = it.supportLock()
                holder.viewBinding.tvClose.setOnClickListener { _ ->
                    val pos = holder.adapterPosition
                    if (pos != RecyclerView.NO_POSITION) clickAction.invoke(pos, "lock")
                }
                holder.viewBinding.tvOpen.setOnClickListener { _ ->
                    val pos = holder.adapterPosition
                    if (pos != RecyclerView.NO_POSITION) clickAction.invoke(pos, "unlock")
                }
            }
        }
    }

    /**
     * Both callbacks compare the same three values. A change in name or in either capability
     * counts as a different item, which DiffUtil removes and inserts rather than rebinding. Two
     * locks with equal name and capabilities count as the same item.
     */
    inner class LockDiff : DiffUtil.ItemCallback<LockBean>() {
        override fun areItemsTheSame(oldItem: LockBean, newItem: LockBean): Boolean {
            return oldItem.name == newItem.name
                    && oldItem.supportLock() == newItem.supportLock()
                    && oldItem.supportUnLock() == newItem.supportUnLock()
        }

        override fun areContentsTheSame(oldItem: LockBean, newItem: LockBean): Boolean {
            return oldItem.name == newItem.name
                    && oldItem.supportLock() == newItem.supportLock()
                    && oldItem.supportUnLock() == newItem.supportUnLock()
        }
    }

    /**
     * This property must stay above the init block, because properties and init run in declaration
     * order and init attaches this adapter. Each tap is logged and forwarded to the optional
     * callback, then the dialog is dismissed, so there is one action per showing.
     */
    private val lockAdapter = LockAdapter { position, action ->
        L.i(TAG, "Click action position: $position, action: $action")
        clickAction?.invoke(position, action)
        realDialog.dismiss()
    }

    init {
        realDialog.run {
            setContentView(viewBinding.root)
            viewBinding.rvLockList.layoutManager = LinearLayoutManager(context)
            viewBinding.rvLockList.adapter = lockAdapter

            // The dialog fills the width, wraps its height and sits at the bottom. The window is
            // nullable, so each of these calls is skipped when it is absent.
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window?.setGravity(Gravity.BOTTOM)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    fun dismiss() {
        realDialog.dismiss()
    }

    fun show() {
        realDialog.show()
    }

    /**
     * ListAdapter diffs the new list against the current one; submitting the same list instance
     * again does nothing.
     */
    fun submitList(list: List<LockBean>) {
        lockAdapter.submitList(list)
    }
}
