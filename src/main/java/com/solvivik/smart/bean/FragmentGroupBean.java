package com.solvivik.smart.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries a device group to a fragment through its arguments.
 */
public class FragmentGroupBean implements Parcelable {
    public Object groupBean;

    public FragmentGroupBean(Object groupBean) {
        this.groupBean = groupBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(groupBean);
    }

    public static final Creator<FragmentGroupBean> CREATOR = new Creator<FragmentGroupBean>() {
        @Override
        public FragmentGroupBean createFromParcel(Parcel in) {
            return new FragmentGroupBean(in.readValue(FragmentGroupBean.class.getClassLoader()));
        }

        @Override
        public FragmentGroupBean[] newArray(int size) {
            return new FragmentGroupBean[size];
        }
    };
}
