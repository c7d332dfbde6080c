package com.calverex.smart.plugin.tunip2pfilemanager.bean;

/**
 * One file of a device album: index, channel, type, folder, name, creation time and duration.
 */
public class ThingP2PAlbumFileIndex {
    private int idx;
    private int channel;
    private int type;
    private int dir;
    private String filename;
    private long createTime;
    private int duration;

    public int getIdx() { return idx; }
    public void setIdx(int idx) { this.idx = idx; }
    public int getChannel() { return channel; }
    public void setChannel(int channel) { this.channel = channel; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getDir() { return dir; }
    public void setDir(int dir) { this.dir = dir; }
    public String getFilename() { return filename; }
    public void setFilename(String filename) { this.filename = filename; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
}
