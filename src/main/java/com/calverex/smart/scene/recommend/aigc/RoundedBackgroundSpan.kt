package com.calverex.smart.scene.recommend.aigc

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/** Draws its text in [textColor] on a rounded [backgroundColor] tag with [padding] px each side. */
class RoundedBackgroundSpan(
    val backgroundColor: Int,
    val textColor: Int,
    private val radius: Float,
    private val padding: Int
) : ReplacementSpan() {
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        (paint.measureText(text, start, end) + 2 * padding).toInt()

    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val width = paint.measureText(text, start, end)
        val oldColor = paint.color
        paint.color = backgroundColor
        canvas.drawRoundRect(RectF(x, top.toFloat(), x + width + 2 * padding, bottom.toFloat()), radius, radius, paint)
        paint.color = textColor
        canvas.drawText(text, start, end, x + padding, y.toFloat(), paint)
        paint.color = oldColor
    }
}
