package com.zk.adengine.lk_unlock;

import com.zk.adengine.lk_sdk.AdContext;
import com.zk.adengine.lk_view.ImageElement;
import com.zk.adengine.lk_view.SceneView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of one state of a button or slider point (Normal, Pressed, Reached): shown
 * together, hidden together, moved together.
 */
public class Unlocker {
    public final AdContext context;
    public SceneView view;
    public final List<ImageElement> images = new ArrayList<>();
    public boolean hidden;

    public Unlocker(AdContext context) {
        this.context = context;
    }

    public void setView(SceneView view) {
        this.view = view;
    }

    public boolean parse(XmlPullParser p, String endTag) {
        try {
            while (true) {
                int evt = p.next();
                if (evt == XmlPullParser.END_DOCUMENT) return false;
                if (evt == XmlPullParser.START_TAG && "Image".equals(p.getName())) {
                    ImageElement image = new ImageElement(context);
                    if (image.parse(p)) {
                        images.add(image);
                        SceneView target = view != null ? view : context.sceneView;
                        if (target != null) target.addView(image);
                    }
                } else if (evt == XmlPullParser.END_TAG && endTag.equals(p.getName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        for (ImageElement image : images) image.setHiddenByState(hidden);
    }

    public void show() {
        setHidden(false);
    }

    public void setOffset(float x, float y) {
        for (ImageElement image : images) image.setOffset(x, y);
    }
}
