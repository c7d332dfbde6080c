package com.tapsdk.tapad.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app-download ad whose APK was downloaded but not yet installed.
 */
public class UninstalledAdInfo implements Parcelable {
    public final AdInfo adInfo;
    public final long savedTime;

    public UninstalledAdInfo(AdInfo adInfo, long savedTime) {
        this.adInfo = adInfo;
        this.savedTime = savedTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(adInfo, flags);
        dest.writeLong(savedTime);
    }

    public static final Creator<UninstalledAdInfo> CREATOR = new Creator<UninstalledAdInfo>() {
        @Override
        public UninstalledAdInfo createFromParcel(Parcel in) {
            AdInfo adInfo = in.readParcelable(AdInfo.class.getClassLoader());
            return new UninstalledAdInfo(adInfo, in.readLong());
        }

        @Override
        public UninstalledAdInfo[] newArray(int size) {
            return new UninstalledAdInfo[size];
        }
    };
}
