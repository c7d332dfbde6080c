/*
 * Edits a scene's extra settings in a bottom popup. It previews the cover colour and icon in the
 * style cell, shows the execution mode derived from the linkage type, and offers delete only for
 * scenes that already have an id. Tapping the style cell builds a tabbed chooser from the
 * SceneStyle's preset colour and icon lists. The chooser's result writes the colour (without '#')
 * and the icon back into the same NormalScene and redraws the preview through refreshPreview.
 * Confirm hands that scene to the listener and dismisses; delete only notifies the listener.
 */
package com.solvivik.smart.scene.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lxj.xpopup.core.BottomPopupView;
import com.calverex.smart.activator.ui.kit.utils.GlobalKt;
import com.calverex.smart.scene.construct.extension.iconstyledialog.IconStyleUtil;
import com.calverex.smart.scene.construct.extension.iconstyledialog.SceneSceneDialogChooseReturnListener;
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneContentTypeChooseImageBeanScene;
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneContentTypePaletteBean;
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneContentViewPagerBean;
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneDialogContentTypeEnum;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.constant.LinkageType;
import com.calverex.smart.scene.model.edit.SceneStyle;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@SuppressLint("ViewConstructor")
public class MiffySceneExtensionInfoDialog extends BottomPopupView implements View.OnClickListener {

    /**
     * Both preview views are assigned in initPopupContent, so refreshPreview and the chooser
     * callback need it to have run first.
     */
    public SimpleDraweeView iconView;
    public ImageView colorBgView;
    /**
     * Supplies the preset colour and icon lists for the chooser.
     */
    public final SceneStyle style;
    /**
     * Final reference, but the chooser mutates its display colour and cover icon in place.
     */
    public final NormalScene scene;
    public OnCallbackListener callbackListener;

    public MiffySceneExtensionInfoDialog(@NonNull Context context, NormalScene normalScene, SceneStyle sceneStyle) {
        super(context);
        this.scene = normalScene;
        this.style = sceneStyle;
    }

    @Override
    public void initPopupContent() {
        super.initPopupContent();

        ThingCommonCell condExeModeCell = findViewById(R.id.cell_execute_mode);
        // 添加布局文件
        View iconView = LayoutInflater.from(getContext())
                .inflate(R.layout.scene_layout_icon_style, (ViewGroup) getPopupImplView(), false);
        // The local iconView is the inflated preview layout, which shadows the field. It is
        // inflated against the popup content for layout params but not attached; the fields take
        // its two children, and the whole layout goes into the style cell.
        this.colorBgView = iconView.findViewById(R.id.iv_style_color_bg);
        this.iconView = iconView.findViewById(R.id.iv_style_icon);
        // The preview is shown in the style cell.
        ((ThingCommonCell) findViewById(R.id.cell_recover_style)).setInfoCustomView(iconView);


        // The save-as group, the second delete view and the save-as view are hidden
        // unconditionally here.
        View saveAsGroup = findViewById(R.id.group_save_as);
        View anotherDeleteView = findViewById(R.id.tv_another_delete);
        View saveAsView = findViewById(R.id.tv_save_as);
        saveAsView.setVisibility(View.GONE);
        anotherDeleteView.setVisibility(View.GONE);
        saveAsGroup.setVisibility(View.GONE);

        View deleteView = findViewById(R.id.tv_delete);
        // A scene with a null or empty id gets no delete button.
        deleteView.setVisibility(TextUtils.isEmpty(scene.getId()) ? View.GONE : View.VISIBLE);

        if (scene.getConditions() != null && scene.getConditions().size() > 0) {
            scene.getConditions().get(0).getEntityType();
        }

        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.cell_recover_style).setOnClickListener(this);
        deleteView.setOnClickListener(this);

        // Draws the scene's current colour and icon before any chooser edit.
        refreshPreview();

        // If the linkage type matches none of the three values, the cell shows empty text.
        String linkageStr = "";
        if (scene.getLinkageType() == LinkageType.CLOUD.getValue()) {
            linkageStr = getContext().getString(R.string.scene_cloud);
        } else if (scene.getLinkageType() == LinkageType.LOCAL.getValue()) {
            linkageStr = getContext().getString(R.string.scene_local_smart);
        } else if (scene.getLinkageType() == LinkageType.LAN.getValue()) {
            linkageStr = getContext().getString(R.string.scene_lan_linkage);
        }
        condExeModeCell.setInfoText(linkageStr);
    }

    public final void showIconStyleDialog() {
        List<SceneContentViewPagerBean> viewPagerBeans = new ArrayList<>();

        SceneContentViewPagerBean viewPagerBeanColor = new SceneContentViewPagerBean();
        viewPagerBeanColor.setContentType(SceneDialogContentTypeEnum.TYPE_PALETTE);
        viewPagerBeanColor.setTitle(GlobalKt.getString(R.string.scene_color));

        SceneContentTypePaletteBean paletteBean = new SceneContentTypePaletteBean();

        // Colours are stored without '#', so each one is prefixed: "FF8800" becomes "#FF8800". The
        // colour tab is added only when the preset list is non-empty.
        List<String> presetColors = style.getCoverColorList();
        if (presetColors != null && !presetColors.isEmpty()) {
            String[] colors = new String[presetColors.size()];
            for (int i = 0; i < presetColors.size(); i++) {
                colors[i] = "#" + presetColors.get(i);
            }
            paletteBean.setColors(colors);
            viewPagerBeanColor.setContentTypeViewBean(paletteBean);

            String colorStr = scene.getDisplayColor();
            if (colorStr != null && !TextUtils.isEmpty(colorStr)) {
                paletteBean.setCurrentObject("#" + colorStr);
            } else {
                // With no stored colour, a random preset is preselected; with five presets,
                // nextInt(5) picks an index from 0 to 4.
                paletteBean.setCurrentObject("#" + presetColors.get(new Random().nextInt(presetColors.size())));
            }

            viewPagerBeans.add(viewPagerBeanColor);
        }

        SceneContentViewPagerBean viewPagerBeanIcon = new SceneContentViewPagerBean();
        SceneContentTypeChooseImageBeanScene iconViewBean = new SceneContentTypeChooseImageBeanScene();
        viewPagerBeanIcon.setContentType(SceneDialogContentTypeEnum.TYPE_CHOOSE_ICON);
        viewPagerBeanIcon.setTitle(getContext().getString(R.string.scene_icon));

        List<String> presetIcons = style.getCoverIconList();
        if (presetIcons != null && !presetIcons.isEmpty()) {
            String[] icons = new String[presetIcons.size()];
            // Icon strings are passed as they stand, with no prefix, unlike colours.
            presetIcons.toArray(icons);
            iconViewBean.setImageUris(icons);
            viewPagerBeanIcon.setContentTypeViewBean(iconViewBean);

            String coverIcon = scene.getCoverIcon();
            if (coverIcon != null && !TextUtils.isEmpty(coverIcon)) {
                iconViewBean.setCurrentObject(coverIcon);
            } else {
                // With no stored cover icon, a random preset icon is preselected.
                iconViewBean.setCurrentObject(presetIcons.get(new Random().nextInt(presetIcons.size())));
            }

            viewPagerBeans.add(viewPagerBeanIcon);
        }

        // Tabs are added palette first, then icons. The callback reads each choice at the index
        // of its tab in the list.
        final int colorIndex = viewPagerBeans.indexOf(viewPagerBeanColor);
        // indexOf yields -1 for a tab skipped because its preset list was empty. For example, with
        // no colours the icon tab sits at 0 and colorIndex is -1, so the callback writes no
        // colour.
        final int iconIndex = viewPagerBeans.indexOf(viewPagerBeanIcon);
        if (!viewPagerBeans.isEmpty()) {
            IconStyleUtil.INSTANCE.showDialog(getContext(), viewPagerBeans, (SceneSceneDialogChooseReturnListener) position -> {
                if (colorIndex >= 0) {
                    // The chosen value carries '#', which is stripped so the stored form matches
                    // what refreshPreview expects when it adds '#' back.
                    scene.setDisplayColor(position.get(colorIndex).replace("#",""));
                }
                if (iconIndex >= 0) {
                    scene.setCoverIcon(position.get(iconIndex));
                }

                refreshPreview();
            });
        } else {
            // Reached only when both preset lists are null or empty; no chooser opens.
            ToastUtil.showInfoToast("background is empty");
        }
    }

    /**
     * A non-empty displayColor must hold hex digits without '#', or Color.parseColor throws
     * IllegalArgumentException. The icon is always tinted white.
     */
    public final void refreshPreview() {
        // An empty colour leaves whatever filter the background already has.
        if (!TextUtils.isEmpty(scene.getDisplayColor())) {
            colorBgView.setColorFilter(Color.parseColor("#" + scene.getDisplayColor()));
        }
        iconView.setColorFilter(Color.WHITE);
        iconView.setImageURI(scene.getCoverIcon());
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.construct_extension_info_activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            if (callbackListener != null) {
                callbackListener.onConfirm(scene);
            }

            // Confirm hands back the same scene object, possibly edited by the chooser, then calls
            // dismiss(). Delete does not call it.
            dismiss();
        } else if (v.getId() == R.id.tv_delete) {
            // The listener decides what a delete means; this popup stays open.
            if (callbackListener != null) {
                callbackListener.onDelete();
            }
        } else if (v.getId() == R.id.cell_recover_style) {
            showIconStyleDialog();
        }
    }

    /**
     * Implemented by the caller; onConfirm receives the scene instance passed to the constructor.
     */
    public interface OnCallbackListener {
        void onConfirm(NormalScene scene);

        void onDelete();
    }

    public void setOnCallbackListener(OnCallbackListener listener) {
        this.callbackListener = listener;
    }
}
