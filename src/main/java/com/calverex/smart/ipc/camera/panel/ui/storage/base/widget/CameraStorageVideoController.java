/*
 * Wraps the playback control bar layout and forwards taps on its buttons to one listener. init
 * inflates the layout directly into this FrameLayout and keeps references to the record and
 * portrait full-screen icons. It then registers seven buttons with RXClickUtils, using this view
 * as the callback. rxOnClick passes the tapped view to OnChildClickListener, which tells the
 * buttons apart by id. Other methods switch the icons for the recording and portrait full-screen
 * states, and enable, dim or hide buttons by id.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;

public class CameraStorageVideoController extends FrameLayout implements RXClickUtils.IRxCallback {
    private View mCloudLayout;
    private OnChildClickListener onChildClickListener;

    private ImageView mIvRecord, mIvVerticalFullScreen;

    public CameraStorageVideoController(@NonNull Context context) {
        // Both shorter constructors chain to the three-argument one, so init runs once per
        // instance.
        this(context, null);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout and returns the root itself. mCloudLayout
        // is therefore the controller, and lookups search its whole subtree.
        mCloudLayout = layoutInflater.inflate(R.layout.camera_storage_controller_layout,
                this);

        mIvRecord = mCloudLayout
                .findViewById(R.id.iv_cloud_record);
        mIvVerticalFullScreen = mCloudLayout
                .findViewById(R.id.iv_cloud_portrait_full_screen);

        // Until setOnChildClickListener is called, rxOnClick drops taps on these buttons.
        RXClickUtils.clickView(getChildView(R.id.iv_cloud_record), CameraStorageVideoController.this);
        RXClickUtils.clickView(getChildView(R.id.iv_cloud_snapshot), CameraStorageVideoController.this);
        RXClickUtils.clickView(getChildView(R.id.iv_camera_cloud_mute), CameraStorageVideoController.this);
        RXClickUtils.clickView(getChildView(R.id.iv_cloud_auto_fit), this);
        RXClickUtils.clickView(getChildView(R.id.tv_cloud_speed_play), CameraStorageVideoController.this);
        RXClickUtils.clickView(getChildView(R.id.iv_cloud_portrait_full_screen), CameraStorageVideoController.this);
        RXClickUtils.clickView(getChildView(R.id.iv_cloud_full_screen), CameraStorageVideoController.this);
    }

    public View getChildView(@IdRes int id) {
        return mCloudLayout.findViewById(id);
    }

    public void recordState(boolean recording) {
        if (recording) {
            mIvRecord.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.camera_storage_record_red);
        } else {
            // When not recording, the icon comes from a theme attribute so it follows the current
            // theme. While recording, the fixed red drawable is always shown.
            mIvRecord.setImageResource(ThemeUtils.getTypedValueByAttribute(getContext(), com.calverex.smart.ipc.camera.ui.R.attr.camera_storage_record_icon).resourceId);
        }
    }


    @Override
    public void rxOnClick(View view) {
        if (onChildClickListener != null) {
            onChildClickListener.onCameraVideoControllerChildClick(view);
        }
    }

    /**
     * Disabled buttons are also drawn at half opacity. Each id must exist in the layout; otherwise
     * the loop throws at the first missing one, and earlier ids stay changed.
     */
    public void setChildEnabled(boolean enable, @IdRes int... ids) {
        for (int id : ids) {
            View item = mCloudLayout.findViewById(id);
            item.setEnabled(enable);
            item.setAlpha(enable ? 1F : 0.5F);
        }
    }

    /**
     * Hiding uses GONE, so the buttons give up their space. Nothing in this class makes them
     * visible again.
     */
    public void setChildGone(@IdRes int... ids) {
        for (int id : ids) {
            View item = mCloudLayout.findViewById(id);
            item.setVisibility(View.GONE);
        }
    }


    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }


    /**
     * 设置竖屏全屏状态
     * @param isFullScreen true 已全屏 ，false 未全屏
     */
    public void setVerticalFullScreenState(boolean isFullScreen) {
        if (isFullScreen) {
            mIvVerticalFullScreen.setImageResource(ThemeUtils.getTypedValueByAttribute(getContext(), com.calverex.smart.ipc.camera.ui.R.attr.camera_storage_exit_portrait_fullscreen_icon).resourceId);
        } else {
            mIvVerticalFullScreen.setImageResource(ThemeUtils.getTypedValueByAttribute(getContext(), com.calverex.smart.ipc.camera.ui.R.attr.camera_storage_portrait_fullscreen_icon).resourceId);
        }
    }


    public interface OnChildClickListener {
        void onCameraVideoControllerChildClick(View v);
    }

    public CameraStorageVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraStorageVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

}
