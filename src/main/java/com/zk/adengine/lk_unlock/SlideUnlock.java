/*
 * Drives a drag-to-unlock control made of one dragged start DragPoint and any number of end
 * DragPoints. parseXml reads attributes, binds the name-prefixed variables, builds the points from
 * child tags, and only on success listens to the visibility and always expressions. Touch
 * callbacks, registered in the constructor, move the control through states: down gives 1, and a
 * move gives 2 while the start point sits inside an end point or 1 otherwise. On touch up the
 * control triggers the hit end point or vibrates, then bounces back. Each state is copied to every
 * point and, when the element is named, to "<name>.state"; state 3 hides it and hitTest rejects
 * touches.
 */
package com.zk.adengine.lk_unlock;

import android.os.Handler;
import android.os.Looper;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdContext;
import com.zk.adengine.lk_sdk.interfaces.ActionTarget;
import com.zk.adengine.lk_sdk.interfaces.TouchListener;
import com.zk.adengine.lk_variable.Variable;

import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

public class SlideUnlock implements Expression.ValueListener, ActionTarget, TouchListener {
    /**
     * The start point is the only point that is hit-tested and dragged. It must be set by a
     * StartPoint child before any touch or visibility call, since these dereference it.
     */
    public DragPoint startPoint;
    /**
     * Holds the end point found under the start point on the latest move, or null when none
     * matched.
     */
    public DragPoint hitPoint;
    public ArrayList<DragPoint> endPoints;
    /**
     * Recomputed on every move and read on touch up to choose between triggering and vibrating.
     */
    public boolean hitEndPoint;
    // 0: 正常, 1: 拖动中, 2: 命中终点, 3: 隐藏
    public int state;
    public AdContext engine;
    public String elementName;
    /**
     * These variables exist only when a name attribute is present, which is why each use checks
     * elementName first.
     */
    public Variable moveXVariable;
    public Variable moveYVariable;
    public Variable moveDistVariable;
    public Variable stateVariable;
    public Expression bounceInitSpeed;
    public Expression bounceAcceleration;
    public Expression visibilityExpression;
    public Expression alwaysExpression;
    /**
     * Parsed from the comma-separated keyPoint attribute, null when it is absent, and handed
     * unchanged to each bounceBack call.
     */
    public float[] keyPoints;
    /**
     * Bound to the main looper, so the delayed bounce back in onTouchUp runs on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public SlideUnlock(AdContext context) {
        this.engine = context;
        this.endPoints = new ArrayList<>();
        // Starting at -1 ensures the first setState(0) counts as a change and publishes to the
        // state variable.
        this.state = -1;
        // Touch registration happens at construction, before parseXml has created startPoint.
        context.touchListeners.add(this);
    }

    private void attachToEngine() {
        this.engine.attach(this);
    }

    @Override
    public void onValueChanged(String name, float value) {
        // A null name is treated as a visibility change: value 1 shows the control and any other
        // value hides it. setVisibility("toggle") also routes through this path.
        if (name == null) {
            applyVisibilityState(value);
            return;
        }
        // Compares against the always expression's name, falling back to "always" when that
        // expression has not been created.
        if (valueOrDefault(this.alwaysExpression, "always").equals(name)) {
            attachToEngine();
        }
    }

    private void applyVisibilityState(float value) {
        if (value == 1.0f) {
            this.startPoint.setState(0);
            Iterator<DragPoint> it = this.endPoints.iterator();
            while (it.hasNext()) {
                it.next().setState(0);
            }
            if (this.elementName != null) {
                this.engine.setVariable(this.elementName + ".visibility", "1");
            }
            setState(0);
            return;
        }
        // Assigning 3 directly makes hitTest reject touches at once and turns the following
        // setState(3) into a no-op. setState never publishes 3 anyway.
        this.state = 3;
        this.startPoint.setState(3);
        Iterator<DragPoint> it = this.endPoints.iterator();
        while (it.hasNext()) {
            it.next().setState(3);
        }
        if (this.elementName != null) {
            this.engine.setVariable(this.elementName + ".visibility", "0");
        }
        setState(3);
    }

    /**
     * Any failure, such as a non-numeric keyPoint entry, is printed and swallowed, which leaves
     * the fields after the failing step unassigned.
     */
    private void readAttributes(XmlPullParser xmlPullParser) {
        try {
            bindVariables(xmlPullParser);
            this.bounceInitSpeed = new Expression(this.engine, null, xmlPullParser.getAttributeValue(null, "bounceInitSpeed"), 0, null, true);
            this.bounceAcceleration = new Expression(this.engine, null, xmlPullParser.getAttributeValue(null, "bounceAccelation"), 0, null, true);
            this.visibilityExpression = new Expression(this.engine, null, xmlPullParser.getAttributeValue(null, "visibility"), 1, null, false);
            this.alwaysExpression = new Expression(this.engine, "always", xmlPullParser.getAttributeValue(null, "always"), 0, null, false);
            String attributeValue = xmlPullParser.getAttributeValue(null, "keyPoint");
            if (attributeValue != null) {
                // "0.2,0.5" becomes {0.2, 0.5}; an empty or malformed entry makes parseFloat throw
                // into the catch below.
                String[] split = attributeValue.split(",");
                this.keyPoints = new float[split.length];
                int length = split.length;
                for (int i = 0; i < length; i++) {
                    this.keyPoints[i] = Float.parseFloat(split[i]);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Values are published in unscaled units: moveX 30, moveY 40 and scale 2 give move_x 15,
     * move_y 20 and move_dist 25.
     */
    public void updateMoveVariables(float x, float y, boolean flag) {
        this.startPoint.move(x, y, flag);
        this.startPoint.update();
        if (this.elementName != null) {
            this.moveXVariable.setValue("" + (this.startPoint.getMoveX() / this.engine.scale));
            this.moveYVariable.setValue("" + (this.startPoint.getMoveY() / this.engine.scale));
            this.moveDistVariable.setValue("" + (Math.sqrt((this.startPoint.getMoveX() * this.startPoint.getMoveX()) + (this.startPoint.getMoveY() * this.startPoint.getMoveY())) / this.engine.scale));
        }
    }

    @Override
    public void onTouchCancel(float x, float y) {
        this.startPoint.bounceBack(this.bounceInitSpeed.getValue(), this.bounceAcceleration.getValue(), this, this.keyPoints);
    }

    @Override
    public boolean hitTest(float x, float y) {
        if (this.state == 3) {
            return false;
        }
        return this.startPoint.contains(x, y);
    }

    @Override
    public void onTouchUp(float x, float y) {
        // A hit end point is triggered; otherwise a 50 ms vibration signals the miss.
        if (this.hitEndPoint) {
            this.hitPoint.trigger();
        } else {
            this.engine.vibrate(50L);
        }
        // After a hit (state 2), the bounce back waits 100 ms and uses speed -1 with zero
        // acceleration. Every other state bounces at once with the configured speed and
        // acceleration.
        if (this.state == 2) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startPoint.bounceBack(-1.0f, 0.0f, SlideUnlock.this, keyPoints);
                }
            }, 100L);
        } else {
            this.startPoint.bounceBack(this.bounceInitSpeed.getValue(), this.bounceAcceleration.getValue(), this, this.keyPoints);
        }
    }

    @Override
    public void onTouchDown(float x, float y) {
        // All points enter state 1 before startDrag records the touch origin.
        this.startPoint.setState(1);
        Iterator<DragPoint> it = this.endPoints.iterator();
        while (it.hasNext()) {
            it.next().setState(1);
        }
        setState(1);
        this.startPoint.startDrag(x, y);
        this.engine.vibrate(50L);
    }

    @Override
    public boolean isHidden() {
        return this.state == 3;
    }

    @Override
    public void onPause() {
    }

    /**
     * Only real changes are written, and values 3 and above never reach the state variable.
     */
    public void setState(int newState) {
        if (this.state != newState) {
            this.state = newState;
            if (this.elementName != null && newState < 3) {
                this.stateVariable.setValue("" + newState);
            }
        }
    }

    @Override
    public void setVisibility(String action) {
        // "false" relies on setState(3) to change the state, unlike applyVisibilityState. Strings
        // other than "true", "false" and "toggle" are ignored.
        if (action.equals("true")) {
            this.startPoint.setState(0);
            Iterator<DragPoint> it = this.endPoints.iterator();
            while (it.hasNext()) {
                it.next().setState(0);
            }
            if (this.elementName != null) {
                this.engine.setVariable(this.elementName + ".visibility", "1");
            }
            setState(0);
        } else if (action.equals("false")) {
            this.startPoint.setState(3);
            Iterator<DragPoint> it = this.endPoints.iterator();
            while (it.hasNext()) {
                it.next().setState(3);
            }
            if (this.elementName != null) {
                this.engine.setVariable(this.elementName + ".visibility", "0");
            }
            setState(3);
        } else if (action.equals("toggle")) {
            // A toggle from state 0 hides the control, while any other state, including dragging
            // or hit, shows it.
            onValueChanged(null, this.state == 0 ? 0.0f : 1.0f);
        }
    }

    @Override
    public void performAction(String action) {
        setVisibility(action);
    }

    @Override
    public void onResume() {
    }

    @Override
    public String getName() {
        return this.elementName;
    }

    public String valueOrDefault(Expression expression, String defaultValue) {
        if (expression != null) {
            return expression.name;
        }
        return defaultValue;
    }

    /**
     * A new StartPoint replaces the previous one. A child that fails to parse, end of document, or
     * any throwable ends parsing with false and registers no listeners.
     */
    public boolean parseXml(XmlPullParser xmlPullParser, String tagName) {
        readAttributes(xmlPullParser);
        while (true) {
            try {
                int next = xmlPullParser.next();
                if (next == XmlPullParser.END_DOCUMENT) {
                    return false;
                }
                if (next != XmlPullParser.START_TAG) {
                    if (next == XmlPullParser.END_TAG && xmlPullParser.getName().equals(tagName)) {
                        // With exactly one end point, the start point takes over its target; with
                        // several end points the start point's target is left as parsed.
                        if (this.endPoints.size() == 1) {
                            this.startPoint.target = this.endPoints.get(0).target;
                        }
                        this.visibilityExpression.addValueListener(this);
                        this.alwaysExpression.addValueListener(this);
                        return true;
                    }
                } else if (xmlPullParser.getName().equals("StartPoint")) {
                    this.startPoint = new DragPoint(this.engine);
                    if (!this.startPoint.parse(xmlPullParser, "StartPoint")) {
                        return false;
                    }
                } else if (xmlPullParser.getName().equals("EndPoint")) {
                    DragPoint dragPoint = new DragPoint(this.engine);
                    if (!dragPoint.parse(xmlPullParser, "EndPoint")) {
                        return false;
                    }
                    this.endPoints.add(dragPoint);
                }
            } catch (Throwable th) {
                th.printStackTrace();
                return false;
            }
        }
    }

    public boolean isAlwaysVisible() {
        return this.alwaysExpression.getValue() == 1.0f;
    }

    /**
     * An existing variable with the same name is reused, otherwise one is created and registered,
     * so elements sharing a name share their variables.
     */
    public final void bindVariables(XmlPullParser xmlPullParser) {
        this.elementName = xmlPullParser.getAttributeValue(null, "name");
        if (this.elementName != null) {
            this.moveXVariable = this.engine.variables.getVariable(this.elementName + ".move_x");
            if (this.moveXVariable == null) {
                this.moveXVariable = new Variable(this.engine, this.elementName + ".move_x");
                this.engine.variables.addVariable(this.moveXVariable);
            }
            this.moveYVariable = this.engine.variables.getVariable(this.elementName + ".move_y");
            if (this.moveYVariable == null) {
                this.moveYVariable = new Variable(this.engine, this.elementName + ".move_y");
                this.engine.variables.addVariable(this.moveYVariable);
            }
            this.moveDistVariable = this.engine.variables.getVariable(this.elementName + ".move_dist");
            if (this.moveDistVariable == null) {
                this.moveDistVariable = new Variable(this.engine, this.elementName + ".move_dist");
                this.engine.variables.addVariable(this.moveDistVariable);
            }
            this.stateVariable = this.engine.variables.getVariable(this.elementName + ".state");
            if (this.stateVariable == null) {
                this.stateVariable = new Variable(this.engine, this.elementName + ".state");
                this.engine.variables.addVariable(this.stateVariable);
            }
        }
    }

    public void reset() {
        // The engine flag is cleared even when hidden; a hidden control keeps state 3.
        this.engine.unlockTriggered = false;
        if (this.state != 3) {
            this.startPoint.setState(0);
            Iterator<DragPoint> it = this.endPoints.iterator();
            while (it.hasNext()) {
                it.next().setState(0);
            }
            setState(0);
        }
    }

    @Override
    public void onCommand(String command) {
    }

    @Override
    public void onTouchMove(float x, float y) {
        updateMoveVariables(x, y, false);
        this.hitEndPoint = false;
        this.hitPoint = null;
        // Every matching end point enters state 2, but hitPoint keeps the last match in list
        // order; all other end points return to 1.
        for (DragPoint point : this.endPoints) {
            if (point.contains(this.startPoint.getX(), this.startPoint.getY())) {
                this.hitEndPoint = true;
                this.hitPoint = point;
                point.setState(2);
            } else {
                point.setState(1);
            }
        }
        if (this.hitEndPoint) {
            // Leaving early while already in state 2 keeps the vibration to a single one on
            // entering the end point.
            if (this.startPoint.getState() == 2) {
                return;
            }
            this.startPoint.setState(2);
            this.setState(2);
            this.engine.vibrate(50L);
            return;
        }
        // Leaving early while already in state 1 avoids republishing the state on every move.
        if (this.startPoint.getState() == 1) {
            return;
        }
        this.startPoint.setState(1);
        this.setState(1);
    }
}
