/*
 * Shows a miniapp's scope permissions as a RecyclerView list, one row for each map entry of scope
 * key to status. updateData turns the map into a list of entries and hands it to an
 * AsyncListDiffer, which compares it with the previous list and sends the row changes to this
 * adapter. getItemCount and onBindViewHolder both read the differ's currentList, so new data shows
 * up only once a diff has been applied. Binding looks up the miniapp by the id given at
 * construction to fetch localized texts, and row taps go to the single listener set through
 * setOnItemClickListener.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.MiniAppScopeUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

class SettingPermissionAdapter(val miniAppId: String) : RecyclerView.Adapter<SettingPermissionAdapter.ViewHolder>() {
    companion object {
        /**
         * Rows are matched by scope key, and content counts as changed only when that key's status
         * changes; for example, going from {camera=1} to {camera=0} updates the camera row in
         * place instead of removing it and inserting it again.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Map.Entry<String, Int>>() {
            override fun areContentsTheSame(oldItem: Map.Entry<String, Int>, newItem: Map.Entry<String, Int>): Boolean = oldItem.key == newItem.key && oldItem.value == newItem.value
            override fun areItemsTheSame(oldItem: Map.Entry<String, Int>, newItem: Map.Entry<String, Int>): Boolean = oldItem.key == newItem.key
        }
    }

    private val mDiffer: AsyncListDiffer<Map.Entry<String, Int>> = AsyncListDiffer(this, DIFF_CALLBACK)

    override fun getItemCount(): Int = mDiffer.currentList.size

    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, item: Map.Entry<String, Int>, position: Int)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.listener = onItemClickListener
    }

    fun updateData(newData: Map<String, Int>) {
        // Row order follows the map's iteration order, so a LinkedHashMap keeps insertion order
        // while a HashMap gives no fixed order.
        mDiffer.submitList(newData.entries.toList())
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = mDiffer.currentList[position]
        val permissionName = item.key
        val permissionStatus = item.value

        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId)

        // status 0 means the scope has been granted
        val state = if (permissionStatus == 0) {
            GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_SCOPE_SELECT_AGREE")
        } else {
            GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_SCOPE_SELECT_NOT_AGREE")
        }
        holder.tvState.text = state
        // The title takes two lookups: MiniAppScopeUtils maps the scope key to a language key for
        // this miniapp, which is then resolved to display text.
        holder.tvTitle.text = GZLMiniAppUtil.getLangStringByKey(miniApp, MiniAppScopeUtils.getPermissionName(permissionName, miniAppId))
        // With three rows, position 2 gets INVISIBLE, which hides the last divider but still keeps
        // its space in the layout, unlike GONE.
        holder.divider.visibility = if (position == itemCount - 1) View.INVISIBLE else View.VISIBLE
        holder.view.setOnClickListener {
            // The position passed on is the index captured when the row was bound, not read again
            // when the row is clicked.
            listener?.onItemClick(it, item, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(
            inflater.inflate(R.layout.miniapp_more_setting_permission_item, parent, false)
        )
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.miniapp_tv_permission_title)
        val tvState: TextView = view.findViewById(R.id.miniapp_tv_permission_status)
        val divider: View = view.findViewById(R.id.miniapp_permission_item_divider)
    }
}
