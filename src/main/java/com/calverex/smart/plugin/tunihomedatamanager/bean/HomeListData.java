package com.calverex.smart.plugin.tunihomedatamanager.bean;

import java.util.List;

/**
 * The user's homes.
 */
public class HomeListData {
    public List<HomeInfoData> homeList;
}
