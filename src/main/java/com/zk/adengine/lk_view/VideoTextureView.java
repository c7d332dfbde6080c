/*
 * Plays an ad video on a TextureView whose position, size and visibility come from expressions
 * built from XML layout attributes. applyAttributes reads the element's attributes first. When the
 * surface texture becomes available, a MediaPlayer is created on that surface and prepared
 * asynchronously. Playback starts in onPrepared only when autoPlay, inForeground and a visibility
 * value of 1 all hold. Host lifecycle calls, setPlaying and visibility changes start or pause that
 * same player, and publish name + ".play" and name + ".sound" into the context variables. When
 * reporting is enabled, start, pause, periodic progress and completion go to the ad SDK callback.
 */
package com.zk.adengine.lk_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.TextExpression;
import com.zk.adengine.lk_interfaces.PlaybackCallback;
import com.zk.adengine.lk_sdk.AdContext;

@SuppressLint("ViewConstructor")
public class VideoTextureView extends TextureView implements
        TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener,
        Expression.ValueListener {
    /**
     * The x and y values are applied to the parent as translations, width and height set the
     * measured size, and a visibility value of 1 means shown while 0 means hidden.
     */
    public Expression xExpression;
    public Expression yExpression;
    public Expression widthExpression;
    public Expression heightExpression;
    public Expression visibilityExpression;

    /**
     * Built from the TextureView's SurfaceTexture. prepare creates no player while this is null,
     * so a player can exist only between onSurfaceTextureAvailable and surface destruction or
     * release.
     */
    public Surface surface;
    /**
     * For non-live sources this holds context.pathPrefix followed by the src attribute. For live
     * streams it holds src unchanged, and prepare passes it through a Uri.
     */
    public String sourceUrl;
    /**
     * Set from the "looping" attribute, but forced to false whenever a "count" attribute is
     * present.
     */
    public boolean looping;
    public int curPlayCount;
    /**
     * Desired playing state. It defaults to true when "play" is absent and is cleared on
     * completion, and every automatic start also requires inForeground and visibility 1.
     */
    public boolean autoPlay;
    /**
     * True only from onPrepared until the next prepare, surface destruction or delayed release;
     * startPlayback and pausePlayback do nothing while it is false.
     */
    public boolean prepared;
    public MediaPlayer mediaPlayer;
    /**
     * "fill" (the default) keeps the given size; "fit_width" and "fit_height" recompute the other
     * dimension from the video's aspect ratio in onVideoSizeChanged.
     */
    public String scaleType;
    /**
     * Applied to both channels. setSound stores 0 here while muted, and requestAudioFocus asks for
     * focus only when this is nonzero.
     */
    public float volume = 0;
    public boolean muted = false;

    public AudioManager audioManager;
    public boolean hasAudioFocus;
    /**
     * Snapshot taken once in the constructor. When true, autoplay starts silent and audio focus is
     * never requested.
     */
    public boolean musicActive;

    public AdContext context;
    public RenderingListener listener;
    public String sceneName;
    /**
     * True only when a scene name is set and the report attribute or argument is exactly "1".
     */
    public boolean reportEnabled = false;
    public int sceneType = -1;
    /**
     * Player duration in milliseconds, captured in onPrepared and sent with every report; on
     * completion it is sent as both position and duration.
     */
    public int duration;
    /**
     * Fraction of the video reached, saved on pause and on surface destruction; for example 15000
     * ms of 60000 ms gives 0.25.
     */
    public float progress;
    public Map reportParams;
    /**
     * Set once completion is reported so a later pause sends no pause report; startReport clears
     * it.
     */
    public boolean reportStopped = false;
    public boolean living;//是否为直播流
    public String name;

    /**
     * Starts false, so nothing plays automatically until onHostResume runs.
     */
    public boolean inForeground;
    public boolean audioFocusEnabled = false;

    /**
     * Registering as the surface texture listener makes onSurfaceTextureAvailable trigger the
     * first prepare. The listener is told when the first video frame starts rendering.
     */
    public VideoTextureView(AdContext context, RenderingListener listener) {
        super(context.androidContext);
        this.context = context;
        setSurfaceTextureListener(this);
        audioManager = (AudioManager) context.androidContext
                .getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            musicActive = audioManager.isMusicActive();
        }
        this.listener = listener;
    }

    public int getCurPlayCount() {
        return curPlayCount;
    }

    public float getCurProcess() {
        return progress;
    }

    /**
     * Width, height, x and y getters return 0 until the matching expression has been parsed.
     */
    public float getHeightValue() {
        return heightExpression != null ? heightExpression.getValue() : 0;
    }

    public String getName() {
        return name;
    }

    public float getWidthValue() {
        return widthExpression != null ? widthExpression.getValue() : 0;
    }

    public float getXValue() {
        return xExpression != null ? xExpression.getValue() : 0;
    }

    public float getYValue() {
        return yExpression != null ? yExpression.getValue() : 0;
    }

    public MediaPlayer getmMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Ignores the parent's measure specs and uses the current width and height expression values
     * truncated to int, so a scale adjustment followed by requestLayout resizes the view.
     */
    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) widthExpression.getValue(),
                (int) heightExpression.getValue());
    }

    /**
     * If the ad context was destroyed while preparing, the player is released instead of used.
     * Otherwise the duration is recorded, and playback starts only if it is due now; volume is
     * forced to 0 when music was active at construction or the view is muted.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            if (context.destroyed) {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.release();
                    this.mediaPlayer = null;
                }
                return;
            }
            prepared = true;
            if (this.mediaPlayer != null) {
                duration = this.mediaPlayer.getDuration();
                if (autoPlay && inForeground && visibilityExpression.getValue() == 1) {
                    if (musicActive || muted) {
                        this.mediaPlayer.setVolume(0, 0);
                    } else
                        this.mediaPlayer.setVolume(volume, volume);
                    startPlayback();
                } else {
                    // When playback is not due, non-live videos are positioned at 0 so a later
                    // startPlayback begins from the start; live streams are left as they are.
                    if (!living)
                        this.mediaPlayer.seekTo(0);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Prepares a player right away only when playback is due; otherwise it waits for setPlaying or
     * onHostResume to call setSource.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture,
                                          int width, int height) {
        surface = new Surface(surfaceTexture);
        if (autoPlay && inForeground && visibilityExpression.getValue() == 1) {
            setSource(sourceUrl);
        }
    }

    /**
     * Saves progress before releasing the player. Returning true tells the TextureView to release
     * the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        prepared = false;
        try {
            if (mediaPlayer != null) {
                // Float division, so a zero duration yields NaN or Infinity here rather than an
                // exception.
                progress = (float) mediaPlayer.getCurrentPosition()
                        / mediaPlayer.getDuration();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Throwable e) {
        }

        try {
            if (surface != null) {
                surface.release();
                surface = null;
            }
        } catch (Throwable e) {
        }

        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width,
                                            int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /**
     * Changes to x and y move the parent container, not this view, matching applyAttributes; other
     * attributes are ignored, and a missing or non-ViewGroup parent is swallowed.
     */
    @Override
    public void onValueChanged(String attr, float translation) {
        if (attr != null) {
            try {
                if (attr.equals("x")) {
                    ((ViewGroup) this.getParent()).setTranslationX(translation);
                } else if (attr.equals("y")) {
                    ((ViewGroup) this.getParent()).setTranslationY(translation);
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Always re-prepares, even when the URL is unchanged, which discards any existing player. The
     * argument must be non-null because equals is called on it.
     */
    public void setSource(String sourceUrl) {
        if (!sourceUrl.equals(this.sourceUrl)) {
            this.sourceUrl = sourceUrl;
        }
        prepare(this.sourceUrl);
    }

    /**
     * For example, setSound(0.5f) while unmuted stores 0.5, publishes "0.5" under name + ".sound"
     * and applies it to the player; while muted it stores and publishes 0.
     */
    public void setSound(float volume) {
        try {
            if (muted) {
                this.volume = 0;
            } else {
                this.volume = volume;
            }
            context.variables.setVariable(name
                    + ".sound", this.volume + "");
            if (mediaPlayer != null)
                mediaPlayer.setVolume(this.volume, this.volume);
        } catch (Throwable e) {
        }
    }

    /**
     * Leaves the stored volume untouched, so unmuting restores whatever volume was last stored.
     */
    public void setVideoMute(boolean mute) {
        try {
            this.muted = mute;
            if (mediaPlayer != null) {
                if (mute) {
                    mediaPlayer.setVolume(0, 0);
                } else {
                    mediaPlayer.setVolume(volume, volume);
                }
            }

        } catch (Throwable e) {
        }
    }

    /**
     * The scene name must be assigned before parseReport, because reportEnabled depends on it. The
     * URL is used exactly as given, without the path prefix that parseSource adds.
     */
    public void setReportInfo(String sourceUrl, int sceneType, String sceneName, String extendParams, String autoReport) {
        this.sceneType = sceneType;
        this.sceneName = sceneName;
        parseReportParams(extendParams);
        parseReport(autoReport);
        setSource(sourceUrl);
    }

    /**
     * Does nothing if the requested state matches autoPlay. Without a surface only the flag
     * changes, and onSurfaceTextureAvailable acts on it later. With forcePrepare, starting
     * rebuilds the player and stopping releases it shortly after pausing.
     */
    public void setPlaying(boolean playing, boolean forcePrepare) {
        if (autoPlay == playing) return;
        autoPlay = playing;
        if (surface == null) return;
        if (playing) {
            if (inForeground && visibilityExpression.getValue() == 1) {
                if (forcePrepare) {
                    setSource(sourceUrl);
                } else {
                    startPlayback();
                }
            }
        } else {
            pausePlayback();
            if (forcePrepare) {
                releasePlayerDelayed();
            }
        }
    }

    /**
     * Frees the surface immediately, while the player is left to releasePlayerDelayed, which posts
     * nothing if the view has no handler.
     */
    public void release() {
        try {
            // The player is freed when the delayed release runs, unless it has been replaced by
            // then.
            releasePlayerDelayed();
            if (surface != null) {
                surface.release();
                surface = null;
            }
        } catch (Throwable e) {
        }
    }

    public void onHostPause() {
        inForeground = false;
        pausePlayback();
    }

    /**
     * Only "true", "false" and "toggle" have any effect; other strings are ignored, and a null
     * argument throws.
     */
    public void applyVisibility(String newVisibility) {
        if (newVisibility.equals("true")) {
            show();
        } else if (newVisibility.equals("false")) {
            hideAndPause();
        } else if (newVisibility.equals("toggle")) {
            toggleVisibility();
        }
    }

    /**
     * A player that was released is rebuilt through setSource, and an existing one is simply
     * started; both require autoPlay and visibility 1.
     */
    public void onHostResume() {
        inForeground = true;
        if (!autoPlay || visibilityExpression.getValue() != 1) return;
        if (mediaPlayer == null) {
            setSource(sourceUrl);
        } else {
            startPlayback();
        }
    }

    /**
     * Accepts either "w" or "width" and either "h" or "height". The base size is the screen in
     * portrait orientation, with the smaller side as width. With a fixed aspect ratio, the base
     * height becomes width * 16 / 9; for example, a 1080 x 2340 screen gives 1080 x 1920.
     */
    public final void parseSize(XmlPullParser parser) {
        String widthStr = parser.getAttributeValue(null, "w");
        if (widthStr == null) {
            widthStr = parser.getAttributeValue(null, "width");
        }
        float baseWidth = AdContext.screenWidth;
        float baseHeight = AdContext.screenHeight;
        if (baseWidth > baseHeight) {
            float tmp = baseWidth;
            baseWidth = baseHeight;
            baseHeight = tmp;
        }
        if (context.useFixedAspectRatio) {
            baseHeight = baseWidth * 16 / 9;
        }
        widthExpression = new Expression(context, "width",
                widthStr, baseWidth, null, true);
        String heightStr = parser.getAttributeValue(null, "h");
        if (heightStr == null) {
            heightStr = parser.getAttributeValue(null, "height");
        }
        heightExpression = new Expression(context, "height",
                heightStr, baseHeight, null, true);
    }

    public final void parsePosition(XmlPullParser parser) {
        // This view listens to x and y, so later changes arrive through onValueChanged.
        xExpression = new Expression(context, "x",
                parser.getAttributeValue(null, "x"), 0, this, true);
        yExpression = new Expression(context, "y",
                parser.getAttributeValue(null, "y"), 0, this, true);
    }

    /**
     * Uses a base value of 1 and no listener. show, hideAndPause and toggleVisibility compare the
     * value with 1 and 0.
     */
    private void parseVisibility(XmlPullParser parser) {
        String visibility = parser.getAttributeValue(null, "visibility");
        visibilityExpression = new Expression(context, "visibility", visibility, 1, null,
                false);
    }

    /**
     * The parent must already be a VideoContainerView; otherwise the cast throws out of
     * applyAttributes.
     */
    private void parseDefaultBitmap(XmlPullParser parser) {
        String defaultBtmp = parser.getAttributeValue(null, "defaultBitmap");
        if (defaultBtmp != null) {
            ((VideoContainerView) this.getParent()).setDefaultBitmap(defaultBtmp);
        }
    }

    private void parseAudioFocus(XmlPullParser parser) {
        String audioFocus = parser.getAttributeValue(null, "audioFocus");
        if (audioFocus != null) {
            audioFocusEnabled = Boolean.parseBoolean(audioFocus);
        }
    }

    private void parseName(XmlPullParser parser) {
        name = parser.getAttributeValue(null, "name");
    }

    /**
     * "living" is read before "src" because it decides whether the path prefix is added. A missing
     * src becomes an empty string, so a non-live source without src is just the prefix.
     */
    private void parseSource(XmlPullParser parser) {
        String livingValue = parser.getAttributeValue(null, "living");
        if (livingValue != null) {
            living = Boolean.parseBoolean(livingValue);
        }
        sourceUrl = parser.getAttributeValue(null, "src");
        if (sourceUrl == null) {
            sourceUrl = "";
        }
        if (living) {
            return;
        }
        sourceUrl = context.pathPrefix
                + sourceUrl;
    }

    /**
     * An absent "play" attribute means autoplay, while any value other than "true" (ignoring case)
     * disables it.
     */
    private void parseAutoPlay(XmlPullParser parser) {
        String possiblyAutoPlay = parser.getAttributeValue(null, "play");
        if (possiblyAutoPlay != null) {
            autoPlay = Boolean.parseBoolean(possiblyAutoPlay);
        } else {
            autoPlay = true;
        }
    }

    private void parseScaleType(XmlPullParser parser) {
        scaleType = parser.getAttributeValue(null, "scaleType");
        if (scaleType == null) {
            scaleType = "fill";
        }
    }

    /**
     * "count" overrides "looping"; for example, looping="true" with count="3" leaves looping
     * false.
     */
    private void parseLooping(XmlPullParser parser) {
        String loopStr = parser.getAttributeValue(null, "looping");
        if (loopStr != null) {
            looping = Boolean.parseBoolean(loopStr);
        }
        loopStr = parser.getAttributeValue(null, "count");
        if (loopStr != null) {
            looping = false;
        }
    }

    /**
     * Requires name to be parsed first, since the value is published under name + ".sound"; a null
     * name gives the key "null.sound". An unparsable value becomes 0, and a missing one keeps the
     * current volume.
     */
    private void parseSound(XmlPullParser parser) {
        String vol = parser.getAttributeValue(null, "sound");
        if (vol != null) {
            try {
                volume = Float.parseFloat(vol);
            } catch (Exception e) {
                volume = 0;
            }
        }
        context.variables.setVariable(name
                + ".sound", volume + "");
    }

    /**
     * Clears the previous parameters on every call, so an empty string leaves the map empty.
     * Values come from optString, so non-string JSON values are stored in their string form.
     * Malformed JSON is swallowed, leaving whatever was added before the failure.
     */
    private void parseReportParams(String extendParams) {
        try {
            if (reportParams == null) {
                reportParams = new HashMap();
            }
            reportParams.clear();
            if (TextUtils.isEmpty(extendParams)) return;
            JSONObject jo = new JSONObject(extendParams);
            Iterator iterator = jo.keys();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                if (!TextUtils.isEmpty(key)) {
                    String value = jo.optString(key);
                    reportParams.put(key, value);
                }
            }
        } catch (Throwable e) {
        }
    }

    private void parseReport(String autoReport) {
        reportEnabled = (!TextUtils.isEmpty(sceneName)) && "1".equals(autoReport);
    }

    /**
     * The report flag is computed from the scene attribute right away. The extend text goes
     * through a TextExpression whose listener re-parses the report parameters whenever the text
     * changes. A non-numeric scenetype throws inside the try, which also skips the extend
     * handling.
     */
    private void parseScene(XmlPullParser parser) {
        sceneName = parser.getAttributeValue(null, "scene");
        parseReport(parser.getAttributeValue(null, "report"));
        try {
            String score = parser.getAttributeValue(null, "scenetype");
            if (score != null) {
                sceneType = Integer.parseInt(score);
            }
            String jsObject = parser.getAttributeValue(null, "extend");
            if (jsObject != null) {
                new TextExpression(context, jsObject, new TextExpression.Listener() {
                    @Override
                    public void onTextChanged(String string) {
                        parseReportParams(string);
                    }
                });
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Order matters: name comes before sound, and position and size are set before the parent
     * translation below. The view must already sit in a ViewGroup container. Always returns true.
     */
    public boolean applyAttributes(XmlPullParser parser) {
        parseName(parser);
        parsePosition(parser);
        parseSize(parser);

        parseAutoPlay(parser);

        parseLooping(parser);
        parseSound(parser);
        parseSource(parser);
        parseScaleType(parser);
        parseVisibility(parser);
        parseDefaultBitmap(parser);
        parseAudioFocus(parser);
        parseScene(parser);

        ((ViewGroup) this.getParent()).setTranslationX(xExpression.getValue());
        ((ViewGroup) this.getParent()).setTranslationY(yExpression.getValue());
        return true;
    }

    /**
     * reportPosition runs first, cancelling pending progress messages and reporting the pause
     * position. Progress is computed only after the pause, and only for a prepared player.
     */
    private void pausePlayback() {
        try {
            if (mediaPlayer == null || !prepared) return;
            reportPosition();
            if (audioFocusEnabled) {
                abandonAudioFocus();
            }
            mediaPlayer.pause();
            if (name != null) {
                context.variables.setVariable(name + ".play",
                        "0");
            }
            progress = ((float) mediaPlayer.getCurrentPosition() / (float) mediaPlayer
                    .getDuration());

            PlaybackCallback playbackCallback = context.playbackCallback;
            if (playbackCallback != null) {
                playbackCallback.onPause(name);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Message 0 reports progress and reschedules itself every reportInterval while a player exists
     * and autoPlay is true. Completion clears autoPlay, which ends the chain.
     */
    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                try {
                    reportProgress();
                    if (mediaPlayer != null && autoPlay) {
                        progressHandler.sendEmptyMessageDelayed(0, context.reportInterval);
                    }
                } catch (Throwable e) {
                }
            }
        }
    };

    /**
     * Silently ignored until onPrepared has set prepared. startReport runs after start, so the
     * start report uses the duration already captured.
     */
    private void startPlayback() {
        try {
            if (mediaPlayer == null || !prepared) return;
            if (audioFocusEnabled) {
                requestAudioFocus();
            }
            mediaPlayer.start();
            if (name != null) {
                context.variables.setVariable(name + ".play", "1");
            }
            PlaybackCallback playbackCallback = context.playbackCallback;
            if (playbackCallback != null) {
                playbackCallback.onPlay(name);
            }

            startReport();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the visibility value is exactly 0; if it is already shown, nothing happens
     * and playback is not restarted.
     */
    public final void show() {
        if (visibilityExpression.getValue() == 0) {
            visibilityExpression.setValue(1);
            setVisibility(View.VISIBLE);
            if (autoPlay && inForeground) {
                startPlayback();
            }
        }
    }

    /**
     * Pauses the player directly instead of through pausePlayback, so no pause report, .play
     * update, playback callback or audio focus change happens here.
     */
    private void hideAndPause() {
        if (visibilityExpression.getValue() == 1) {
            visibilityExpression.setValue(0);
            setVisibility(View.INVISIBLE);
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    /**
     * Any value other than 1 counts as hidden and is switched to 1, with playback started when
     * autoPlay and inForeground allow it.
     */
    public final void toggleVisibility() {
        if (visibilityExpression.getValue() == 1) {
            visibilityExpression.setValue(0);
            setVisibility(View.INVISIBLE);
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } else {
            visibilityExpression.setValue(1);
            setVisibility(View.VISIBLE);
            if (autoPlay && inForeground) {
                startPlayback();
            }
        }
    }

    /**
     * The previous player is released even when no surface exists, so calling this without a
     * surface leaves no player at all.
     */
    private void prepare(String sourceUrl) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surface == null) return;

        try {
            mediaPlayer = new MediaPlayer();
            // Clears autoPlay so onHostResume will not restart the video. Unless looping, it also
            // ends progress reporting and sends the completion report.
            MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    try {
                        autoPlay = false;
                        if (name != null) {
                            context.variables.setVariable(name
                                    + ".play", "0");
                        }
                        if (!looping) {
                            stopReport();
                        }
                    } catch (Throwable e) {
                    }
                }
            };

            mediaPlayer.setSurface(surface);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        if (listener != null) listener.onRenderingStart();
                    }
                    return false;
                }
            });
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.reset();
                    return true;
                }
            });
            // Keeps the view centered while fitting the aspect ratio. For example, with fit_width,
            // a width of 300, a 1920 x 1080 video and an old height of 200, newHeight is 168.75
            // and delta is -15.625, so y moves down by 15.625.
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    if (!scaleType.equals("fill") && width != 0 && height != 0) {
                        if (scaleType.equals("fit_width")) {
                            float newHeight = widthExpression.getValue() * height / width;
                            float delta = (newHeight - heightExpression.getValue()) / 2f;
                            heightExpression.setValue(newHeight);
                            yExpression.setValue(getYValue() - delta);
                        } else if (scaleType.equals("fit_height")) {
                            float newWidth = heightExpression.getValue() * width / height;
                            float delta = (newWidth - widthExpression.getValue()) / 2f;
                            widthExpression.setValue(newWidth);
                            xExpression.setValue(getXValue() - delta);
                        }
                        requestLayout();
                    }
                }
            });
            // Listeners are registered first and the data source is set after the reset. Live
            // sources go through a Uri with the view's Context, while other sources use the path
            // string directly.
            mediaPlayer.reset();
            if (!living) {
                mediaPlayer.setDataSource(sourceUrl);
                mediaPlayer.setLooping(looping);
                if (!muted) {
                    mediaPlayer.setVolume(volume, volume);
                } else {
                    mediaPlayer.setVolume(0, 0);
                }
            } else {
                mediaPlayer.setDataSource(this.getContext(),
                        Uri.parse(this.sourceUrl));
                mediaPlayer.setLooping(looping);
                if (!muted) {
                    mediaPlayer.setVolume(volume, volume);
                } else {
                    mediaPlayer.setVolume(0, 0);
                }
            }
            // Cleared before prepareAsync so that start or pause calls made before onPrepared are
            // ignored.
            prepared = false;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * prepared is cleared at once so start and pause stop acting on this player. The actual
     * release happens 10 ms later on the view's handler, and only if the field still holds the
     * same player, so a player created by prepare in the meantime is left alone.
     */
    private void releasePlayerDelayed() {
        try {
            if (mediaPlayer != null) {
                prepared = false;
                ((VideoContainerView) this.getParent()).invalidate();
                Handler handler = getHandler();
                if (handler != null) {
                    final MediaPlayer player = mediaPlayer;
                    handler.postDelayed(new Runnable() {

                        public void run() {
                            if (mediaPlayer != null && mediaPlayer == player) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                        }
                    }, 10);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void reportProgress() {
        if (!reportEnabled || mediaPlayer == null) return;
        context.adSdkCallback.onVideoProgress(sceneName, sceneType, mediaPlayer.getCurrentPosition(), duration, reportParams);
    }

    /**
     * Pending progress messages are cancelled even when reporting is disabled. No pause report is
     * sent once completion has been reported.
     */
    private void reportPosition() {
        try {
            progressHandler.removeCallbacksAndMessages(null);
            if (reportStopped || !reportEnabled) return;
            if (mediaPlayer == null) return;
            int position = mediaPlayer.getCurrentPosition();
            context.adSdkCallback.onVideoPause(sceneName, sceneType, position, duration, reportParams);
        } catch (Throwable e) {
        }
    }

    /**
     * Removes any queued progress message before scheduling the next one, so repeated starts keep
     * a single reporting chain.
     */
    private void startReport() {
        try {
            if (!reportEnabled) return;
            reportStopped = false;
            context.adSdkCallback.onVideoStart(sceneName, sceneType, duration, reportParams);
            progressHandler.removeMessages(0);
            progressHandler.sendEmptyMessageDelayed(0, context.reportInterval);
        } catch (Throwable e) {
        }
    }

    /**
     * The duration is passed as both position and duration, because the video counts as finished.
     */
    private void stopReport() {
        progressHandler.removeCallbacksAndMessages(null);
        reportStopped = true;
        if (!reportEnabled) return;
        context.adSdkCallback.onVideoComplete(sceneName, sceneType, duration, duration, reportParams);
    }

    /**
     * Calls the hidden AudioSystem.isStreamActive(stream, 0) through reflection. Any failure, such
     * as the method being unavailable, returns false.
     */
    public static boolean isStreamActive(int stream) {
        try {
            Class audioSystemClass = Class.forName("android.media.AudioSystem");
            Method isStreamActive = audioSystemClass.getDeclaredMethod("isStreamActive", new Class[]{int.class, int.class});
            if (isStreamActive != null) {
                return (Boolean) isStreamActive.invoke(null, stream, 0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Focus losses and ducking or exclusive transient gains set the volume to 0. Full and
     * transient gains set it to 1, replacing the configured volume. Both paths go through
     * setSound, so the published .sound variable changes too.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                    setSound(0);
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    setSound(1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Requests transient focus on the music stream only when volume is nonzero, no music was
     * active at construction and the alarm stream is idle. hasAudioFocus is set before the result
     * is known, so abandonAudioFocus still runs even if the request was denied.
     */
    public final boolean requestAudioFocus() {
        if (volume != 0 && !musicActive && !isStreamActive(AudioManager.STREAM_ALARM)) {
            if (audioFocusListener != null) {
                hasAudioFocus = true;
                return (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT));
            }
        }
        return false;
    }

    /**
     * The value 1 is AudioManager.AUDIOFOCUS_REQUEST_GRANTED, so this reports whether the abandon
     * request was granted.
     */
    public final boolean abandonAudioFocus() {
        if (hasAudioFocus && audioFocusListener != null) {
            hasAudioFocus = false;
            return 1 == audioManager.abandonAudioFocus(audioFocusListener);
        }
        return false;
    }


    /**
     * Called from the player's info listener when MEDIA_INFO_VIDEO_RENDERING_START arrives,
     * meaning the first frame has been rendered.
     */
    public interface RenderingListener {
        void onRenderingStart();
    }
}
