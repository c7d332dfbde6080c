package com.zk.adengine.lk_unlock;

import com.zk.adengine.lk_command.CommandBlock;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdContext;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The start or an end point of a slider: a box (x, y, w, h) with images per state (0 normal,
 * 1 pressed, 2 reached, 3 hidden). The start point is dragged, along the end point's Path when
 * it has one; reaching an end point runs its Triggers.
 */
public class DragPoint {
    public final AdContext context;
    public Expression x, y, w, h;
    public Unlocker normal, pressed, reached;
    /** The path the dragged point follows, or null to follow the finger. */
    public MovePath target;
    public final List<CommandBlock> triggers = new ArrayList<>();
    public float touchStartX, touchStartY, moveX, moveY;
    public int state;

    public DragPoint(AdContext context) {
        this.context = context;
    }

    public boolean parse(XmlPullParser p, String endTag) {
        x = new Expression(context, "x", p.getAttributeValue(null, "x"), 0, null, true);
        y = new Expression(context, "y", p.getAttributeValue(null, "y"), 0, null, true);
        w = new Expression(context, "w", p.getAttributeValue(null, "w"), 0, null, true);
        h = new Expression(context, "h", p.getAttributeValue(null, "h"), 0, null, true);
        try {
            while (true) {
                int evt = p.next();
                if (evt == XmlPullParser.END_DOCUMENT) return false;
                if (evt == XmlPullParser.START_TAG) {
                    String tag = p.getName();
                    if ("NormalState".equals(tag)) {
                        normal = new Unlocker(context);
                        normal.parse(p, tag);
                    } else if ("PressedState".equals(tag)) {
                        pressed = new Unlocker(context);
                        pressed.parse(p, tag);
                    } else if ("ReachedState".equals(tag)) {
                        reached = new Unlocker(context);
                        reached.parse(p, tag);
                    } else if ("Path".equals(tag)) {
                        target = new MovePath(context);
                        if (!target.parseXml(p, tag)) target = null;
                    } else if ("Trigger".equals(tag)) {
                        CommandBlock block = new CommandBlock(context);
                        if (block.parse(p, tag)) triggers.add(block);
                    }
                } else if (evt == XmlPullParser.END_TAG && endTag.equals(p.getName())) {
                    setState(0);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Shows the images of the state (normal when it has none of its own); 3 hides them all. */
    public void setState(int newState) {
        state = newState;
        Unlocker shown = newState == 3 ? null : newState == 2 && reached != null ? reached
                : newState >= 1 && pressed != null ? pressed : normal;
        for (Unlocker group : new Unlocker[]{normal, pressed, reached}) {
            if (group != null) group.setHidden(group != shown);
        }
    }

    public int getState() {
        return state;
    }

    public void startDrag(float touchX, float touchY) {
        touchStartX = touchX;
        touchStartY = touchY;
    }

    /** Follows the finger from the drag start, along the path when there is one. */
    public void move(float touchX, float touchY, boolean reversed) {
        float dx = touchX - touchStartX;
        float dy = touchY - touchStartY;
        if (target != null && !target.points.isEmpty()) {
            target.advance(dx, dy, reversed);
            MovePath.Point2 first = target.points.get(0);
            moveX = target.getPosX() - first.xExpression.getValue() - target.xOffset.getValue();
            moveY = target.getPosY() - first.yExpression.getValue() - target.yOffset.getValue();
        } else {
            moveX = dx;
            moveY = dy;
        }
    }

    /** Moves the images to the current drag offset. */
    public void update() {
        for (Unlocker group : new Unlocker[]{normal, pressed, reached}) {
            if (group != null) group.setOffset(moveX, moveY);
        }
    }

    public float getMoveX() {
        return moveX;
    }

    public float getMoveY() {
        return moveY;
    }

    /** Centre of the point where it is now. */
    public float getX() {
        return x.getValue() + moveX + w.getValue() / 2;
    }

    public float getY() {
        return y.getValue() + moveY + h.getValue() / 2;
    }

    public boolean contains(float px, float py) {
        float left = x.getValue() + moveX;
        float top = y.getValue() + moveY;
        return px >= left && px <= left + w.getValue() && py >= top && py <= top + h.getValue();
    }

    /** Runs the end point's triggers: the slider was pulled onto it. */
    public void trigger() {
        context.unlockTriggered = true;
        for (CommandBlock block : triggers) {
            block.execute();
        }
    }

    /** Returns the point to its start and the slider to its normal state. */
    public void bounceBack(float initSpeed, float acceleration, SlideUnlock owner, float[] keyPoints) {
        moveX = 0;
        moveY = 0;
        update();
        owner.reset();
    }
}
