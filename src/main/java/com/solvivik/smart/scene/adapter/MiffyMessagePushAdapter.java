/*
 * Lists message push channels, each cell with an icon, a localized name and a checkbox image in
 * the info area (info type 3). The checkbox image follows getChecked, and only checked items get a
 * caption.
 */
package com.solvivik.smart.scene.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.business.extensions.ConditionExtensionKt;
import com.calverex.smart.scene.model.action.PushItemData;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.solvivik.smart.scene.R;

import java.util.List;

public class MiffyMessagePushAdapter extends BaseQuickAdapter<PushItemData, BaseViewHolder> {
    public MiffyMessagePushAdapter(List<PushItemData> data) {
        super(R.layout.message_push_item, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PushItemData pushItemData) {
        ThingCommonCell cell = baseViewHolder.getView(R.id.cell_message_push);
        cell.setShowIcon(true);
        cell.setInfoType(3);
        cell.setIcon(ConditionExtensionKt.getIcon(pushItemData));
        cell.setTitle(cell.getContext().getString(ConditionExtensionKt.getName(pushItemData)));
        cell.setInfoFunctionButtonImage(ContextCompat.getDrawable(cell.getContext(), pushItemData.getChecked() ? R.drawable.scene_ic_checkbox_checked : R.drawable.scene_ic_checkbox_uncheck));
        if (pushItemData.getChecked()) {
            // When getLastTimes is above 0, a checked item shows its contacts; at 0 or below it
            // shows the unable tip.
            cell.setCaption(pushItemData.getLastTimes() > 0 ? pushItemData.getContacts() : pushItemData.getUnableTip());
        } else {
            // An unchecked item empties the caption, so a reused cell drops the old text.
            cell.setCaption("");
        }
    }
}
