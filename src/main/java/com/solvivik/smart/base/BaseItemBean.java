/*
 * Mutable list-row model with an icon, a title, a subtitle and visible/enabled/checked flags.
 * Visible and enabled start true and checked starts false; the icon getter substitutes a default
 * drawable when none is set.
 */
package com.solvivik.smart.base;

import androidx.annotation.DrawableRes;

import com.solvivik.tuya.R;

/**
 * 列表项实体基类，封装常用属性
 */
public class BaseItemBean {
    @DrawableRes
    public int iconRes;
    public String title;
    public String subtitle;
    public boolean enabled = true;
    public boolean visible = true;
    public boolean checked;

    /**
     * 切换项的选择状态
     * @param check 是否被选中
     */
    public void setChecked(boolean check) {
        this.checked = check;
    }

    @DrawableRes
    public int getIconRes() {
        // An iconRes of 0 means unset and yields R.drawable.scene_grey_arrow; any nonzero value is
        // returned as it is, so setIconRes(0) brings back the default.
        return iconRes == 0 ? R.drawable.scene_grey_arrow : iconRes;
    }

    public String getSubtitle() {
        return subtitle;
    }


    public String getTitle() {
        return title;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
