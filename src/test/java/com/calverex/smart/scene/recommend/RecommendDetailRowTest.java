package com.calverex.smart.scene.recommend;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.recommend.databinding.RecommendDetailItemBinding;
import com.calverex.smart.scene.recommend.detail.OnRecommendClickListener;
import com.calverex.smart.scene.recommend.detail.RecommendDetailViewHolder;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.solvivik.smart.home.HomeTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A recommendation's action rows: an SMS action offers its service package, a missing device the product. */
@RunWith(RobolectricTestRunner.class)
public class RecommendDetailRowTest {

    @Test
    public void expiredPackageAndMissingDeviceLeadToShopping() throws Exception {
        HomeTests.signInWithHome();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> taps = new ArrayList<>();
        OnRecommendClickListener listener = new OnRecommendClickListener() {
            @Override public void onConditionClick(int position) { }
            @Override public void onActionClick(int position) { }
            @Override public void onShoppingService(String actionExecutor) { taps.add("service:" + actionExecutor); }
            @Override public void onShoppingDevice(String productId) { taps.add("device:" + productId); }
        };

        SceneAction sms = new SceneAction();
        sms.setActionExecutor("smsSend");
        Map<String, List<String>> display = new HashMap<>();
        display.put("package_has_expired", Collections.singletonList("2026-01-01"));
        sms.setActionDisplayNew(display);
        RecommendDetailItemBinding smsRow = RecommendDetailItemBinding.inflate(LayoutInflater.from(activity), new FrameLayout(activity), false);
        new RecommendDetailViewHolder(smsRow, listener).bindingAction(sms);
        ThingCommonCell cell = smsRow.cellRecommendItem;
        assertEquals(activity.getString(com.calverex.smart.scene.business.R.string.scene_push_message_open) + " 2026-01-01", cell.getCaption().toString());
        cell.getInfoFunctionButton().performClick();

        SceneAction lamp = new SceneAction();
        lamp.setActionExecutor("dpIssue");
        lamp.setEntityId("not-in-home");
        lamp.setProductId("p-lamp");
        RecommendDetailItemBinding lampRow = RecommendDetailItemBinding.inflate(LayoutInflater.from(activity), new FrameLayout(activity), false);
        new RecommendDetailViewHolder(lampRow, listener).bindingAction(lamp);
        assertEquals(activity.getString(com.calverex.smart.scene.business.R.string.thing_no_device_tip), lampRow.cellRecommendItem.getCaption().toString());
        View buy = lampRow.getRoot().findViewById(R.id.tv_go_shopping);
        ((View) buy.getParent()).performClick();

        assertEquals(List.of("service:smsSend", "device:p-lamp"), taps);
    }
}
