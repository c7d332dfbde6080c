package com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The AI tags of the shown day ("all" first). Tapping a tag applies the presenter's pick rules
 * and filters the day's events by the picked tags; the settings button asks for the AI detection
 * settings.
 */
public class CloudAITagsAssist {
    private final ICameraCloudPresenter<?, ?, AIDetectEventBean> presenter;
    private final View tagsLayout;
    private final TagAdapter adapter = new TagAdapter();
    private AIDetectConfigBean configBean;

    @SuppressWarnings("unchecked")
    public CloudAITagsAssist(Activity activity, ICameraCloudPresenter presenter, CloudViewVisibilityAssist.ViewClickListener viewClickListener) {
        this.presenter = presenter;
        tagsLayout = activity.findViewById(R.id.ll_cloud_ai_tag_list);
        RecyclerView tagList = activity.findViewById(R.id.rv_cloud_ai_tag_list);
        tagList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        tagList.setAdapter(adapter);
        activity.findViewById(R.id.iv_ai_tag).setOnClickListener(v ->
                viewClickListener.onViewClick(CloudViewVisibilityAssist.ViewClickAction.ACTION_AI_DETECT_CONFIG));
    }

    public void updateAITagData(AIDetectConfigBean bean) {
        configBean = bean;
        updateAITagData();
    }

    public void updateAITagData() {
        List<AIDetectEventBean> tags = configBean == null || configBean.getHasEventAIItemList() == null
                ? new ArrayList<>() : configBean.getHasEventAIItemList();
        adapter.tags = new ArrayList<>(tags);
        adapter.notifyDataSetChanged();
        tagsLayout.setVisibility(tags.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void onTagClick(AIDetectEventBean tag) {
        Map<AIDetectEventBean, Boolean> picks = new LinkedHashMap<>();
        for (AIDetectEventBean t : adapter.tags) {
            picks.put(t, t.isSelected());
        }
        presenter.aiTagItemClick(tag.isSelected(), tag, picks);
        presenter.aiTagFilter(picks);
    }

    private class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<AIDetectEventBean> tags = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setPadding(24, 8, 24, 8);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AIDetectEventBean tag = tags.get(position);
            TextView view = (TextView) holder.itemView;
            view.setText(tag.getAiCodeDesc() != null ? tag.getAiCodeDesc() : tag.getAiCode());
            view.setTextColor(tag.isSelected() ? Color.parseColor("#FF592A") : Color.GRAY);
            view.setOnClickListener(v -> onTagClick(tag));
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }
    }
}
