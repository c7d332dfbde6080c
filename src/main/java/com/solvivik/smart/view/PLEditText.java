/*
 * Lets a multi-line EditText scroll its own text inside scrolling parents by controlling when the
 * parent may intercept touches. onTouchEvent blocks interception on down, keeps it blocked during
 * a move only while canScroll reports scrollable text, and releases it on up.
 */
package com.solvivik.smart.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 处理多层嵌套滚动时EditText滚动难的问题
 */
@SuppressLint("AppCompatCustomView")
public class PLEditText extends EditText {

    public PLEditText(Context context) {
        super(context);
    }

    public PLEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // always true at ACTION_DOWN，
                // so each time start dragging, that can receive the event
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(canScroll(this));
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            // Other actions, including cancel, leave the last request in place.
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * If can scroll vertically
     *
     * @return true: means can scroll vertically
     */
    public final boolean canScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        // The range is the text layout's height minus the visible text area. For example, a layout
        // of 600, a view height of 300 and compound padding of 20 on each side give 600 - 260 =
        // 340.
        int scrollRange = editText.getLayout().getHeight() -
                (editText.getHeight() - editText.getCompoundPaddingTop() -
                        editText.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        }
        // True anywhere inside the range, whatever the direction. When the text is shorter than
        // the view, the range is negative and the result is false.
        return (scrollY > 0) || (scrollY < scrollRange - 1);
    }
}
