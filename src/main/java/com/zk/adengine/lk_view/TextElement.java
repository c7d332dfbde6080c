package com.zk.adengine.lk_view;

import android.graphics.Color;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.TextView;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.TextExpression;
import com.zk.adengine.lk_expression.TextTemplate;
import com.zk.adengine.lk_sdk.AdContext;

import org.xmlpull.v1.XmlPullParser;

/**
 * A &lt;Text&gt; of the scene: text="@var" (or 'literal', or a + b) follows a text expression;
 * format="%d left" with paras="#count" follows a template.
 */
public class TextElement extends TextView implements AnimatedView, Expression.ValueListener, TextExpression.Listener {
    public final AdContext context;
    public String name;
    public Expression xExpression, yExpression, visibilityExpression;
    public TextExpression textExpression;
    public TextTemplate template;

    public TextElement(AdContext context) {
        super(context.androidContext);
        this.context = context;
    }

    public boolean parse(XmlPullParser p) {
        name = p.getAttributeValue(null, "name");
        xExpression = new Expression(context, "x", p.getAttributeValue(null, "x"), 0, this, true);
        yExpression = new Expression(context, "y", p.getAttributeValue(null, "y"), 0, this, true);
        visibilityExpression = new Expression(context, "visibility", p.getAttributeValue(null, "visibility"), 1, this, false);
        String size = p.getAttributeValue(null, "size");
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (size == null ? 24f : Float.parseFloat(size)) * context.scale);
        String color = p.getAttributeValue(null, "color");
        if (color != null) setTextColor(Color.parseColor(color));
        String format = p.getAttributeValue(null, "format");
        if (format != null) {
            template = new TextTemplate(context, format, p.getAttributeValue(null, "paras"), this);
        } else {
            String text = p.getAttributeValue(null, "text");
            textExpression = new TextExpression(context, text == null ? "" : text, this);
            onTextChanged(textExpression.getValue());
        }
        if (name != null) {
            setTag(name);
            context.actionTargets.put(name, this);
            context.targetViews.put(name, this);
        }
        apply();
        return true;
    }

    @Override
    public void onTextChanged(String text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(() -> setText(text));
        } else {
            setText(text);
        }
    }

    public void apply() {
        if (visibilityExpression == null) return;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(this::apply);
            return;
        }
        setTranslationX(xExpression.getValue());
        setTranslationY(yExpression.getValue());
        setVisibility(visibilityExpression.getValue() != 0 ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onValueChanged(String key, float value) {
        apply();
    }

    @Override
    public void setProperty(String property, float value) {
        if ("x".equals(property)) xExpression.setValue(value);
        else if ("y".equals(property)) yExpression.setValue(value);
        else if ("visibility".equals(property)) visibilityExpression.setValue(value);
    }

    @Override
    public void setVisibility(String value) {
        if ("true".equals(value)) visibilityExpression.setValue(1);
        else if ("false".equals(value)) visibilityExpression.setValue(0);
        else if ("toggle".equals(value)) visibilityExpression.setValue(visibilityExpression.getValue() != 0 ? 0 : 1);
    }

    @Override
    public String getName() {
        return name;
    }
}
