// Stand-in for the smart-home cloud SDK (com.calverex): the paid-service entries of the account. No purchase
// is served offline, so no entry is configured unless one is put here (entries by type and entrance id).
package com.calverex.smart.commonbiz.business;

import com.calverex.smart.commonbiz.business.bean.BusinessEntryBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BusinessEntryControlManager {
    private static final BusinessEntryControlManager INSTANCE = new BusinessEntryControlManager();
    private final Map<String, BusinessEntryBean> entries = new ConcurrentHashMap<>();

    public static BusinessEntryControlManager getInstance() { return INSTANCE; }

    public void putEntry(BusinessEntryType type, BusinessEntryBean entry) {
        entries.put(type + "/" + entry.getEntranceId(), entry);
    }

    public BusinessEntryBean getBusinessEntryBeanByEntranceId(BusinessEntryType type, String entranceId) {
        return entries.get(type + "/" + entranceId);
    }
}
