/*
 * Renders a scene's conditions in a detail list, each as a themed cell with a two-line title, a
 * one-line caption, an icon and an arrow. Title and caption text come from SceneExtensionKt. When
 * the entity type is a device type, convert looks up the device; if it is marked deleted or is
 * offline, convert dims the icon and has appendDeviceStatus add a coloured marker to the caption.
 * The icon prefers the cloud icon and falls back to the local one.
 */
package com.solvivik.smart.scene.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.business.extensions.SceneExtensionKt;
import com.calverex.smart.scene.business.util.DeviceUtil;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.constant.ConditionConstantKt;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.solvivik.smart.scene.R;

import java.util.List;

public class MiffyConditionAdapter extends BaseQuickAdapter<SceneCondition, BaseViewHolder> {

    public MiffyConditionAdapter(List<SceneCondition> list) {
        super(R.layout.scene_detail_item, list);
    }

    /**
     * 添加设备状态
     * 设备被移除
     * 设备被移除，则不判断设备离线
     * 设备离线状态，在线不会添加
     */
    private SpannableStringBuilder appendDeviceStatus(Context context, SpannableStringBuilder string, Boolean delMark, DeviceBean deviceBean) {
        // Changes and returns the same builder it is given. The colour span covers only the
        // appended status text: a 10-character caption plus " | " (3) plus a 7-character status
        // gives length 20 and a span from 13 to 20.
        if (delMark) {
            String removedText = context.getString(R.string.scene_device_removed);
            string.append(" | ").append(removedText);
            // SPAN_EXCLUSIVE_INCLUSIVE means any text appended later at the end would also take
            // the orange colour.
            string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFA000)), (string.length() - removedText.length()), string.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            // A null device bean adds nothing, since only a known device that reports offline gets
            // the marker.
            if (deviceBean != null && !deviceBean.getIsOnline()) {
                String offlineText = context.getString(R.string.scene_device_offline);
                string.append(" | ").append(offlineText);
                string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFA000)), (string.length() - offlineText.length()), string.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return string;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, SceneCondition sceneCondition) {
        ThingCommonCell cell = baseViewHolder.getView(R.id.cell_scene_detail);
        cell.setBackgroundColor(ContextCompat.getColor(cell.getContext(), R.color.thing_theme_color_b3));

        cell.setShowIcon(true);
        // Entity type 99 hides the arrow, and every other type shows it.
        cell.setShowArrow(sceneCondition.getEntityType() != 99);

        cell.getTitleView().setMaxLines(2);
        cell.getTitleView().setEllipsize(TextUtils.TruncateAt.END);

        cell.getTitleView().setTextColor(ContextCompat.getColor(cell.getContext(), R.color.thing_theme_color_b3_n1));
        cell.getInfoTextView().setTextColor(ContextCompat.getColor(cell.getContext(), R.color.thing_theme_color_b3_n3));

        cell.getCaptionView().setMaxLines(1);
        cell.getCaptionView().setTextColor(ContextCompat.getColor(cell.getContext(), R.color.thing_theme_color_b3_n3));

        cell.getCaptionView().setEllipsize(TextUtils.TruncateAt.END);
        // Icon alpha goes back to 1 on each bind so a dimmed icon from a recycled row does not
        // carry over; only the device-status branch below lowers it.
        cell.getIconView().setAlpha(1f);
        cell.setTitle(SceneExtensionKt.title(sceneCondition, cell.getContext()));
        // The subtitle is kept as a builder so the status marker can be appended to it and the
        // caption set again.
        SpannableStringBuilder subtitle = new SpannableStringBuilder().append(SceneExtensionKt.subtitle(sceneCondition, cell.getContext()));
        cell.setCaption(subtitle);

        // The loop only tests whether the entity type is in the device-type array. The first match
        // does the status work and break ends the loop, so the device lookup runs at most once.
        for (Integer deviceType : ConditionConstantKt.getDeviceTypeConditionArray()) {
            if (sceneCondition.getEntityType() != deviceType) continue;

            // TextUtils.isEmpty is true for both null and empty, so a missing entity id reaches
            // the lookup as "" and never as null.
            DeviceBean deviceBean = DeviceUtil.INSTANCE.getDevice(TextUtils.isEmpty(sceneCondition.getEntityId()) ? "" : sceneCondition.getEntityId());
            boolean isDelMark = sceneCondition.isDevDelMark();
            boolean isOffline = deviceBean != null && !deviceBean.getIsOnline();

            if (isDelMark || isOffline) {
                cell.getIconView().setAlpha(0.4f);
                cell.setCaption(appendDeviceStatus(cell.getContext(), subtitle, isDelMark, deviceBean));
            }

            break;
        }

        // A non-null cloud icon wins; otherwise the local icon is used.
        if (SceneExtensionKt.getCloudIcon(sceneCondition) != null) {
            cell.setIcon(SceneExtensionKt.getCloudIcon(sceneCondition));
        } else {
            cell.setIcon(SceneExtensionKt.getLocalIcon(sceneCondition));
        }
    }
}
