// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.storage): the motion-detect tags of a camera
package com.calverex.smart.ipc.panel.api.storage.bean;

import java.util.ArrayList;
import java.util.List;

public class DetectConfigBean {
    private List<DetectEventBean> hasEventItemList = new ArrayList<>();

    public List<DetectEventBean> getHasEventItemList() { return hasEventItemList; }
    public void setHasEventItemList(List<DetectEventBean> list) { this.hasEventItemList = list; }
}
