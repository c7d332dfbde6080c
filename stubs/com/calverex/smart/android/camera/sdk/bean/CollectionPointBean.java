// Stand-in for the smart-home camera/IPC SDK (com.calverex): a pan-tilt collection point (a saved camera position)
package com.calverex.smart.android.camera.sdk.bean;

public class CollectionPointBean {
    private String devId, name, id, mpId, pic, pos;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getMpId() { return mpId; }
    public void setMpId(String mpId) { this.mpId = mpId; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getPos() { return pos; }
    public void setPos(String pos) { this.pos = pos; }
}
