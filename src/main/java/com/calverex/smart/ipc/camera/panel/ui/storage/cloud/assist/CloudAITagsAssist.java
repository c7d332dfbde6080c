/*
 * Connects the AI tag filter dialog to the cloud presenter. It creates an AITagManager, finds the
 * tag list and the detect-config entry in its view, and backs the list with a
 * CloudAITagListAdapter. Tapping a tag forwards the new selection to aiTagItemClick. Confirming
 * passes the adapter's selection map to aiTagFilter, and cancelling resets that map. The
 * detect-config entry is reported through the supplied listener as ACTION_AI_DETECT_CONFIG.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.ViewVisibilityAssistBase;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.adapter.AITagItemDecoration;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.adapter.CloudAITagListAdapter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView;

import java.util.HashMap;

public class CloudAITagsAssist {
    private Activity mCameraCloudActivity;
    private ICameraCloudPresenter<ICameraCloudView, ICameraCloudModel, AIDetectEventBean> mICameraCloudPresenter;
    private AITagManager mAiTagManager;

    private RecyclerView rvAITags;
    private FrameLayout flAIDetectConfig;
    private CloudAITagListAdapter cloudAITagListAdapter;
    private ViewVisibilityAssistBase.ViewClickListener viewClickListener;

    public CloudAITagsAssist(Activity activity, int windowWidth,
                             ICameraCloudPresenter<ICameraCloudView, ICameraCloudModel, AIDetectEventBean> iCameraCloudPresenter,
                             @NonNull ViewVisibilityAssistBase.ViewClickListener viewClickListener) {
        mCameraCloudActivity = activity;
        this.viewClickListener = viewClickListener;
        mICameraCloudPresenter = iCameraCloudPresenter;
        //aiTag管理器初始化
        mAiTagManager = new AITagManager(mCameraCloudActivity, windowWidth);
        // These callbacks read cloudAITagListAdapter, which init assigns later in this
        // constructor; they only fire from user actions on a shown dialog, after construction is
        // complete.
        mAiTagManager.setOnAiEventListener(new AITagManager.OnAiEventOperateListener() {

            @Override
            public void sure() {
                mICameraCloudPresenter.aiTagFilter(cloudAITagListAdapter.getSelectStatusMap());
            }

            @Override
            public void cancel() {
                //取消过滤后对aiTag标签状态重置
                cloudAITagListAdapter.resetSelectStatusMap();
            }
        });

        // Both views come from the AITagManager content view, so they live inside the dialog
        // rather than the activity layout.
        rvAITags = mAiTagManager.getView().findViewById(R.id.rv_cloud_ai_tag_list);
        rvAITags.addItemDecoration(new AITagItemDecoration(mCameraCloudActivity));
        //AI检测配置
        flAIDetectConfig = mAiTagManager.getView().findViewById(R.id.fl_ai_detect_config);

        // Must follow the view lookups, because init configures rvAITags and flAIDetectConfig.
        init();

    }

    private void init(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mCameraCloudActivity, RecyclerView.VERTICAL, false);
        rvAITags.setLayoutManager(linearLayoutManager);
        // The adapter supplies its own selection map with each click, so the presenter sees the
        // full current state and not only the tapped tag.
        cloudAITagListAdapter = new CloudAITagListAdapter(mCameraCloudActivity, new CloudAITagListAdapter.OnItemClickListener() {
            @Override
            public void onClick(boolean isSelect, AIDetectEventBean aiDetectEventBean, HashMap<AIDetectEventBean, Boolean> selectStatusMap) {
                mICameraCloudPresenter.aiTagItemClick(isSelect, aiDetectEventBean, selectStatusMap);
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

    public void dismiss(){
        mAiTagManager.dismiss();
    }

    public void show(){
        mAiTagManager.show();
    }

    //更新tag数据源
    public void updateAITagData(AIDetectConfigBean aiDetectConfigBean) {
        // A null config or a non-AI device leaves the current list unchanged; otherwise the list
        // is replaced with the config's items that have events.
        if (null != aiDetectConfigBean && aiDetectConfigBean.isAiDevice()) {
            cloudAITagListAdapter.setAiTagBeanList(aiDetectConfigBean.getHasEventAIItemList());
        }
    }

    //更新tag状态
    public void updateAITagData() {
        // Only redraws rows from the adapter's existing list, for example after the selection
        // state changed without new tag data.
        cloudAITagListAdapter.notifyDataSetChanged();
    }


}
