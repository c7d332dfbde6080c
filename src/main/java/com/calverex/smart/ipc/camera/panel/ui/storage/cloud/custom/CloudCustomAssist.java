/*
 * Drives the customised cloud page: it asks the presenter's custom listener for cloud info, shows
 * that info as a warning for a set time, and opens its URL on request. The detection tag popup is
 * built and owned by a CloudTagsForCustomAssist created in the constructor, and the tag methods
 * here only forward to it while toggling the tag views in the container. getCloudStorageUrl works
 * only after queryCloudInfo has delivered a result, since both use the stored info.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.ViewVisibilityAssistBase;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectConfigBean;

public class CloudCustomAssist {
    private static final String TAG = "[STORAGE][CLOUD]CloudCustomAssist";
    private final View mContainerView;

    private Activity mActivity;
    /**
     * Set by each successful queryCloudInfo, including to null, and read by getCloudStorageUrl.
     */
    private ICameraStorageCustomListener.CloudInfo mCloudInfo;
    private TextView cloudOverWarning;
    private CloudTagsForCustomAssist cloudTagsForCustomAssist;

    private ICameraCloudPresenter<ICameraCloudView, ICameraCloudModel, AIDetectEventBean> mPresenter;

    private FrameLayout mflAITag;
    private View mIvAITAGIcon;


    public CloudCustomAssist(Activity activity, View containerView,int pageType,ICameraCloudPresenter<ICameraCloudView, ICameraCloudModel, AIDetectEventBean> presenter, @NonNull ViewVisibilityAssistBase.ViewClickListener viewClickListener) {
        this.mActivity = activity;
        this.mContainerView = containerView;
        this.mPresenter = presenter;
        cloudTagsForCustomAssist = new CloudTagsForCustomAssist(activity,pageType,presenter,viewClickListener);
        findView();
    }

    private void findView() {
        cloudOverWarning = findViewById(R.id.camera_cloud_over_warning);

        mflAITag = findViewById(R.id.fl_ai_tag);
        mIvAITAGIcon = findViewById(R.id.iv_ai_tag_icon);
    }

    private <T> T findViewById(int id) {
        return (T) mContainerView.findViewById(id);
    }

    /**
     * Nothing happens unless the info asks to be shown; then the URL is kept as the view's tag and
     * the warning hides itself after durationMs.
     */
    private void showCloudWarningForCustom(ICameraStorageCustomListener.CloudInfo cloudInfo) {
        if (cloudInfo.show) {
            cloudOverWarning.setText(cloudInfo.description);
            cloudOverWarning.setTag(cloudInfo.url);
            cloudOverWarning.setVisibility(View.VISIBLE);
            cloudOverWarning.bringToFront();
            cloudOverWarning.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cloudOverWarning.setVisibility(View.GONE);
                }
            }, cloudInfo.durationMs);
        }
    }

    /**
     * Lets callers restore the warning above views added later, without making a hidden warning
     * visible.
     */
    public void bringCloudOverWarningToFront() {
        if (cloudOverWarning.getVisibility() == View.VISIBLE) {
            cloudOverWarning.bringToFront();
        }
    }


    /**
     * A no-op until a query has succeeded with non-null info; otherwise opens the "miniApp" route
     * with the stored URL in the "url" extra.
     */
    public void getCloudStorageUrl(Context context) {
        if (mCloudInfo == null) {
            return;
        }
        String buyUrl = mCloudInfo.url;
        Bundle bundle = new Bundle();
        bundle.putString("url", buyUrl);
        UrlRouter.execute(new UrlBuilder(context, "miniApp").putExtras(bundle));
    }

    public void queryCloudInfo() {
        // The result arrives through the callback; failures are only logged and keep the
        // previously stored info.
        mPresenter.getCloudCustomListener().queryCloudInfo(new ICameraStorageCustomListener.QueryCloudInfoCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                L.i(TAG, "onFailure, errorCode: " + errorCode + ",errorMsg: " + errorMsg);
            }

            @Override
            public void onSuccess(ICameraStorageCustomListener.CloudInfo cloudInfo) {
                mCloudInfo = cloudInfo;
                L.i(TAG, "onSuccess, info: " + cloudInfo);
                if (cloudInfo != null) {
                    showCloudWarningForCustom(cloudInfo);
                }
            }
        });
    }

    public void showDetectTagView() {
        cloudTagsForCustomAssist.show();
    }

    /**
     * Replacing the tag data also shows the tag frame and hides the separate tag icon.
     */
    public void updateDetectTag(DetectConfigBean detectEventBeanList) {
        cloudTagsForCustomAssist.updateTagData(detectEventBeanList);
        mflAITag.setVisibility(View.VISIBLE);
        mIvAITAGIcon.setVisibility(View.GONE);
    }

    /**
     * Rebinds the current rows without changing the list, so selection changes held in the
     * adapter's map appear.
     */
    public void updateDetectTag(){
        cloudTagsForCustomAssist.updateDetectTagData();
    }
}
