/*
 * Builds the detection tag popup through AITagManager and wires its list and buttons to the cloud
 * presenter. Row clicks go to the presenter's detectTagItemClick together with the adapter's
 * selection map; the popup's confirm passes that same map to detectTagFilter, while cancel
 * restores the map from the beans. The config entry in the popup is hidden on creation but still
 * forwards its click to the view click listener.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.custom;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.ViewVisibilityAssistBase;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.adapter.AITagItemDecoration;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.AITagManager;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectConfigBean;

import java.util.HashMap;

public class CloudTagsForCustomAssist {

    private Activity mCameraCloudActivity;
    private CloudTagListAdapterForCustom cloudAITagListAdapter;
    private ICameraCloudPresenter<ICameraCloudView, ICameraCloudModel, AIDetectEventBean> mICameraCloudPresenter;
    private AITagManager mAiTagManager;
    private RecyclerView rvAITags;

    private FrameLayout flAIDetectConfig;
    private ViewVisibilityAssistBase.ViewClickListener viewClickListener;

    public CloudTagsForCustomAssist(Activity activity, int pageType, ICameraCloudPresenter<ICameraCloudView, ICameraCloudModel, AIDetectEventBean> iCameraCloudPresenter, @NonNull ViewVisibilityAssistBase.ViewClickListener viewClickListener) {
        mCameraCloudActivity = activity;
        this.viewClickListener = viewClickListener;
        this.mICameraCloudPresenter = iCameraCloudPresenter;
        this.mAiTagManager = new AITagManager(activity,pageType);
        // Both callbacks use the adapter, which init creates at the end of the constructor, so
        // they rely on the popup not firing before construction finishes.
        mAiTagManager.setOnAiEventListener(new AITagManager.OnAiEventOperateListener() {
            @Override
            public void cancel() {
                // Cancel throws away choices made in the popup by reseeding the map from each
                // bean's isSelected value.
                cloudAITagListAdapter.resetSelectStatusMap();
            }

            @Override
            public void sure() {
                // Confirm hands the presenter the live selection map, not a copy.
                mICameraCloudPresenter.detectTagFilter(cloudAITagListAdapter.getSelectStatusMap());
            }
        });
        rvAITags = mAiTagManager.getView().findViewById(R.id.rv_cloud_ai_tag_list);
        rvAITags.addItemDecoration(new AITagItemDecoration(mCameraCloudActivity));
        // Both views are looked up in the popup's own view, not the activity layout.
        flAIDetectConfig = mAiTagManager.getView().findViewById(R.id.fl_ai_detect_config);

        flAIDetectConfig.setVisibility(View.GONE);
        init();
    }

    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mCameraCloudActivity, RecyclerView.VERTICAL, false);
        rvAITags.setLayoutManager(layoutManager);
        cloudAITagListAdapter = new CloudTagListAdapterForCustom(mCameraCloudActivity, new CloudTagListAdapterForCustom.OnItemClickListener() {
            @Override
            public void onClick(boolean selectStatus, com.calverex.smart.ipc.panel.api.storage.bean.DetectEventBean detectEventBean, HashMap<com.calverex.smart.ipc.panel.api.storage.bean.DetectEventBean, Boolean> selectStatusMap) {
                // Selection logic lives in the presenter; the adapter only rebinds after this
                // returns.
                mICameraCloudPresenter.detectTagItemClick(selectStatus,detectEventBean,selectStatusMap);
            }
        });
        rvAITags.setAdapter(cloudAITagListAdapter);

        flAIDetectConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewClickListener.onViewClick(ViewVisibilityAssistBase.ViewClickAction.ACTION_AI_DETECT_CONFIG);
            }
        });
    }

    public void dismiss() {
        mAiTagManager.dismiss();
    }

    public void show() {
        mAiTagManager.show();
    }

    /**
     * Rebinds rows with the current list, showing any edits made to the selection map.
     */
    public void updateDetectTagData() {
        cloudAITagListAdapter.notifyDataSetChanged();
    }

    /**
     * A null config is ignored; otherwise the event list taken from getHasEventItemList replaces
     * the rows and resets the selection.
     */
    public void updateTagData(DetectConfigBean detectConfigBean) {
        if (detectConfigBean == null) {
            return;
        }
        cloudAITagListAdapter.setAiTagBeanList(detectConfigBean.getHasEventItemList());
    }
}
