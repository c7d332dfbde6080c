package com.calverex.smart.album.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.album.bean.IMediaBean
import com.calverex.smart.album.bean.MediaBean
import java.lang.ref.WeakReference

/**
 * Pages of the album: one photo or video per row (view type 2 for a video, 1 for a photo). The
 * page is immersed (bars hidden) or not; video rows report their progress through the listener.
 */
open class AlbumContentAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** What the album page answers and is told. */
    interface OnAlbumContentAdapterListener {
        fun isSelected(bean: MediaBean): Boolean

        fun onVideoProgressChanged(progress: Int, max: Int)

        fun onImmersionModeChanged(isImmersed: Boolean)
    }

    val mediaList: MutableList<IMediaBean> = ArrayList()

    var isImmersed = false
        private set

    var onAlbumContentAdapterListener: OnAlbumContentAdapterListener? = null

    fun setData(list: List<IMediaBean>) {
        mediaList.clear()
        mediaList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mediaList.size

    override fun getItemViewType(position: Int): Int =
        if ((mediaList[position] as? MediaBean)?.isVideo == true) 2 else 1

    /** Toggles immersion. */
    fun switchImmersionMode() {
        switchImmersionMode(!isImmersed, true)
    }

    /** Sets immersion; notify tells the page. */
    fun switchImmersionMode(immersed: Boolean, notify: Boolean) {
        isImmersed = immersed
        if (notify) onAlbumContentAdapterListener?.onImmersionModeChanged(immersed)
    }

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        throw UnsupportedOperationException("the album's rows are made by its subclasses")

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? IMediaViewHolder)?.onBindViewHolder(mediaList[position] as MediaBean)
    }
}

/** A row that shows one album item. */
interface IMediaViewHolder {
    fun onBindViewHolder(bean: MediaBean)
}

/** A photo row. */
abstract class PhotoViewHolder(
    itemView: View,
    open var mAlbumContentAdapter: WeakReference<AlbumContentAdapter>?
) : RecyclerView.ViewHolder(itemView), IMediaViewHolder

/** A video row: it follows the page's lifecycle, its seek bar and the pager. */
abstract class VideoViewHolder(
    itemView: View,
    open var mAlbumContentAdapter: WeakReference<AlbumContentAdapter>?
) : RecyclerView.ViewHolder(itemView), IMediaViewHolder {
    abstract fun onActivityRestart()

    abstract fun onProgressChanged(progress: Int)

    abstract fun onStartTrackingTouch()

    abstract fun onStopTrackingTouch()

    abstract fun onViewPagerScrolled()
}
