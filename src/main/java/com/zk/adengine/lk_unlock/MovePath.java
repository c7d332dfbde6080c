/*
 * Maps a one-dimensional drag displacement onto a polyline whose points and offset are
 * expressions, producing a screen position in posX/posY. parseXml must run first: it reads the x/y
 * offsets from the element's own attributes and appends one point for each nested Position tag. At
 * the closing tag it sets reversed when the first-to-last span is larger in y than in x. advance
 * then uses that flag to pick moveAlongXAxis or moveAlongYAxis. Each adds the displacement to the
 * first point's coordinate, clamps to an end point or finds the segment holding it, linearly
 * interpolates the other coordinate, and adds the offsets.
 */
package com.zk.adengine.lk_unlock;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdContext;

public class MovePath {
    /**
     * Points are kept in document order; the interpolation branches read points.get(1) and
     * points.get(size - 2), so they need at least two entries.
     */
    public ArrayList<Point2> points = null;
    public float posX = 0.0f;
    public float posY = 0.0f;
    /**
     * Added to every computed posX after clamping or interpolation, so the offsets shift the whole
     * path rather than individual points.
     */
    public Expression xOffset = null;
    public Expression yOffset = null;
    // 路径在 y 方向上的跨度大于 x 方向时为 true
    public boolean reversed = false;
    public AdContext engine;

    /**
     * 平面坐标
     */
    public static class Point2 {
        public Expression xExpression, yExpression;

        public Point2(Expression x, Expression y) {
            this.xExpression = x;
            this.yExpression = y;
        }
    }

    public float getPosX() {
        return posX;
    }

    public float getPosY() {
        return posY;
    }

    public MovePath(AdContext engine) {
        this.engine = engine;
        this.points = new ArrayList<>();
    }

    /**
     * The field reversed picks the axis, and only dx or dy is used; the parameter of the same name
     * is passed on unchanged and only decides whether out-of-range values clamp or extrapolate.
     */
    public void advance(float dx, float dy, boolean reversed) {
        if (!this.reversed) {
            moveAlongXAxis(dx, reversed);
        } else {
            moveAlongYAxis(dy, reversed);
        }
    }

    public final void moveAlongXAxis(float dx, boolean reversed) {
        float xTarget, yTarget;
        // Displacement is measured from the first point, not from the lower bound; first point x =
        // 100 and dx = 30 give xStart = 130.
        float xStart = points.get(0).xExpression.getValue() + dx;
        Point2 pointStart = points.get(0);
        float xLowerBound = pointStart.xExpression.getValue();
        Point2 pointEnd = points.get(points.size() - 1);
        float xUpperBound = pointEnd.xExpression.getValue();
        // After the swap, xLowerBound and xUpperBound are the smaller and larger end x, and
        // pointStart/pointEnd follow them, so pointStart can be the last list entry.
        if (xLowerBound > xUpperBound) {
            Point2 pointTmp = pointStart;
            pointStart = pointEnd;
            pointEnd = pointTmp;
            float xBoundTmp = xLowerBound;
            xLowerBound = xUpperBound;
            xUpperBound = xBoundTmp;
        }
        //开始及结束例外
        if (xStart <= xLowerBound && !reversed) {
            xTarget = pointStart.xExpression.getValue();
            yTarget = pointStart.yExpression.getValue();
        } else if (xStart >= xUpperBound && !reversed) {
            xTarget = pointEnd.xExpression.getValue();
            yTarget = pointEnd.yExpression.getValue();
        } else {
            //在某个区间里查找
            Point2 pointBegin, pointFinish;
            // With extrapolation, an overshoot past the end that is list entry 0 continues along
            // segment 0–1, and any other overshoot continues along the last segment.
            if ((xStart <= xLowerBound && pointStart == points.get(0) || xStart >= xUpperBound && pointEnd == points.get(0)) && reversed) {
                pointBegin = points.get(0);
                pointFinish = points.get(1);
            } else if ((xStart <= xLowerBound || xStart >= xUpperBound) && reversed) {
                pointBegin = points.get(points.size() - 2);
                pointFinish = points.get(points.size() - 1);
            } else {
                pointBegin = pointFinish = null;
                // The product of the distances to both segment ends is at most zero only when
                // xStart lies between them, so the first enclosing segment wins; if none encloses
                // it, the loop leaves the last segment selected.
                for (int i = 0; i < points.size() - 1; i++) {
                    pointBegin = points.get(i);
                    pointFinish = points.get(i + 1);
                    if ((xStart - pointBegin.xExpression.getValue()) * (xStart - pointFinish.xExpression.getValue()) <= 0)
                        break;
                }
            }
            // Worked case: begin (100, 50), finish (200, 150), xStart 130 gives 30 / 100 × 100 =
            // 30, so yTarget = 80.
            float retValueY = (xStart - pointBegin.xExpression.getValue()) / (pointFinish.xExpression.getValue() - pointBegin.xExpression.getValue()) * (pointFinish.yExpression.getValue() - pointBegin.yExpression.getValue());
            xTarget = xStart;
            yTarget = pointBegin.yExpression.getValue() + retValueY;
        }
        posX = xTarget + xOffset.getValue();
        posY = yTarget + yOffset.getValue();
    }

    /**
     * Mirrors moveAlongXAxis with x and y swapped, but writes posX/posY directly in each branch
     * instead of through target variables.
     */
    public final void moveAlongYAxis(float dy, boolean reversed) {
        float yStart = points.get(0).yExpression.getValue() + dy;
        Point2 pointStart = points.get(0);
        float yLowerBound = pointStart.yExpression.getValue();
        Point2 pointEnd = points.get(points.size() - 1);
        float yUpperBound = pointEnd.yExpression.getValue();
        if (yLowerBound > yUpperBound) {
            Point2 pointTmp = pointStart;
            pointStart = pointEnd;
            pointEnd = pointTmp;
            float yBoudTmp = yLowerBound;
            yLowerBound = yUpperBound;
            yUpperBound = yBoudTmp;
        }
        if (yStart <= yLowerBound && !reversed) {
            posX = pointStart.xExpression.getValue() + xOffset.getValue();
            posY = pointStart.yExpression.getValue() + yOffset.getValue();
        } else if (yStart >= yUpperBound && !reversed) {
            posX = pointEnd.xExpression.getValue() + xOffset.getValue();
            posY = pointEnd.yExpression.getValue() + yOffset.getValue();
        } else {
            Point2 pointBegin, pointFinish;
            if ((yStart <= yLowerBound && pointStart == points.get(0) || yStart >= yUpperBound && pointEnd == points.get(0)) && reversed) {
                pointBegin = points.get(0);
                pointFinish = points.get(1);
            } else if ((yStart <= yLowerBound || yStart >= yUpperBound) && reversed) {
                pointBegin = points.get(points.size() - 2);
                pointFinish = points.get(points.size() - 1);
            } else {
                pointBegin = pointFinish = null;
                //遍历所有点，寻找合适的区间
                for (int i = 0; i < points.size() - 1; i++) {
                    pointBegin = points.get(i);
                    pointFinish = points.get(i + 1);
                    if ((yStart - pointBegin.yExpression.getValue()) * (yStart - pointFinish.yExpression.getValue()) <= 0)
                        break;
                }
            }
            //寻找合适的坐标
            float retValueX = (yStart - pointBegin.yExpression.getValue()) / (pointFinish.yExpression.getValue() - pointBegin.yExpression.getValue()) * (pointFinish.xExpression.getValue() - pointBegin.xExpression.getValue());
            posX = pointBegin.xExpression.getValue() + retValueX + xOffset.getValue();
            posY = yStart + yOffset.getValue();
        }
    }

    /**
     * Expects the parser on the opening tag. Returns true at the matching end tag, and false at
     * end of document or on a parse or I/O exception. At least one Position must precede the
     * closing tag, because points.get(0) is read there.
     */
    public boolean parseXml(XmlPullParser parser, String tagName) {
        try {
            xOffset = new Expression(this.engine, null, parser.getAttributeValue(null, "x"), 0, null, true);
            yOffset = new Expression(this.engine, null, parser.getAttributeValue(null, "y"), 0, null, true);
            while (true) {
                int next = parser.next();
                if (next == XmlPullParser.END_DOCUMENT) {
                    return false;
                } else if (next != XmlPullParser.START_TAG) {
                    if (next == XmlPullParser.END_TAG && parser.getName().equals(tagName)) {
                        //比较第一个和最后一个点在 x、y 方向上的距离
                        Point2 firstPoint = this.points.get(0);
                        Point2 lastPoint = this.points.get(this.points.size() - 1);
                        // Ties choose the x axis; first (0, 0) and last (40, 200) give 40 < 200,
                        // so movement follows y.
                        if (Math.abs(firstPoint.xExpression.getValue() - lastPoint.xExpression.getValue()) < Math.abs(firstPoint.yExpression.getValue() - lastPoint.yExpression.getValue())) {
                            this.reversed = true;
                        }
                        return true;
                    }
                } else if (parser.getName().equals("Position")) {
                    Point2 onePoint = new Point2(new Expression(this.engine, null, parser.getAttributeValue(null, "x"), 0, null, true), new Expression(this.engine, null, parser.getAttributeValue(null, "y"), 0, null, true));
                    this.points.add(onePoint);
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
