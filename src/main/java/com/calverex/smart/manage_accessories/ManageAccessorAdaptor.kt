package com.calverex.smart.manage_accessories

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.accessories.bean.AccessoryBean

/**
 * Rows of a device's accessories: the name and a delete button, which reports the row's
 * position to the delete listener.
 */
class ManageAccessorAdaptor(private val context: Context) :
    RecyclerView.Adapter<ManageAccessorAdaptor.ViewHolder>() {

    private val items = ArrayList<AccessoryBean>()
    private var onDelete: ((View, Int) -> Unit)? = null

    fun updateData(list: List<AccessoryBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnDeleteListener(listener: (View, Int) -> Unit) {
        onDelete = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(context)
                .inflate(com.calverex.smart.manage_accessories.R.layout.item_manage_accessory, parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.name.text = items[position].name
        holder.delete.setOnClickListener { onDelete?.invoke(it, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tv_accessory_name)
        val delete: View = itemView.findViewById(R.id.tv_accessory_delete)
    }
}
