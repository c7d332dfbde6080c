/*
 * Shows video through a surface view backed by a MediaPlayerCore, passing playback calls to the
 * player and the sizes it reports back to the view. Surface callbacks keep the player's display in
 * step with the surface's life, and window events drive playback: attaching and gaining focus
 * start it, losing focus pauses it, and detaching releases the player and clears its target.
 * setVideoPath turns a path into a uri and opens it into the current holder, which is still null
 * before the surface exists.
 */
package com.norvabex.sspsdk.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.player.VideoSurfaceView;

import java.io.File;

@RestrictTo(RestrictTo.Scope.LIBRARY)
@SuppressLint("ViewConstructor")
public class VideoView extends VideoSurfaceView {
    private final MediaPlayerCore player = new MediaPlayerCore();
    private final SurfaceCallback surfaceCallback = new SurfaceCallback();
    private SurfaceHolder holder;
    private Uri videoUri;

    /** Passes the video size reported by the player to the view. */
    private final MediaPlayerCore.SizeListener playerListener = new MediaPlayerCore.SizeListener() {
        @Override
        public void onSizeUpdated(int mWidth, int mHeight) {
            setVideoSize(mWidth, mHeight);
        }
    };


    /**
     * {@link SurfaceHolder.Callback} and its implementation classes.
     */
    private final class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The holder is kept for later setVideoPath calls; setDisplay attaches it to a live
            // player or reopens the stored uri after a release.
            VideoView.this.holder = holder;
            player.setDisplay(holder, null);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            int state = player.getState();
            int targetState = player.getTargetState();
            // 3 is the player's playing target, so a surface change resumes playback only if a
            // caller last asked to play.
            if (targetState == 3) {
                start();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            player.clearSurface();
        }
    }


    public VideoView(Context context, int animationType) {
        super(context);
        init(context, animationType);
        setZOrderMediaOverlay(true);
    }


    public void release(boolean clearTargetState) {
        player.release(clearTargetState);
    }

    public void mute() {
        player.mute();
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        player.setOnErrorListener(listener);
    }

    public final void init(Context context, int animationType) {
        zoomMode = 2;
        getHolder().addCallback(surfaceCallback);
        // Attaching gives the player the context it needs for non-http uris and resets its states.
        player.attachContext(context);
        //Set video size callback
        player.setSizeListener(playerListener);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        player.setOnPreparedListener(listener);
    }

    /**
     * Set a path for video files
     */
    public void setVideoPath(String path) {
        // An empty path is ignored and nothing is opened.
        if (WebViewUtils.isEmpty(path)) {
            return;
        }
        // Other relative paths are parsed unchanged, and android.resource uris are rebuilt from
        // their authority and path. An absolute path becomes a file uri only when it names an
        // existing regular file; otherwise it is parsed as a bare path.
        if (!path.startsWith("/")) {
            //If res resource. android.resource://
            if (path.startsWith("android.resource://")) {
                Uri rawUri = Uri.parse(path);
                path = new Uri.Builder()
                        .scheme("android.resource")
                        .authority(rawUri.getAuthority())
                        .path(rawUri.getPath())
                        .build()
                        .toString();
            }
        } else {
            // convert the local file path to a file Uri
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                path = Uri.fromFile(file).toString();
            }
        }
        Uri uri = Uri.parse(path);
        videoUri = uri;
        if (videoUri != null) {
            player.openVideo(videoUri, holder, null);
        }

    }

    /**
     * Start playing the video.
     */
    public void start() {
        player.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // When the player is not ready this only sets the playing target, so playback begins once
        // preparation ends.
        player.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With the target cleared, a reattach plays only because onAttachedToWindow calls start
        // again.
        player.release(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Losing focus sets the target to paused, so a surface change in the meantime does not
        // restart playback.
        if (hasWindowFocus) {
            player.start();
        } else {
            player.pause();
        }
    }

}
