package com.solvivik.smart.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;

/**
 * A row of a cloud recipe list grouped by day: either a day header (isHeader true, header holds
 * the label) or a record created at gmtCreate (epoch milliseconds).
 */
public class CloudRecipeMenuRowsBean implements Serializable, SectionEntity {
    private boolean isHeader;
    private String header;
    private long gmtCreate;

    /** Headers and rows use the section adapter's two types, -99 and -100. */
    @Override
    public int getItemType() {
        return isHeader ? -99 : -100;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getHeader() {
        return header;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
}
