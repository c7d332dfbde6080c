/*
 * Holds one electronic geofence record as a mutable bean that can be passed between Android
 * components as a Parcelable. The record has three fields: an id, an expression string and extra
 * content. writeToParcel and the Parcel constructor must handle the three strings in the same
 * order: extraInfo, fenceId, expr. CREATOR rebuilds instances through that constructor.
 */
package com.calverex.smart.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ThingGeoFence implements Parcelable {

    //电子围栏内容
    private String extraInfo;
    private String fenceId; //围栏id
    private String expr;    //围栏表达式


    /**
     * The no-argument constructor leaves every field null until the setters fill them.
     */
    public ThingGeoFence() {
    }

    public String getExpr() {
        return expr;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getFenceId() {
        return fenceId;
    }

    public void setExpr(String expr) {
        this.expr = expr;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFenceId(String fenceId) {
        this.fenceId = fenceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor. All three fields
        // are strings, so a mismatch would swap values without any error.
        dest.writeString(this.extraInfo);
        dest.writeString(this.fenceId);
        dest.writeString(this.expr);
    }

    public ThingGeoFence(Parcel in) {
        this.extraInfo = in.readString();
        this.fenceId = in.readString();
        this.expr = in.readString();
    }

    public static final Parcelable.Creator<ThingGeoFence> CREATOR = new Parcelable.Creator<ThingGeoFence>() {
        @Override
        public ThingGeoFence createFromParcel(Parcel source) {
            return new ThingGeoFence(source);
        }

        @Override
        public ThingGeoFence[] newArray(int size) {
            // The array's slots start out null.
            return new ThingGeoFence[size];
        }
    };
}
