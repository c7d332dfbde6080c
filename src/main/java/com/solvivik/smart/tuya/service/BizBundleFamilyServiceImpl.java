package com.solvivik.smart.tuya.service;

import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;

/**
 * Tells the bundles which home is current; TuyaApiManager shifts it when the user changes home.
 */
public class BizBundleFamilyServiceImpl extends AbsBizBundleFamilyService {
    private long mHomeId;
    private String mHomeName;

    @Override
    public long getCurrentHomeId() {
        return mHomeId;
    }

    @Override
    public void shiftCurrentFamily(long homeId, String homeName) {
        mHomeId = homeId;
        mHomeName = homeName;
        super.shiftCurrentFamily(homeId, homeName);
    }
}
