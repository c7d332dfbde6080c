/*
 * Adapter for the round preview album that inflates a video holder or a photo holder per item and
 * binds each to a MediaBean. Photo holders load a Fresco image from a URI that AlbumRoundUtils
 * builds from the media URI and name, inside a zoomable view. Both holders show a left or right
 * ear tip chosen by the AlbumRoundBean parsed from the item name. Holders reach the adapter
 * through a WeakReference to toggle immersion mode, and the video holder forwards seek-bar, pager
 * and lifecycle calls to the round video view it captured at bind time.
 */
package com.calverex.smart.album.adapter

import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calverex.smart.album.R
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.utils.AlbumRoundBean
import com.calverex.smart.album.utils.AlbumRoundUtils
import com.calverex.smart.album.view.AlbumRoundVideoView
import com.calverex.smart.video.weiget.draweeview.AnimatedZoomableControllerSupport
import com.calverex.smart.video.weiget.draweeview.DoubleTapGestureListener
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView
import java.lang.ref.WeakReference

/**
 * A simple {@link AlbumContentAdapter} subclass,
 * 圆形预览界面相册内容Adapter
 */
class RoundAlbumContentAdapter
    (private val mContext: Context) : AlbumContentAdapter(mContext) {

    // Each holder gets a WeakReference to this adapter; its callbacks resolve it with get() and
    // skip their adapter work when that returns null.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(mContext)
        // view type 2 is a video item, everything else is shown as a photo
        if (viewType == 2) {
            val packageView = layoutInflater.inflate(R.layout.camera_album_recycle_item_round_video, parent, false)
            return RoundVideoViewHolder(packageView, WeakReference(this))
        } else {
            val packageView = layoutInflater.inflate(R.layout.camera_album_recycle_item_round_photo, parent, false)
            return RoundPhotoViewHolder(packageView, WeakReference(this))
        }
    }

    // The photo case is tested first; any other holder is bound only if it is an IMediaViewHolder.
    // The list entry must be a MediaBean, otherwise the cast throws.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RoundPhotoViewHolder) {
            holder.onBindViewHolder(mediaList[position] as MediaBean)
        } else if (holder is IMediaViewHolder) {
            holder.onBindViewHolder(mediaList[position] as MediaBean)
        }
    }

    class RoundPhotoViewHolder(itemView: View,
                               override var mAlbumContentAdapter: WeakReference<AlbumContentAdapter>?) : PhotoViewHolder(itemView, mAlbumContentAdapter) {

        /**
         * Every bind builds a fresh image request, controller and zoomable controller, so a
         * recycled holder replaces whatever it showed before.
         */
        override fun onBindViewHolder(photoBean: MediaBean) {
            val request = ImageRequestBuilder
                    .newBuilderWithSource(AlbumRoundUtils.getAlbumRoundUri(itemView.context, photoBean.mediaUri, photoBean.name))
                    .build()

            val controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request).build()

            // The non-null assertion throws if newInstance returns null.
            val zoomableController = AnimatedZoomableControllerSupport.newInstance()!!
            // Allows zooming up to three times the fitted size.
            zoomableController.maxScaleFactor = 3f
            val interactiveImageView: ZoomableDraweeView = itemView.findViewById(R.id.view_zoomable_image)
            interactiveImageView.zoomableController = zoomableController
            interactiveImageView.controller = controller
            interactiveImageView.setAllowTouchInterceptionWhileZoomed(false)
            val doubleTapGestureListener = DoubleTapGestureListener(interactiveImageView)
            // double taps zoom the image, a single tap toggles the immersion mode
            interactiveImageView.setTapListener(object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    // The tap is consumed even when the adapter reference has been cleared and
                    // nothing is toggled.
                    mAlbumContentAdapter?.get()?.switchImmersionMode()
                    return true
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    return doubleTapGestureListener.onDoubleTap(e)
                }

                override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                    return doubleTapGestureListener.onDoubleTapEvent(e)
                }
            })

            val earBackground = itemView.findViewById<LinearLayout>(R.id.rtsp_ear_bg)
            val earBgIv = itemView.findViewById<ImageView>(R.id.rtsp_ear_icon)
            val earBgTv = itemView.findViewById<TextView>(R.id.rtsp_ear_text)
            // The tip is hidden when isHideTip is set; isMirror picks the left-ear icon and text,
            // otherwise the right-ear ones are shown.
            val albumRoundBean: AlbumRoundBean = AlbumRoundUtils.getAlbumRoundBean(photoBean.name)
            if (albumRoundBean.isHideTip) {
                earBackground.visibility = View.GONE
            } else {
                earBackground.visibility = View.VISIBLE
            }

            if (albumRoundBean.isMirror) {
                earBgIv.setImageResource(R.drawable.local_rtsp_left_detail)
                earBgTv.text = itemView.context.getString(R.string.ipc_photo_left_ear)
            } else {
                earBgIv.setImageResource(R.drawable.local_rtsp_right_detail)
                earBgTv.text = itemView.context.getString(R.string.ipc_photo_right_ear)
            }
        }
    }

    class RoundVideoViewHolder(itemView: View, override var mAlbumContentAdapter: WeakReference<AlbumContentAdapter>?) : VideoViewHolder(itemView, mAlbumContentAdapter) {
        /**
         * Assigned on bind; until then every forwarding method below does nothing through the safe
         * call.
         */
        private var videoRoundView: AlbumRoundVideoView? = null
        override fun onActivityRestart() {
            videoRoundView?.onActivityRestart()
        }

        override fun onBindViewHolder(videoBean: MediaBean) {
            videoRoundView = itemView.findViewById(R.id.view_album_round_video)
            videoRoundView?.setData(videoBean)

            // Toggles immersion first, then passes the adapter's new isImmersed state to the view
            // with true as the second argument.
            videoRoundView?.setOnClickListener(View.OnClickListener {
                val adapter = mAlbumContentAdapter?.get()

                adapter?.run {
                    switchImmersionMode()
                    videoRoundView?.onImmersionModeChanged(isImmersed, true)
                }
            })
            videoRoundView?.setOnAlbumVideoViewListener(object : AlbumRoundVideoView.OnAlbumVideoViewListener {
                // Whether playback started or stopped, the adapter is switched with
                // switchImmersionMode(true, false) and the view is told immersed is true.
                override fun onPlayStateChanged(start: Boolean) {
                    mAlbumContentAdapter?.get()?.run {
                        switchImmersionMode(true, false)
                    }
                    videoRoundView?.onImmersionModeChanged(true, false)
                }

                override fun onClickVideoView() {
                    mAlbumContentAdapter?.get()?.run {
                        switchImmersionMode()
                        videoRoundView?.onImmersionModeChanged(isImmersed, true)
                    }
                }

                override fun onStartVideoWhenStopTrackingTouch() {
                    // Runs 2000 ms after the seek touch ends, posted on the view; the adapter is
                    // looked up only when the delay expires, so a collected adapter is skipped.
                    videoRoundView?.postDelayed({
                        mAlbumContentAdapter?.get()?.run {
                            switchImmersionMode(true, true)
                        }
                    }, 2000)
                }

                override fun onProgressChanged(progress: Int, max: Int) {
                    mAlbumContentAdapter?.get()?.run {
                        // Progress reaches the listener only while it reports this holder's
                        // videoBean, captured at this bind, as selected, so off-screen holders
                        // stay silent.
                        if (onAlbumContentAdapterListener?.isSelected(videoBean) == true) {
                            mAlbumContentAdapter?.get()?.run {
                                onAlbumContentAdapterListener?.onVideoProgressChanged(progress, max)
                            }
                        }
                    }
                }
            })

            val earBackground = itemView.findViewById<LinearLayout>(R.id.rtsp_ear_bg)
            val earBgIv = itemView.findViewById<ImageView>(R.id.rtsp_ear_icon)
            val earBgTv = itemView.findViewById<TextView>(R.id.rtsp_ear_text)

            // Same tip rules as the photo holder: isHideTip sets visibility, isMirror selects left
            // versus right resources.
            val albumRoundBean: AlbumRoundBean = AlbumRoundUtils.getAlbumRoundBean(videoBean.name)
            if (albumRoundBean.isHideTip) {
                earBackground.visibility = View.GONE
            } else {
                earBackground.visibility = View.VISIBLE
            }

            if (albumRoundBean.isMirror) {
                earBgIv.setImageResource(R.drawable.local_rtsp_left_detail)
                earBgTv.text = itemView.context.getString(R.string.ipc_photo_left_ear)
            } else {
                earBgIv.setImageResource(R.drawable.local_rtsp_right_detail)
                earBgTv.text = itemView.context.getString(R.string.ipc_photo_right_ear)
            }
        }

        /**
         * Seek-bar progress and touch start and stop are forwarded unchanged to the round video
         * view.
         */
        override fun onProgressChanged(progress: Int) {
            videoRoundView?.onProgressChanged(progress)
        }

        override fun onStartTrackingTouch() {
            videoRoundView?.onStartTrackingTouch()
        }

        override fun onStopTrackingTouch() {
            videoRoundView?.onStopTrackingTouch()
        }

        /**
         * Any pager scroll stops this holder's video.
         */
        override fun onViewPagerScrolled() {
            videoRoundView?.stopVideo()
        }
    }
}
