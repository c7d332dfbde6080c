package com.zk.adengine.lk_sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.Xml;
import android.view.View;

import com.zk.adengine.lk_animation.VariableAnimation;
import com.zk.adengine.lk_command.TriggerList;
import com.zk.adengine.lk_command.Widget;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_interfaces.AdEventCallback;
import com.zk.adengine.lk_interfaces.AdSdkCallback;
import com.zk.adengine.lk_sdk.interfaces.ResourceHolder;
import com.zk.adengine.lk_unlock.SlideUnlock;
import com.zk.adengine.lk_variable.Variable;
import com.zk.adengine.lk_view.ImageElement;
import com.zk.adengine.lk_view.SceneView;
import com.zk.adengine.lk_view.TextElement;
import com.zk.adengine.lk_view.VideoContainerView;
import com.zk.adengine.lk_view.VideoTextureView;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * The ad engine: loads a scene (the folder's manifest.xml) into a SceneView and carries out what
 * its commands ask of the host. The manifest's root may give screen_width (the width the scene
 * is drawn for); its children are Var, Image, Text, Button, Unlocker/Slider, Video,
 * VariableAnimation and ExternalCommands/Triggers.
 */
public class AdSdk implements ResourceHolder {
    public final Context context;
    public final AdSdkCallback callback;
    public int zipId;
    public AdContext adContext;
    public SceneView view;
    public AdEventCallback eventCallback;
    public boolean muted;

    public AdSdk(Context context, AdSdkCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setZipId(int zipId) {
        this.zipId = zipId;
    }

    /** The scene in folder path; null when its manifest cannot be read. */
    public synchronized View loadView(String path, AdEventCallback eventCallback) {
        this.eventCallback = eventCallback;
        String dir = path.endsWith("/") ? path : path + "/";
        adContext = new AdContext(context, this, callback);
        adContext.pathPrefix = dir;
        view = new SceneView(adContext);
        adContext.sceneView = view;
        try (InputStream in = new FileInputStream(dir + "manifest.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            parseScene(parser);
        } catch (Exception e) {
            Log.e("AdSdk", "loadView " + dir + ": " + e);
            return null;
        }
        if (callback != null) callback.onViewCreated(view, null);
        if (eventCallback != null) eventCallback.onLoaded();
        view.fire("init");
        return view;
    }

    private static String format(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    private void parseScene(XmlPullParser p) throws Exception {
        int evt;
        while ((evt = p.next()) != XmlPullParser.END_DOCUMENT) {
            if (evt != XmlPullParser.START_TAG) continue;
            String tag = p.getName();
            String name = p.getAttributeValue(null, "name");
            if (p.getDepth() == 1) {
                String base = p.getAttributeValue(null, "screen_width");
                if (base != null) adContext.scale = AdContext.screenWidth / Float.parseFloat(base);
                continue;
            }
            switch (tag) {
                case "Var":
                    String text = p.getAttributeValue(null, "text");
                    if (text != null) {
                        adContext.setVariable(name, text);
                    } else {
                        final String variable = name;
                        Expression expression = new Expression(adContext, name, p.getAttributeValue(null, "expression"), 0,
                                (key, value) -> adContext.setVariable(variable, format(value)), false);
                        adContext.setVariable(name, format(expression.getValue()));
                    }
                    break;
                case "Image":
                    ImageElement image = new ImageElement(adContext);
                    if (image.parse(p)) view.addView(image);
                    break;
                case "Text":
                    TextElement label = new TextElement(adContext);
                    if (label.parse(p)) view.addView(label);
                    break;
                case "Button":
                    Widget button = new Widget(adContext);
                    button.setView(view);
                    if (button.parse(p, tag) && name != null) adContext.actionTargets.put(name, button);
                    break;
                case "Unlocker":
                case "Slider":
                    SlideUnlock slider = new SlideUnlock(adContext);
                    if (slider.parseXml(p, tag) && name != null) adContext.actionTargets.put(name, slider);
                    break;
                case "Video":
                    VideoContainerView container = new VideoContainerView(adContext);
                    VideoTextureView video = new VideoTextureView(adContext, null);
                    container.addView(video);
                    view.addView(container);
                    video.applyAttributes(p);
                    if (muted) video.setVideoMute(true);
                    if (video.name != null) adContext.videos.put(video.name, video);
                    break;
                case "VariableAnimation":
                    VariableAnimation animation = new VariableAnimation(adContext, new Variable(adContext, name));
                    if (animation.parse(p)) view.animations.add(animation);
                    break;
                case "ExternalCommands":
                case "Triggers":
                    TriggerList triggers = new TriggerList(adContext);
                    if (triggers.parse(p, tag)) view.triggers.add(triggers);
                    break;
                default:
                    break;
            }
        }
    }

    public void resume() {
        if (view != null) view.resume();
    }

    public void pause() {
        if (view != null) view.pause();
    }

    public void release() {
        pause();
        if (adContext != null) {
            adContext.destroyed = true;
            for (VideoTextureView video : adContext.videos.values()) video.release();
        }
        view = null;
    }

    public void setMute(boolean mute) {
        muted = mute;
        if (adContext != null) {
            for (VideoTextureView video : adContext.videos.values()) video.setVideoMute(mute);
        }
    }

    public void setVariable(String name, String value) {
        if (adContext != null) adContext.setVariable(name, value);
    }

    public float getVariable(String name) {
        return adContext == null ? 0 : adContext.variables.getValue(name);
    }

    @Override
    public void unlock() {
        if (adContext != null) adContext.unlockTriggered = true;
        if (callback != null) callback.onAction("unlock", 0, null);
    }

    @Override
    public void sendCommand(String command, int sceneType, String extend) {
        if (callback != null) callback.onAction(command, sceneType, extend);
    }

    @Override
    public void startActivity(Intent intent) {
        if (callback != null) callback.startActivity(intent);
    }
}
