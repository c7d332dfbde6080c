package com.calverex.smart.scene.device.datapoint

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.sdk.bean.DeviceBean

/** One text row per entry; a tap hands the row's position to onClick. */
internal class TextRowAdapter(
    private val rows: List<String>,
    private val onClick: ((Int) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = TextView(parent.context).apply {
            val pad = (16 * parent.resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = rows[position]
        holder.itemView.setOnClickListener { onClick?.invoke(holder.adapterPosition) }
    }

    override fun getItemCount(): Int = rows.size
}

/** "dp id: value" of each data point the device reports, by dp id. */
internal fun DeviceBean.datapointRows(): List<String> =
    (dps ?: emptyMap<String, Any>()).entries.sortedBy { it.key.toIntOrNull() ?: Int.MAX_VALUE }.map { "${it.key}: ${it.value}" }
