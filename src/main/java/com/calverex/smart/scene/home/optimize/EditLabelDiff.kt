/*
 * Diffs resource-ID items, where an ID is both the identity and the content, so a changed ID
 * becomes a remove plus an insert.
 */
package com.calverex.smart.scene.home.optimize

import androidx.recyclerview.widget.DiffUtil

internal object EditLabelDiff : DiffUtil.ItemCallback<Int>() {

    override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean = oldItem == newItem
}
