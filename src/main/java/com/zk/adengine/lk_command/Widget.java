/*
 * Acts as a touchable rectangle in a scene. Its position and size come from x, y, w and h
 * expressions that call back on change, and its visibility comes from a visibility expression or
 * from setVisibility commands. Child elements supply Trigger blocks and optional Normal and
 * Pressed states. Touch down, up, click and double click run the blocks whose action is down, up,
 * click or double; down shows the pressed state, and up or click restores the normal one. setView
 * must be called before parse, because the states receive the view while children are parsed and
 * the widget registers for touches with it at the end.
 */
package com.zk.adengine.lk_command;

import android.graphics.RectF;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.Expression.ValueListener;
import com.zk.adengine.lk_sdk.AdContext;
import com.zk.adengine.lk_sdk.interfaces.ActionTarget;
import com.zk.adengine.lk_sdk.interfaces.TouchListener;
import com.zk.adengine.lk_unlock.Unlocker;
import com.zk.adengine.lk_view.SceneView;

public class Widget implements ValueListener, TouchListener, ActionTarget {
    public AdContext context;
    public String name;
    public Expression widthExpression;
    public Expression heightExpression;
    public Expression xExpression;
    public Expression yExpression;
    public Expression visibilityExpression;
    public ArrayList<CommandBlock> triggers;
    /**
     * Either state is null when absent or when its own parse failed, and every use checks for
     * null.
     */
    public Unlocker normalState, pressedState;
    public RectF bounds;
    public SceneView view;

    /**
     * Set by the visibility expression or by setVisibility commands, and reported by isInvisible.
     */
    public boolean hidden;

    public Widget(AdContext context) {
        this.context = context;
        bounds = new RectF();
        triggers = new ArrayList<CommandBlock>();
    }

    public final void parseChild(XmlPullParser p) {
        if ("Trigger".equals(p.getName())) {
            CommandBlock commandBlock = new CommandBlock(context);
            if (commandBlock.parse(p, "Trigger"))
                triggers.add(commandBlock);
        } else if (p.getName().equals("Normal")) {
            normalState = new Unlocker(context);
            normalState.setView(view);
            // A failed parse drops the state, so the touch handlers skip it.
            if(normalState.parse(p, "Normal"))
                ; else normalState = null; 
        } else if (p.getName().equals("Pressed")) {
            pressedState = new Unlocker(context);
            pressedState.setView(view);
            if(pressedState.parse(p, "Pressed"))
                ; else pressedState = null; 
        }

    }

    @Override
    public void onValueChanged(String key, float value) {
        // The visibility key is the expression's name, or "visibility" without one. A value above 0
        // shows the widget, and 0 or below hides it. Any other key is taken as a geometry change.
        if (key != null && key.equals(valueOrDefault(visibilityExpression, "visibility"))) {
            if (value > 0)
                hidden = false;
            else
                hidden = true;
        } else
            updateBounds();
    }

    public String valueOrDefault(Expression expression, String defaultValue) {
        if (expression != null)
            return expression.name;
        return defaultValue;
    }

    /**
     * Recomputes only when all four expressions exist, then shifts by the view offset. For
     * example, x 10, y 20, w 100 and h 50 give (10, 20, 110, 70), and a view offset of (5, 0)
     * moves that to (15, 20, 115, 70).
     */
    public void updateBounds() {
        if (null != xExpression && yExpression != null && widthExpression != null
                && heightExpression != null) {
            bounds.set(xExpression.getValue(), yExpression.getValue(),
                    xExpression.getValue() + widthExpression.getValue(),
                    yExpression.getValue() + heightExpression.getValue());
            if(null!=view)
            {
                bounds.offset(view.getOffsetX(), view.getOffsetY());
            }
        }

    }

    @Override
    public void onTouchMove(float x, float y) {

    }

    @Override
    public boolean hitTest(float x, float y) {
        // RectF.contains counts left and top as inside and right and bottom as outside, and an
        // empty rectangle contains nothing.
        return bounds.contains(x, y);
    }

    public void setView(SceneView view) {
        this.view = view;
    }

    @Override
    public void onTouchUp(float x, float y) {
        // Up triggers run first; then the pressed state is hidden and the normal state shown.
        for (CommandBlock block : triggers) {
            if (null != block.action && block.action.equals("up")) {
                block.execute();
            }
        }
        if (null != pressedState) {
            pressedState.setHidden(true);
        }
        if (null != normalState) {
            normalState.show();
        }
    }

    @Override
    public void onTouchDown(float x, float y) {
        for (CommandBlock block : triggers) {
            if (null != block.action && block.action.equals("down")) {
                block.execute();
            }
        }
        if (null != pressedState) {
            pressedState.show();
        }
        if (null != normalState) {
            normalState.setHidden(true);
        }
    }

    /**
     * Reads the attributes, builds the expressions with this widget as listener, sets the initial
     * bounds, then consumes child elements until the end tag named endName.
     */
    public boolean parse(XmlPullParser p, String endName) {
        try {
            name = p.getAttributeValue(null, "name");
            xExpression = new Expression(context, null, p.getAttributeValue(null, "x"), 0, this, true);
            yExpression = new Expression(context, null, p.getAttributeValue(null, "y"), 0, this, true);
            widthExpression = new Expression(context, null, p.getAttributeValue(null, "w"), 0, this, true);
            heightExpression = new Expression(context, null, p.getAttributeValue(null, "h"), 0, this, true);
            visibilityExpression = new Expression(context, "visibility",
                    p.getAttributeValue(null, "visibility"), 1, this, false);
            // The initial bounds leave out the view offset, which is added only when updateBounds
            // runs.
            bounds.set(xExpression.getValue(), yExpression.getValue(),
                    xExpression.getValue() + widthExpression.getValue(),
                    yExpression.getValue() + heightExpression.getValue());
            while (true) {
                int evt = p.next();
                switch (evt) {
                    case XmlPullParser.END_DOCUMENT:
                        return false;
                    case XmlPullParser.START_TAG:
                        parseChild(p);
                        break;
                    case XmlPullParser.END_TAG:
                        if (p.getName().equals(endName)) {
                            // The widget starts in the normal state and registers for touches only
                            // once its element has parsed completely. A document end or an
                            // exception returns false with no registration.
                            if (null != normalState) {
                                normalState.show();
                            }
                            if (null != pressedState) {
                                pressedState.setHidden(true);
                            }
                            if (null != view) {
                                view.addTouchListener(this);
                            }
                            return true;
                        }
                        break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onTouchCancel(float x, float y) {
        
    }

    @Override
    public void onAnimation(String property) {
    }

    @Override
    public boolean isInvisible() {
        if (hidden)
            return true;
        if (null != view)
        {
            // Any alpha other than exactly 1, such as a view partway through a fade, counts as
            // invisible.
            return view.getAlpha()!=1;
        }
        return false;
    }

    @Override
    public void onClick() {

        for (CommandBlock block : triggers) {
            if (null != block.action && block.action.equals("click")) {
                block.execute();
            }
        }
        if (null != pressedState) {
            pressedState.setHidden(true);
        }
        if (null != normalState) {
            normalState.show();
        }
    }

    @Override
    public void setVisibility(String property) {
        // Only "true", "false" and "toggle" change hidden; any other string is ignored.
        if(property.equals("true"))
        {
            hidden = false;
        }
        else if(property.equals("false"))
        {
            hidden = true;
        }
        else if(property.equals("toggle"))
            hidden = !hidden;
    }

    @Override
    public void setClickable(String property) {
        // Clickable shares the visibility flag, so "false" also hides the widget and makes
        // isInvisible true.
        setVisibility(property);
    }

    @Override
    public void onDoubleClick() {
        // Double click runs only the double triggers and does not swap the normal and pressed
        // states.
        for (CommandBlock block : triggers) {
            if (null != block.action && block.action.equals("double")) {
                block.execute();
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

}
