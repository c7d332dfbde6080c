package com.calverex.smart.scene.recommend;

import static org.junit.Assert.*;

import android.app.Activity;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;

import com.calverex.smart.scene.model.recommend.AIGCRecommendScene;
import com.calverex.smart.scene.recommend.aigc.AIGCComprehensiveUIItemData;
import com.calverex.smart.scene.recommend.aigc.AIGCRecommendSceneDataExtensionKt;
import com.calverex.smart.scene.recommend.aigc.AIGCRecommendViewHolder;
import com.calverex.smart.scene.recommend.aigc.OnAIGCClickListener;
import com.calverex.smart.scene.recommend.aigc.RoundedBackgroundSpan;
import com.calverex.smart.scene.recommend.databinding.AigcRecommendListCellBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A device's AI scene recommendations: paid ones carry the paid tag, a tap on add reports the row. */
@RunWith(RobolectricTestRunner.class)
public class AIGCRecommendRowTest {
    @Test
    public void paidRecommendationIsTaggedAndAddIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<AIGCComprehensiveUIItemData> rows = AIGCRecommendSceneDataExtensionKt.mapToUIDataList(Arrays.asList(
                new AIGCRecommendScene.RecommendSceneData("t1", "Night light", "https://img/n.png", "Comfort", 5, 12, 3, true),
                new AIGCRecommendScene.RecommendSceneData("t2", "Away", null, "Security", 1, 2, 0, false)));
        List<String> added = new ArrayList<>();
        OnAIGCClickListener listener = new OnAIGCClickListener() {
            @Override public void onAdd(int index, AIGCComprehensiveUIItemData data) { added.add(index + ":" + data.getAigcNormalData().getTemplateId()); }
            @Override public void onClick(int index, AIGCComprehensiveUIItemData data) { }
            @Override public void onChangeNext() { }
            @Override public void onFilter() { }
            @Override public void onAddDevice() { }
        };

        AigcRecommendListCellBinding paid = AigcRecommendListCellBinding.inflate(LayoutInflater.from(activity));
        new AIGCRecommendViewHolder(paid, listener).bind(0, 2, rows.get(0));
        String paidTag = activity.getString(R.string.dev_scene_recommend_paid);
        assertEquals(paidTag + " Comfort", paid.captionView.getText().toString());
        Spanned caption = (Spanned) paid.captionView.getText();
        assertEquals(1, caption.getSpans(0, paidTag.length(), RoundedBackgroundSpan.class).length);
        assertEquals("https://img/n.png", paid.iconView.getImageUri().toString());
        assertEquals(View.VISIBLE, paid.dividerView.getVisibility());

        AigcRecommendListCellBinding free = AigcRecommendListCellBinding.inflate(LayoutInflater.from(activity));
        new AIGCRecommendViewHolder(free, listener).bind(1, 2, rows.get(1));
        assertEquals("Security", free.captionView.getText().toString());
        assertEquals(View.GONE, free.dividerView.getVisibility());
        free.addView.performClick();
        assertEquals(List.of("1:t2"), added);
    }
}
