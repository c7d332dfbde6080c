/*
 * Draws one dot under the selected tab of a magicindicator navigator. The navigator supplies tab
 * bounds through onPositionDataProvide. onPageSelected turns the chosen tab's bounds into the
 * dot's x centre and redraws. onDraw places the dot a fixed offset above the bottom edge of the
 * view.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public class DotPagerIndicator extends View implements IPagerIndicator {

    public Paint paint;
    /**
     * Horizontal centre of the dot in px; it stays 0 until the first onPageSelected with a
     * non-empty position list.
     */
    public float dotX;
    public float radius;
    public float yOffset;
    public int dotColor;
    public List<PositionData> positionDataList;
    public DotPagerIndicator(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // radius and yOffset both default to 3dp, converted to px.
        radius = UIUtil.dip2px(context, 3);
        yOffset = UIUtil.dip2px(context, 3);
        dotColor = Color.WHITE;
    }

    /**
     * Left empty, so the dot jumps to the new tab on selection instead of sliding during a scroll.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Ignored until onPositionDataProvide has supplied a non-empty list.
        if(positionDataList != null && !positionDataList.isEmpty()) {
            PositionData data = positionDataList.get(position);
            // Centre of the tab: mLeft 100 and width 40 give dotX 120.
            dotX = data.mLeft + data.width()/2;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPositionDataProvide(List<PositionData> list) {
        this.positionDataList = list;
    }

    public int getDotColor() {
        return dotColor;
    }

    public float getRadius() {
        return radius;
    }

    public float getYOffset() {
        return yOffset;
    }

    /**
     * Each setter stores the value and calls invalidate so the next draw uses it.
     */
    public void setDotColor(int dotColor) {
        this.dotColor = dotColor;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(dotColor);
        // The circle's centre y is height − yOffset − radius. With height 48, yOffset 6 and radius
        // 6, the centre is at 36 and the circle spans y 30 to 42.
        canvas.drawCircle(dotX, getHeight() - yOffset - radius, radius, paint);
    }
}
