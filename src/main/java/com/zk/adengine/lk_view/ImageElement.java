package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_interfaces.AdImage;
import com.zk.adengine.lk_sdk.AdContext;

import org.xmlpull.v1.XmlPullParser;

/**
 * An &lt;Image&gt; of the scene: its position, size, alpha (0-255) and visibility follow
 * expressions; commands can set them by name.
 */
public class ImageElement extends ImageView implements AnimatedView, Expression.ValueListener {
    public final AdContext context;
    public String name;
    public Expression xExpression, yExpression, widthExpression, heightExpression, alphaExpression, visibilityExpression;
    /** Hidden by its state group (pressed/normal), whatever its visibility expression says. */
    public boolean hiddenByState;
    public float offsetX, offsetY;

    public ImageElement(AdContext context) {
        super(context.androidContext);
        this.context = context;
    }

    public boolean parse(XmlPullParser p) {
        name = p.getAttributeValue(null, "name");
        xExpression = new Expression(context, "x", p.getAttributeValue(null, "x"), 0, this, true);
        yExpression = new Expression(context, "y", p.getAttributeValue(null, "y"), 0, this, true);
        widthExpression = new Expression(context, "w", p.getAttributeValue(null, "w"), -1, this, true);
        heightExpression = new Expression(context, "h", p.getAttributeValue(null, "h"), -1, this, true);
        alphaExpression = new Expression(context, "alpha", p.getAttributeValue(null, "alpha"), 255, this, false);
        visibilityExpression = new Expression(context, "visibility", p.getAttributeValue(null, "visibility"), 1, this, false);
        String src = p.getAttributeValue(null, "src");
        if (src != null) {
            String path = context.pathPrefix + src;
            AdImage image = context.adSdkCallback == null ? null : context.adSdkCallback.loadImage(path, context.scale, 0);
            Bitmap bitmap = image != null ? image.bitmap : BitmapFactory.decodeFile(path);
            if (bitmap != null) setImageBitmap(bitmap);
        }
        setScaleType(ScaleType.FIT_XY);
        if (name != null) {
            setTag(name);
            context.actionTargets.put(name, this);
            context.targetViews.put(name, this);
        }
        apply();
        return true;
    }

    public void apply() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(this::apply);
            return;
        }
        int w = widthExpression.getValue() < 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : Math.round(widthExpression.getValue());
        int h = heightExpression.getValue() < 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : Math.round(heightExpression.getValue());
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            setLayoutParams(new FrameLayout.LayoutParams(w, h));
        } else if (params.width != w || params.height != h) {
            params.width = w;
            params.height = h;
            setLayoutParams(params);
        }
        setTranslationX(xExpression.getValue() + offsetX);
        setTranslationY(yExpression.getValue() + offsetY);
        setAlpha(Math.max(0f, Math.min(1f, alphaExpression.getValue() / 255f)));
        setVisibility(!hiddenByState && visibilityExpression.getValue() != 0 ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onValueChanged(String key, float value) {
        if (visibilityExpression != null) apply();
    }

    @Override
    public void setProperty(String property, float value) {
        switch (property) {
            case "x":
                xExpression.setValue(value);
                break;
            case "y":
                yExpression.setValue(value);
                break;
            case "w":
                widthExpression.setValue(value);
                break;
            case "h":
                heightExpression.setValue(value);
                break;
            case "alpha":
                alphaExpression.setValue(value);
                break;
            case "visibility":
                visibilityExpression.setValue(value);
                break;
            default:
                break;
        }
    }

    @Override
    public void setVisibility(String value) {
        if ("true".equals(value)) {
            visibilityExpression.setValue(1);
        } else if ("false".equals(value)) {
            visibilityExpression.setValue(0);
        } else if ("toggle".equals(value)) {
            visibilityExpression.setValue(visibilityExpression.getValue() != 0 ? 0 : 1);
        }
    }

    @Override
    public boolean isHidden() {
        return hiddenByState || visibilityExpression.getValue() == 0;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setHiddenByState(boolean hidden) {
        hiddenByState = hidden;
        apply();
    }

    public void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
        apply();
    }
}
