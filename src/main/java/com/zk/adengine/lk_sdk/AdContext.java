package com.zk.adengine.lk_sdk;

import android.content.Context;
import android.os.Vibrator;

import com.zk.adengine.lk_interfaces.AdSdkCallback;
import com.zk.adengine.lk_interfaces.PlaybackCallback;
import com.zk.adengine.lk_sdk.interfaces.ActionTarget;
import com.zk.adengine.lk_sdk.interfaces.ResourceHolder;
import com.zk.adengine.lk_sdk.interfaces.TouchListener;
import com.zk.adengine.lk_variable.VariableListener;
import com.zk.adengine.lk_variable.Variables;
import com.zk.adengine.lk_view.SceneView;
import com.zk.adengine.lk_view.VideoTextureView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The state one ad scene runs in: its variables, its named elements and videos, where its files
 * are, and the host (AdSdkCallback) that plays sounds, loads images and hears the scene's events.
 */
public class AdContext {
    /** Screen size in pixels, shorter side first; scene sizes default to it. */
    public static int screenWidth = 1080, screenHeight = 1920;

    public final Context androidContext;
    public final Variables variables = new Variables();
    public final HashMap<String, ActionTarget> actionTargets = new HashMap<>();
    public final HashMap<String, ActionTarget> targetViews = new HashMap<>();
    public final HashMap<String, VideoTextureView> videos = new HashMap<>();
    public final List<TouchListener> touchListeners = new ArrayList<>();
    public final ResourceHolder resourceHolder;
    public final AdSdkCallback adSdkCallback;
    /** Sounds are played by the host. */
    public final AdSdkCallback soundPlayer;
    public PlaybackCallback playbackCallback;
    public SceneView sceneView;
    /** Folder of the scene's files, ending with '/'. */
    public String pathPrefix = "";
    /** Factor from scene units to pixels, for position and size expressions. */
    public float scale = 1f;
    /** Sizes follow a 9:16 screen whatever the real one is. */
    public boolean useFixedAspectRatio;
    /** How often a playing video reports its progress, in milliseconds. */
    public long reportInterval = 1000;
    public volatile boolean destroyed;
    public boolean unlockTriggered;

    public AdContext(Context androidContext, ResourceHolder resourceHolder, AdSdkCallback callback) {
        this.androidContext = androidContext;
        this.resourceHolder = resourceHolder;
        this.adSdkCallback = callback;
        this.soundPlayer = callback;
    }

    public void addVariableListener(String name, VariableListener listener) {
        variables.addListener(name, listener);
    }

    public void setVariable(String name, String text) {
        variables.setVariable(name, text);
    }

    /** Keeps a touch listener that must get touches even when it is not visible. */
    public void attach(TouchListener listener) {
        if (!touchListeners.contains(listener)) touchListeners.add(listener);
    }

    public void vibrate(long millis) {
        try {
            Vibrator vibrator = (Vibrator) androidContext.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) vibrator.vibrate(millis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playVideo(String name, String path, String scene, int sceneType, String extend, String report) {
        VideoTextureView video = videos.get(name);
        if (video != null) {
            video.setReportInfo(path, sceneType, scene, extend, report);
            video.setSource(path);
        }
    }

    public void setVideoState(String name, boolean play, boolean reset) {
        VideoTextureView video = videos.get(name);
        if (video != null) video.setPlaying(play, reset);
    }

    public void setVideoPosition(String name, float position) {
        VideoTextureView video = videos.get(name);
        if (video != null && video.mediaPlayer != null && video.prepared) {
            video.mediaPlayer.seekTo((int) (position * video.mediaPlayer.getDuration()));
        }
    }

    public void setVideoVolume(String name, float volume) {
        VideoTextureView video = videos.get(name);
        if (video != null) video.setSound(volume);
    }
}
