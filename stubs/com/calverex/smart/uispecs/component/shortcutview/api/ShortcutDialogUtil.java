// Stand-in for the smart-home cloud SDK (com.calverex): bottom dialog of data point pages; confirm reports
// the page's value: the chosen index (single choice), the slider value (seek bar), the seconds
// (countdown) or a ContentTypeLightBackBean (light)
package com.calverex.smart.uispecs.component.shortcutview.api;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeCountDownBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeLightBackBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeLightBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

public final class ShortcutDialogUtil {
    private ShortcutDialogUtil() {
    }

    public static AlertDialog showBottomTabDialog(Context context, List<ContentViewPagerBean> pages,
                                                  FamilyDialogUtils.SingleChooseConfirmAndCancelListener listener) {
        ContentViewPagerBean page = pages.get(0);
        Object content = page.getContentTypeViewBean();
        final Object[] value = new Object[1];
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(page.getTitle());
        if (content instanceof ContentTypeSingleChooseBean) {
            ContentTypeSingleChooseBean choose = (ContentTypeSingleChooseBean) content;
            value[0] = choose.getChooseItem();
            builder.setSingleChoiceItems(choose.getItems(), choose.getChooseItem(), (d, which) -> {
                value[0] = which;
                listener.onChoose(which);
            });
        } else if (content instanceof ContentTypeSeekBarBean) {
            ContentTypeSeekBarBean bar = (ContentTypeSeekBarBean) content;
            int step = Math.max(1, bar.getStep());
            SeekBar seekBar = new SeekBar(context);
            seekBar.setMax((bar.getMax() - bar.getMin()) / step);
            seekBar.setProgress((bar.getCurrent() - bar.getMin()) / step);
            value[0] = bar.getCurrent();
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                    value[0] = bar.getMin() + progress * step;
                }

                @Override
                public void onStartTrackingTouch(SeekBar s) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar s) {
                }
            });
            builder.setView(seekBar);
        } else if (content instanceof ContentTypeCountDownBean) {
            ContentTypeCountDownBean countDown = (ContentTypeCountDownBean) content;
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(countDown.getMinTime());
            picker.setMaxValue(countDown.getMaxTime());
            picker.setValue(countDown.getTime());
            value[0] = countDown.getTime();
            picker.setOnValueChangedListener((p, o, n) -> value[0] = n);
            builder.setView(picker);
        } else if (content instanceof ContentTypeLightBean) {
            ContentTypeLightBean light = (ContentTypeLightBean) content;
            ContentTypeLightBackBean back = new ContentTypeLightBackBean();
            float[] current = light.getColorCurrent();
            back.setValueHSV(current);
            back.setPointHSV(new float[]{current[0], light.getColorMax()[0] == 0 ? 1f : current[1] / light.getColorMax()[0], 1f});
            back.setBrightness((int) current[0]);
            back.setTemp((int) current[1]);
            value[0] = back;
            builder.setView(new View(context));
        }
        builder.setPositiveButton(android.R.string.ok, (d, w) -> listener.onConfirm(value[0]))
                .setNegativeButton(android.R.string.cancel, (d, w) -> listener.onCancel(value[0]));
        return builder.show();
    }
}
