package com.solvivik.smart.view.tag;

/**
 * Implemented by a tag adapter that marks tags as selected when the layout is filled.
 */
public interface OnInitSelectedPosition {
    boolean isPositionSelected(int position);
}
