package com.calverex.smart.plugin.tunihomedevicelistmanager.bean;

import java.util.List;

/**
 * Event body: the devices or the groups shared with the user changed; the list that changed is
 * given whole, the other is null.
 */
public class OnShareListChangeBody {
    public List<String> deviceIds;
    public List<String> groupIds;
}
