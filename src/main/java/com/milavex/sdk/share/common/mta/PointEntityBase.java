/*
 * Abstract point entity that keeps an event id and a type code as public strings, and can also
 * read the type code as an int.
 */
package com.milavex.sdk.share.common.mta;

/**
 * 支持EventId字段的实体基类，对应MTA 基础字段
 */
public abstract class PointEntityBase extends PointEntitySuper {

    public String typeCode;

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String eventId;

    public String getEventId() {
        return eventId;
    }

    /**
     * Parses typeCode as a decimal int, so "3" gives 3, while null or non-numeric text such as
     * "abc" falls back to 1.
     */
    public int getTypeCodeInt() {
        try {
            return Integer.parseInt(typeCode);
        } catch (Exception e) {
            return 1;
        }
    }
}
