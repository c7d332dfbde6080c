package com.solvivik.smart.tuya.bean;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A device row of the home lists: an SDK device, a group wrapped as a device (devId holds the
 * group id), or a section header carrying only its title.
 */
public class BaseDeviceBean extends DeviceBean implements SectionEntity {
    private boolean isHeader;
    private String header;
    private boolean group;
    private long groupId;
    private boolean existGroup;

    public BaseDeviceBean() {
    }

    public BaseDeviceBean(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public String getHeader() {
        return header;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    /** A group that another user shared with this one. */
    public boolean isShareGroup() {
        return group && Boolean.TRUE.equals(getIsShare());
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public boolean isExistGroup() {
        return existGroup;
    }

    public void setExistGroup(boolean existGroup) {
        this.existGroup = existGroup;
    }
}
