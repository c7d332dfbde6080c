package com.zenlanex.smart.gzlminiapp.core.api.prefetch

import android.os.Parcel
import android.os.Parcelable

/** Prefetched API data; [validity] in seconds (-1: dropped on any clear), [timeStamp] in ms. */
class GZLPreFetchEventBean(
    var data: String? = null,
    var validity: Long = -1,
    var timeStamp: Long = System.currentTimeMillis()
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(data); dest.writeLong(validity); dest.writeLong(timeStamp)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GZLPreFetchEventBean> {
        override fun createFromParcel(p: Parcel) = GZLPreFetchEventBean(p.readString(), p.readLong(), p.readLong())
        override fun newArray(size: Int) = arrayOfNulls<GZLPreFetchEventBean>(size)
    }
}
