package com.calverex.smart.thingsmart_videocutter.player

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

/**
 * The cutter's preview player over ExoPlayer: plays the video in a loop without sound controls;
 * the cutter moves it to the chosen part.
 */
class VideoPlayerOfExoPlayer(private val context: Context) {

    private var player: ExoPlayer? = null

    fun initPlayer() {
        if (player == null) player = ExoPlayer.Builder(context).build()
    }

    fun setupPlayer() {
        player?.repeatMode = Player.REPEAT_MODE_ONE
        player?.playWhenReady = false
    }

    fun setPlayerView(playerView: PlayerView) {
        playerView.player = player
        playerView.useController = false
    }

    fun setMediaSource(path: String) {
        val uri = if (path.startsWith("/")) Uri.fromFile(java.io.File(path)) else Uri.parse(path)
        player?.setMediaItem(MediaItem.fromUri(uri))
        player?.prepare()
    }

    fun startPlayer() {
        player?.playWhenReady = true
    }

    fun pausePlayer() {
        player?.playWhenReady = false
    }

    fun seekToPosition(position: Long) {
        player?.seekTo(position)
    }

    fun getPlayerCurrentPosition(): Long = player?.currentPosition ?: 0L

    fun releasePlayer() {
        player?.release()
        player = null
    }
}
