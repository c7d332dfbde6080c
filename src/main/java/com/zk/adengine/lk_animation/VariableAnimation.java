/*
 * Drives a Variable through keyframes over time. parse reads AniFrame elements into a frame list
 * and keeps the largest time as the duration. applyAt later finds the frames around a given time
 * and writes the resulting value to the variable as a string. lastValue is kept between calls, so
 * the variable is written only when the output changes.
 */
package com.zk.adengine.lk_animation;

import java.io.IOException;
import java.util.ArrayList;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdContext;
import com.zk.adengine.lk_variable.Variable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VariableAnimation extends AnimationBase {
    public AdContext context;
    public float lastValue;

    public static class KeyFrame {
        public Expression expression;
        public long time;

        public KeyFrame(Expression expression, long time) {
            this.expression = expression;
            this.time = time;
        }
    }

    public Variable variables;
    public ArrayList<KeyFrame> frames;
    public long duration;

    public VariableAnimation(AdContext context, Variable variables) {
        this.context = context;
        this.variables = variables;
        this.frames = new ArrayList<>();
        // Sentinel so that the first computed value is written, unless that value is itself
        // Float.MAX_VALUE.
        lastValue = Float.MAX_VALUE;
        reset();
    }

    private void addFrame(Expression expression, long time) {
        KeyFrame frame = new KeyFrame(expression, time);
        frames.add(frame);
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void applyAt(long time) {
        KeyFrame lastFrame = null;
        for (KeyFrame frame : frames) {
            float value;
            if (time > frame.time) {
                lastFrame = frame;
            } else {
                if (time == frame.time) {
                    // Float.equals compares bit patterns, so NaN counts as unchanged while 0.0 and
                    // -0.0 count as different.
                    if (!Float.valueOf(frame.expression.getValue()).equals(lastValue)) {
                        variables.setValue((frame.expression.getValue() + ""));
                        lastValue = (float) frame.expression.getValue();
                    }
                } else {
                    float fraction;
                    if (lastFrame == null) {
                        // Before the first frame the value ramps up from 0: with a first frame at
                        // time 100 and value 10, time 50 gives fraction 0.5 and value 5.
                        fraction = (float) time / (float) frame.time;
                        value = fraction * frame.expression.getValue();
                    } else {
                        // Linear blend between neighbouring frames: frames (100, 10) and (300, 50)
                        // at time 200 give fraction 0.5 and value 10 + 40 × 0.5 = 30.
                        fraction = (float) (time - lastFrame.time) / (float) (frame.time - lastFrame.time);
                        value = lastFrame.expression.getValue() + (frame.expression.getValue()
                                - lastFrame.expression.getValue()) * fraction;

                    }
                    if (!Float.valueOf(value).equals(lastValue)) {
                        variables.setValue((value + ""));
                        lastValue = value;
                    }
                }
                break;
            }
        }

    }

    @Override
    public boolean parse(XmlPullParser p) {
        try {
            while (true) {
                int evt = p.next();
                switch (evt) {
                    case XmlPullParser.END_DOCUMENT:
                        return false;
                    case XmlPullParser.START_TAG:
                        if (p.getName().equals("AniFrame")) {
                            Expression expression = new Expression(context, null,
                                    p.getAttributeValue(null, "value"), 0, null, false);
                            long time = Long.parseLong(p.getAttributeValue(null, "time"));
                            // duration keeps the maximum, so frames listed out of order still give
                            // the right duration.
                            if (time > duration)
                                duration = time;
                            addFrame(expression, time);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String name = p.getName();
                        if (name.equals("VariableAnimation")) {
                            return true;
                        }
                        break;
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

}
