package com.calverex.smart.plugin.tuniipccameramanager.bean;

import java.util.List;

/**
 * The cross-line frame settings: on/off and the items (lineType and value, as JSON).
 */
public class CameraCrosslineGetParams {
    public Boolean openState;
    public List<Object> itemInfo;
}
