/*
 * Lets the user pick a time range from the first video in the videoListJson extra, trims that
 * range into a new file and returns it as the activity result. onCreate reads the input, and then
 * ClipManager's two LiveData drive the screen: video info starts the thumbnails, playback and the
 * strip, while clip changes refresh the range label. Drags on ClipContainer seek the player and
 * rewrite the shared clip. A 20 ms handler loop keeps playback inside the range, and the next
 * button merges on an IO thread before handing off to gotoFinish.
 */
package com.calverex.smart.thingsmart_videocutter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import androidx.core.net.toUri
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.smart.thingsmart_videocutter.databinding.ActivityVideoClipBinding
import com.calverex.smart.thingsmart_videocutter.helper.ThumbUtil
import com.calverex.smart.thingsmart_videocutter.helper.VideoMergeUtil
import com.calverex.smart.thingsmart_videocutter.helper.getFile
import com.calverex.smart.thingsmart_videocutter.helper.makeFilePath
import com.calverex.smart.thingsmart_videocutter.listener.MergeVideoListener
import com.calverex.smart.thingsmart_videocutter.player.VideoPlayerOfExoPlayer
import com.calverex.smart.thingsmart_videocutter.ui.ClipContainer
import com.calverex.smart.thingsmart_videocutter.ui.ClipManager
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton
import com.calverex.stencil.base.activity.BaseActivity
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

@ThingPageRoute(path = "videocutter")
class VideoCutterActivity : BaseActivity() {

    private val videoPlayer = VideoPlayerOfExoPlayer(this)
    private val clipManager = ClipManager(this)
    private val thumbUtil = ThumbUtil(this)

    private lateinit var binding: ActivityVideoClipBinding

    /**
     * Internal and nullable because both the click handler and gotoFinish reset its state; it
     * stays null until initListener finds the view.
     */
    internal var button: LoadingButton? = null

    /**
     * Bound to the main looper. Every message re-runs updatePlayPosition, whatever its what value,
     * and that is how the 20 ms loop keeps itself going. Runnables posted here for thumbnails also
     * land on the UI thread.
     */
    private val mHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            updatePlayPosition()
        }
    }

    override fun getPageName(): String = "VideoCutterActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoClipBinding.inflate(LayoutInflater.from(this))
        binding.clipContainer.setViewLayout(binding)

        setContentView(binding.root)

        initToolbar()
        setDisplayHomeAsUpEnabled()

        // Only the first array element is used. If the extra is missing, empty or an empty array,
        // no player, observers or button handling are set up. Malformed JSON or a missing videoUri
        // makes org.json throw.
        val videoListJson = intent.getStringExtra("videoListJson")
        if (!videoListJson.isNullOrEmpty()) {
            val array = JSONArray(videoListJson)
            if (array.length() > 0) {
                val obj = array.getJSONObject(0)
                val path = obj.getString("videoUri")

                if (obj.has("maxClipDuration")) {
                    // maxClipDuration is in seconds, so 30 becomes 30000 ms. This writes the
                    // companion-level value, which also changes Config.getThumbGap for every later
                    // reader.
                    Config.maxClipSectionMSec = obj.getLong("maxClipDuration") * 1000
                    L.i("VideoCutterActivity", "maxClipSectionMSec=${Config.maxClipSectionMSec}")
                }

                // Observers are attached after setData in initListener; LiveData still delivers
                // its latest value to a newly started observer.
                clipManager.setData(path)

                settingPlayer()

                initListener()
            }
        }
    }

    /**
     * Seeks to the new start and plays only once the drag has finished, so the player stays paused
     * on the shown frame while a handle is still moving.
     */
    private fun changeVideoArea(startMillSec: Long, finished: Boolean) {
        videoPlayer.seekToPosition(startMillSec)
        if (finished) {
            videoPlayer.startPlayer()
        } else {
            videoPlayer.pausePlayer()
        }
    }

    /**
     * Called from the merge success callback, so the retriever work runs on that calling thread;
     * only building the result and finishing switch to the UI thread. The first frame is saved
     * through getFile as the cover image.
     */
    internal fun gotoFinish(destPath: String) {
        val uri = destPath.toUri()
        val metaRetriever = MediaMetadataRetriever()
        metaRetriever.setDataSource(this, uri)

        val bitmap = metaRetriever.getFrameAtTime(0L)
        var imgPath: File? = null
        if (null != bitmap) {
            imgPath = getFile(bitmap, this)
        }

        val timeInMillisec =
            metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toInt()

        metaRetriever.release()

        runOnUiThread {
            val array = JSONArray()
            val obj = JSONObject()
            // When no frame could be read, imgPath is null, and org.json's put with a null value
            // leaves the path key out.
            obj.put("path", imgPath?.let { Uri.fromFile(it) })
            obj.put("videoUri", uri.toString())
            obj.put("size", File(destPath).length())
            if (null != timeInMillisec) {
                // Duration is reported in whole seconds by integer division, so 15500 ms becomes
                // 15. The key is left out if the metadata has no duration.
                obj.put("duration", timeInMillisec / 1000)
            }
            array.put(obj)

            val intent = Intent()
            intent.putExtra("videoListJson", array.toString())
            setResult(Activity.RESULT_OK, intent)
            button?.setState(0)
            finish()
        }
    }

    private fun initListener() {
        val videoInfoLiveData = clipManager.videoInfoLD
        // Each video info emission loads thumbnails at thumbGap spacing, points the player at the
        // source and restarts the position loop.
        videoInfoLiveData.observe(this) { info ->
            thumbUtil.getThumb(
                info.mMediaPath,
                info.thumbGap,
                info.thumbCount
            ) { bitmap, index ->
                mHandler.post {
                    // getThumb's callback may come from any thread; posting through mHandler runs
                    // addThumbnail on the main looper.
                    binding.clipContainer.addThumbnail(index, bitmap)
                }
            }

            videoPlayer.setMediaSource(info.mMediaPath)
            videoPlayer.startPlayer()

            binding.clipContainer.initRecyclerList(info.thumbCount)

            // Deferred with post so that updateInfo runs on a later main-thread turn, after the
            // recycler list built just above.
            binding.clipContainer.post {
                binding.clipContainer.updateInfo(
                    info.duration,
                    info.thumbCount
                )
            }
            updatePlayPosition()
        }

        val videoClipLiveData = clipManager.videoClipLD
        videoClipLiveData.observe(this) { clip ->
            val format: DateFormat = SimpleDateFormat("mm:ss", Locale.getDefault())
            format.timeZone = TimeZone.getTimeZone("UTC")
            val strStart = format.format(Date(clip.startClipMillSec))
            val strEnd = format.format(Date(clip.endClipMillSec))
            binding.toastMsgTv.text = "$strStart - $strEnd"
        }

        binding.clipContainer.setCallback(object : ClipContainer.Callback {
            override fun onPreviewChang(startMillSec: Long, finished: Boolean) {
                changeVideoArea(startMillSec, finished)
            }

            override fun onSelectionChang(
                startMillSec: Long,
                endMillSec: Long,
                finished: Boolean
            ) {
                changeVideoArea(startMillSec, finished)
                // The player follows the drag even before a clip exists. Once one does, it is
                // changed in place and re-posted so the label observer refreshes.
                val value = clipManager.videoClip ?: return
                value.startClipMillSec = startMillSec
                value.endClipMillSec = endMillSec
                clipManager.videoClipLD.postValue(value)
            }
        })

        button = findViewById(com.calverex.smart.thingsmart_videocutter.R.id.tv_next)
        button?.setState(0)
        // Stops thumbnails, playback and the position loop first, so nothing touches the player or
        // clip while the merge reads them.
        button?.setOnClickListener {
            button?.setState(1)
            thumbUtil.stop()
            videoPlayer.pausePlayer()
            mHandler.removeCallbacksAndMessages(null)

            // Runs on the IO pool after 200 ms. If info, clip or the external cache directory is
            // missing, it returns without a message and the button stays in state 1.
            ThreadEnv.io().executeDelay({
                val info = clipManager.videoInfo ?: return@executeDelay
                val clip = clipManager.videoClip ?: return@executeDelay
                val cacheDir = externalCacheDir ?: return@executeDelay
                val destPath = cacheDir.absolutePath + "/video_cutter"
                // A timestamped name under externalCacheDir/video_cutter keeps each export in its
                // own file.
                val myFile = makeFilePath(destPath, "/VIDEO" + System.currentTimeMillis() + ".mp4")
                val outputPath = myFile?.path ?: ""
                VideoMergeUtil().mergeVideo(
                    info.mMediaPath,
                    outputPath,
                    clip.startClipMillSec,
                    clip.endClipMillSec,
                    object : MergeVideoListener {
                        override fun success() {
                            L.i(pageName, "VideoMergeUtil success")
                            gotoFinish(outputPath)
                        }

                        // Called off the UI thread, so the button reset and the toast go through
                        // button.post. Types 1 and 2 pick track-specific messages; any other type
                        // gets the general one.
                        override fun failure(type: Int) {
                            L.i(pageName, "VideoMergeUtil failure: $type")
                            button?.post {
                                button?.setState(0)
                                val toastStr = when (type) {
                                    1 -> {
                                        getString(R.string.get_video_track_index_fail)
                                    }

                                    2 -> {
                                        getString(R.string.get_audio_track_index_fail)
                                    }

                                    else -> {
                                        getString(R.string.merge_video_fail)
                                    }
                                }
                                showToast(toastStr)
                            }
                        }
                    }
                )
            }, 200)
        }

    }

    /**
     * Initialises the player, sets it up and then attaches the view; initListener sets the media
     * source later.
     */
    private fun settingPlayer() {
        videoPlayer.initPlayer()
        videoPlayer.setupPlayer()
        videoPlayer.setPlayerView(binding.playerViewExo)
    }

    /**
     * Keeps playback inside the clip. At or past the end it jumps back to the start (0 if the
     * start is not positive); before the start it jumps forward; otherwise it moves the strip's
     * progress. With a 5000–20000 clip, position 20010 seeks to 5000 and position 12000 sets
     * progress 12000.
     */
    private fun updatePlayPosition() {
        val curPosition = videoPlayer.getPlayerCurrentPosition()
        val endMillSec = clipManager.videoClip?.endClipMillSec ?: 0
        val startMillSec = clipManager.videoClip?.startClipMillSec ?: 0
        when {
            curPosition >= endMillSec -> {
                if (startMillSec <= 0) {
                    videoPlayer.seekToPosition(0)
                } else {
                    videoPlayer.seekToPosition(startMillSec)
                }

            }

            curPosition < startMillSec -> {
                videoPlayer.seekToPosition(startMillSec)
            }

            else -> {
                binding.clipContainer.setProgress(curPosition.toLong())
            }
        }

        // Clearing any pending MSG_UPDATE first means repeated calls from onResume or new info
        // never stack extra loops; the next tick follows in 20 ms.
        mHandler.removeMessages(Config.MSG_UPDATE)
        mHandler.sendEmptyMessageDelayed(Config.MSG_UPDATE, 20)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops thumbnail work and the player, then clears the handler so no queued tick runs
        // after the views are gone.
        thumbUtil.release()
        videoPlayer.releasePlayer()
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // The loop resumes only after video info has loaded, because onPause cleared it.
        if (clipManager.videoInfo != null) {
            updatePlayPosition()
        }
    }

    override fun onPause() {
        super.onPause()
        videoPlayer.pausePlayer()
        // Drops the loop and any queued thumbnail posts while the screen is hidden.
        mHandler.removeCallbacksAndMessages(null)
    }

}
