/*
 * Wraps one android MediaPlayer and tracks two values: state, the player's actual lifecycle step,
 * and targetState, what callers last asked for. Requests made before the player is ready, such as
 * start or seekTo, only record targetState or pendingSeek, and the internal prepared and
 * seek-complete listeners act on them later. openVideo creates or reuses the player, installs the
 * internal listeners and prepares it asynchronously; those listeners update state and then forward
 * to the listeners set by callers. After release the player is gone until setDisplay or openVideo
 * builds a new one.
 */
package com.norvabex.sspsdk.cache;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.norvabex.sspsdk.util.Logger;

import java.io.IOException;
import java.util.Objects;

/**
 * Handle media playback
 */
class MediaPlayerCore{

    /** Player status codes */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;
    private static final int STATE_SEEKING = 6;

    /** Control status code */
    private static final int TARGET_STATE_PLAYING = 3;
    /**
     * These share values with the matching STATE_ codes, so start and pause can store STATE_ codes
     * in targetState and comparisons with TARGET_ codes still match; VideoView checks the raw
     * value 3.
     */
    private static final int TARGET_STATE_PAUSED = 4;
    private static final int TARGET_STATE_COMPLETED = 5;
    private static final int TARGET_STATE_SEEKING = 6;
    /** Video size callback */
    private SizeListener sizeListener;
    /** The status of the player in its current life cycle */
    private int state = STATE_IDLE;
    /** Target state requested by callers */
    private int targetState = STATE_IDLE;
    /** Playback error callback */
    private MediaPlayer.OnErrorListener errorListener;
    /** Playback start callback */
    private MediaPlayer.OnPreparedListener preparedListener;
    /** Playback completion callback */
    private MediaPlayer.OnCompletionListener completionListener;
    /** Context passed to attachContext() */
    private Context context;
    /** Pending playback progress */
    private int pendingSeek = -1;
    /** Current video playback address*/
    private Uri uri;
    /** Can it be played in the current player status */
    private boolean playable;
    /** Can it be sought in the current player status */
    private boolean seekable;
    /** Width of the playing video */
    private int videoWidth;
    /** Height of the playing video*/
    private int videoHeight;

    /**Playback buffer bar*/
    private int bufferPercent;

    private boolean prepared;

    /**
     * Null until openVideo first runs, and again after release.
     */
    private MediaPlayer mediaPlayer;

    /** Buffer update */
    private final MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            bufferPercent = percent;
        }
    };
    /** Playback completed */
    private final MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Completion moves both values to completed, so VideoView's surfaceChanged, which
            // checks for a playing target, does not restart playback.
            state = STATE_PLAYBACK_COMPLETED;
            targetState = TARGET_STATE_COMPLETED;
            if (completionListener != null) {
                completionListener.onCompletion(mp);
            }
        }
    };
    /** Player Prepared */
    private final MediaPlayer.OnPreparedListener internalPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            state = STATE_PREPARED;
            prepared = true;
            playable = true;
            seekable = true;
            // The size is read here as well as in the size-change listener, so the view gets
            // dimensions as soon as preparation ends.
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if(sizeListener != null){
                sizeListener.onSizeUpdated(videoWidth,videoHeight);
            }
            // A pending seek is applied when the target is seeking or playing, and the target then
            // becomes playing so onSeekComplete starts playback; even a lone seekTo before
            // preparation ends in playback. Example: seekTo(5000) then start() before preparation
            // leave pendingSeek 5000 and a playing target, so here the player seeks to 5000 ms and
            // starts when the seek completes. With a paused target neither branch runs and
            // pendingSeek stays set.
            if ((targetState == TARGET_STATE_SEEKING || targetState == TARGET_STATE_PLAYING) && pendingSeek >= 0){
                seekTo(pendingSeek);
                pendingSeek = -1;
                targetState = TARGET_STATE_PLAYING;
            }else if (targetState == TARGET_STATE_PLAYING){
                start();
            }
            // The caller's listener runs after any seek or start has been issued.
            if (preparedListener != null){
                preparedListener.onPrepared(mp);
            }
        }
    };
    /** Seek completed */
    private final MediaPlayer.OnSeekCompleteListener internalSeekListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            // The target stays PLAYING after starting, so a reopen after release(false) still
            // resumes playback.
            if (targetState == TARGET_STATE_PLAYING){
                start();
                targetState = TARGET_STATE_PLAYING;
            }
        }
    };
    /** Play error */
    private final MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp,int what,int extra) {
            // Returning true marks the error as handled, which keeps MediaPlayer from calling the
            // completion listener.
            state = STATE_ERROR;
            targetState = STATE_ERROR;
            if (errorListener != null) {
                errorListener.onError(mp,what,extra);
            }
            return true;
        }
    };
    /** Video size changed */
    private final MediaPlayer.OnVideoSizeChangedListener internalSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if(sizeListener != null){
                sizeListener.onSizeUpdated(videoWidth,videoHeight);
            }
        }
    };

    public MediaPlayerCore(){

    }

    public void setDisplay(SurfaceHolder holder,Surface surface) {
        // A live player with a valid surface only gets the new display; otherwise, including after
        // release when mediaPlayer is null, the stored uri is opened again into this holder.
        if (mediaPlayer != null && holder != null && holder.getSurface() != null && holder.getSurface().isValid()) {
            mediaPlayer.setDisplay(holder);
        } else {
            openVideo(uri,holder,null);
        }
    }

    /**
     * Get status
     * */
    public int getState() {
        return state;
    }

    /**
     * Playback seeks to the specified time
     * */
    public void seekTo(int msec) {
        // Before the player is ready the position waits in pendingSeek for the prepared listener;
        // a later call overwrites an earlier one.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            state = STATE_SEEKING;
        }else {
            pendingSeek = msec;
            targetState = TARGET_STATE_SEEKING;
        }
    }

    /**
     * Playback error callback
     * */
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
    }

    /** Attach the context and reset the states */
    public void attachContext(Context ctx) {
        // The context is used for every non-http data source, so it must be attached before
        // openVideo; pendingSeek is not reset here.
        context = ctx;
        state = STATE_IDLE;
        targetState = STATE_IDLE;
    }

    /**
     * Playback start callback
     * */
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        this.preparedListener = onPreparedListener;
    }

    public void openVideo(Uri uri,SurfaceHolder surfaceHolder,Surface surface) {
        System.currentTimeMillis();
        // The uri is stored before the preparing check, so a call made while preparing records the
        // new uri without opening it.
        this.uri = uri;
        if (surfaceHolder == null && surface == null){
            Objects.toString(surfaceHolder);
            Objects.toString(surface);
        }

        // The player is created lazily and reused across calls until release.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        if (state == STATE_PREPARING){
            // Already preparing
            return;
        }
        try {
            // A reused player may be past idle, so it is returned to idle before a new data source.
            mediaPlayer.reset();
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            mediaPlayer.setOnCompletionListener(internalCompletionListener);
            mediaPlayer.setOnErrorListener(internalErrorListener);
            mediaPlayer.setOnPreparedListener(internalPreparedListener);
            mediaPlayer.setOnSeekCompleteListener(internalSeekListener);
            mediaPlayer.setOnVideoSizeChangedListener(internalSizeListener);
            // Uris starting with http, which includes https, are passed as strings; file, content
            // and android.resource uris need the context.
            if (this.uri.toString().startsWith("http")){
                mediaPlayer.setDataSource(this.uri.toString());
            }else {
                mediaPlayer.setDataSource(context,this.uri);
            }
            if (surfaceHolder != null){
                mediaPlayer.setDisplay(surfaceHolder);
            }

            if (surface != null){
                mediaPlayer.setSurface(surface);
                // The surface is released as soon as it is handed to the player, so the caller
                // must not use it afterwards.
                surface.release();
            }

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();

            // state becomes preparing only after prepareAsync returns; any exception above skips
            // this.
            state = STATE_PREPARING;
        }catch (IOException e){
            Logger.logError("ssp_splash_manager", "IamgeMaxAdVideoView on open video IOException error", null);
            // Failures tell errorListener through the internal listener, which also sets the
            // target to STATE_ERROR.
            internalErrorListener.onError(mediaPlayer,MediaPlayer.MEDIA_ERROR_UNKNOWN,MediaPlayer.MEDIA_ERROR_IO);
            state = STATE_ERROR;
        }catch (IllegalStateException e){
            Logger.logError("ssp_splash_manager", "IamgeMaxAdVideoView on open video IllegalStateException error", null);
            internalErrorListener.onError(mediaPlayer,MediaPlayer.MEDIA_ERROR_UNKNOWN,0);
            state = STATE_ERROR;
        }catch (IllegalArgumentException e){
            Logger.logError("ssp_splash_manager", "IamgeMaxAdVideoView on open video IllegalArgumentException error", null);
            // Only this message leads to a retry: the player is reset and prepared again with no
            // display, always through the context form of setDataSource, and a display can be
            // attached later through setDisplay.
            if ("The surface has been released".equals(e.getMessage())) {

                if (mediaPlayer == null) {
                    state = STATE_ERROR;
                    return;
                }

                try {
                    mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
                    mediaPlayer.setOnCompletionListener(internalCompletionListener);
                    mediaPlayer.setOnErrorListener(internalErrorListener);
                    mediaPlayer.setOnSeekCompleteListener(internalSeekListener);
                    mediaPlayer.setOnPreparedListener(internalPreparedListener);
                    mediaPlayer.setOnVideoSizeChangedListener(internalSizeListener);

                    // Reopen without a display
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(context, this.uri);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepareAsync();

                    state = STATE_PREPARING;
                }catch (IOException reE){
                    Logger.logError("ssp_splash_manager", "IamgeMaxAdVideoView on reopen video IOException", null);
                    internalErrorListener.onError(mediaPlayer,MediaPlayer.MEDIA_ERROR_UNKNOWN,MediaPlayer.MEDIA_ERROR_IO);
                    state = STATE_ERROR;
                }catch (IllegalStateException reE){
                    Logger.logError("ssp_splash_manager", "IamgeMaxAdVideoView on reopen video IllegalStateException", null);
                    internalErrorListener.onError(mediaPlayer,MediaPlayer.MEDIA_ERROR_UNKNOWN,0);
                    state = STATE_ERROR;
                }catch (IllegalArgumentException reE){
                    Logger.logError("ssp_splash_manager", "IamgeMaxAdVideoView on reopen video IllegalArgumentException", null);
                    internalErrorListener.onError(mediaPlayer,MediaPlayer.MEDIA_ERROR_UNKNOWN,0);
                    state = STATE_ERROR;
                }
            }else {
                // Any other IllegalArgumentException is reported as an unknown error with extra 0.
                internalErrorListener.onError(mediaPlayer,MediaPlayer.MEDIA_ERROR_UNKNOWN,0);
                state = STATE_ERROR;
            }
        }catch (NullPointerException e){
            // A null uri, for example, fails at this.uri.toString() and ends here.
            Logger.logError("ssp_splash_manager", "IamgeMaxAdVideoView have null point ", null);
            internalErrorListener.onError(mediaPlayer,MediaPlayer.MEDIA_ERROR_UNKNOWN,0);
            state = STATE_ERROR;
        }
        System.currentTimeMillis();
    }

    public interface SizeListener{
        void onSizeUpdated(int mWidth,int mHeight);
    }

    public void setSizeListener(SizeListener listener){
        sizeListener = listener;
    }

    /**
     * Exceptions from reset or release are swallowed. The player is dropped and state returns to
     * idle; targetState survives unless clearTargetState is true.
     */
    public void release(boolean clearTargetState) {
        try{
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                state = STATE_IDLE;
                if (clearTargetState) {
                    targetState = STATE_IDLE;
                }
            }
        }catch (Exception error){
            error.getMessage();
        }
    }
    public int getTargetState(){
        return targetState;
    }

    /**
     * True for the prepared, playing, paused, completed and seeking states.
     */
    public final boolean isInPlaybackState() {
        return (mediaPlayer != null
                && state != STATE_ERROR
                && state != STATE_IDLE
                && state != STATE_PREPARING);
    }
    /**
     * targetState is set even when the player is not ready, so the prepared listener starts
     * playback once preparation ends.
     */
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            state = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    /**
     * Only a player that is actually playing is paused, but the target becomes paused either way,
     * which keeps the prepared listener from starting playback.
     */
    public void pause() {
        if (isInPlaybackState()) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                state = STATE_PAUSED;
            }
        }
        targetState = STATE_PAUSED;
    }

    /**
     * Both the holder and the surface are detached while the player itself stays alive with its
     * state.
     */
    public void clearSurface(){
        if (mediaPlayer != null){
            mediaPlayer.setDisplay(null);
            mediaPlayer.setSurface(null);
        }
    }

    /**
     * Has no effect while no player exists.
     */
    public void mute() {
        if(mediaPlayer != null) {
            mediaPlayer.setVolume(0,0);
        }
    }
}
