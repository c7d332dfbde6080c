/*
 * Hosts the storage toolbar layout and slides the whole bar vertically to hide or reveal it.
 * Callers reach the toolbar's children by id through getChildView and childViewVisibility.
 * translateIn moves translationY from 0 to -46 and sets the bar GONE when the animation ends.
 * translateOut makes the bar VISIBLE as it starts and moves it from -46 back to 0.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.calverex.smart.camera.uiview.utils.MatrixTranslateUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;

public class CameraStorageTopToolBar extends RelativeLayout {

    private View mToobarView;

    public CameraStorageTopToolBar(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the layout root's own params, so addView gives it
        // this RelativeLayout's default wrap-content params.
        mToobarView = layoutInflater.inflate(
                R.layout.camera_storage_top_toobar_layout, null);
        addView(mToobarView);
    }

    public void childViewVisibility(int id, int isVisibility) {
        // The id must belong to a view inside the toolbar layout. Otherwise the lookup returns
        // null and this call throws a NullPointerException.
        mToobarView.findViewById(id).setVisibility(isVisibility);
    }

    public View getChildView(int id) {
        return mToobarView.findViewById(id);
    }

    public void translateIn() {
        new MatrixTranslateUtils().translateOut(this, new MatrixTranslateUtils.TranslateCallback() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
                setVisibility(View.GONE);
            }
        }, "TranslationY", 0, -46);

    }

    public void translateOut() {
        new MatrixTranslateUtils().translateOut(this, new MatrixTranslateUtils.TranslateCallback() {
            @Override
            public void onAnimationStart() {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd() {
            }
        }, "TranslationY", -46, 0);
    }

    public CameraStorageTopToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraStorageTopToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
