/*
 * Holds one command read from an XML element's attributes: a "name.property" target, a value, a
 * condition and an optional delay. execute checks the condition and then either runs delayedAction
 * at once or posts it. delayedAction looks up the target by name in the context and applies the
 * value to the named property. Subclasses reuse the condition and delay fields but supply their
 * own actions.
 */
package com.zk.adengine.lk_command;

import android.os.Handler;

import org.xmlpull.v1.XmlPullParser;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.TextExpression;
import com.zk.adengine.lk_sdk.AdContext;
import com.zk.adengine.lk_sdk.interfaces.ActionTarget;
import com.zk.adengine.lk_view.AnimatedView;

public class Command {

    public Expression condition;
    public Expression delayCondition;
    public int delay;
    public int sceneType = -1;
    public String report;
    public TextExpression extend;
    public String scene;
    public String value;
    public AdContext context;

    public String targetName;
    public String targetProperty;

    public Command(AdContext context) {
        this.context = context;
    }

    /**
     * An unknown target name does nothing. Properties other than visibility, animation and
     * clickable are parsed as a float and set on the target as an AnimatedView. A non-numeric
     * value, or a target of another type, throws; the exception is caught and printed.
     */
    public Runnable delayedAction = new Runnable() {

        @Override
        public void run() {
            ActionTarget target = context.actionTargets.get(targetName);
            if (null != target) {

                if (targetProperty.equals("visibility")) {
                    target.setVisibility(value);
                } else if (targetProperty.equals("animation")) {
                    target.onAnimation(value);
                } else if (targetProperty.equals("clickable")) {
                    target.setClickable(value);
                } else {
                    try {
                        float newValue = Float.parseFloat(value);
                        ((AnimatedView) target).setProperty(targetProperty, newValue);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }

        }
    };

    public void execute() {
        condition.onVariableChanged(null, null);
        if (condition.getValue() != 0) {
            // The action is deferred only when delayCondition equals exactly 1 and delay is
            // non-zero; otherwise it runs now, on the calling thread.
            if (delayCondition.getValue() == 1 && delay != 0) {
                // The no-argument Handler binds to the calling thread's Looper, so the delayed run
                // happens on that same thread.
                Handler handler = new Handler();
                handler.postDelayed(delayedAction, delay);
            } else {
                delayedAction.run();
            }
        }
    }

    public boolean parse(XmlPullParser p, String endName) {
        try {
            String t = p.getAttributeValue(null, "target");
            // The target is split at the first dot, so "btn.visibility" gives name "btn" and
            // property "visibility". A target with no dot throws here and parse returns false.
            int dotIndex = t.indexOf('.');
            targetName = t.substring(0, dotIndex);
            targetProperty = t.substring(dotIndex + 1);
            value = p.getAttributeValue(null, "value");
            condition = new Expression(context, null, p.getAttributeValue(null, "condition"), 1,
                    null, false);

            String delayStr = p.getAttributeValue(null, "delay");
            // Without a delay attribute, delay stays 0 and the action never waits.
            if (null != delayStr) {
                delay = Integer.parseInt(delayStr);
            }
            delayCondition = new Expression(context, null,
                    p.getAttributeValue(null, "delayCondition"), 1, null, false);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Any failure is silently ignored: fields set before the failure keep their values, and
     * sceneType stays -1 if it was never parsed.
     */
    public void parseCommon(XmlPullParser p) {
        try {
            String value = p.getAttributeValue(null, "scenetype");
            if (null != value)
                sceneType = Integer.parseInt(value);
            value = p.getAttributeValue(null, "extend");
            if (null != value)
                extend = new TextExpression(context, value, null);
            report = p.getAttributeValue(null, "report");
            scene = p.getAttributeValue(null, "scene");
        } catch (Throwable e) {
        }
    }

}
