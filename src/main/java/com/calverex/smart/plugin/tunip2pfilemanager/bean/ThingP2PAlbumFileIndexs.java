package com.calverex.smart.plugin.tunip2pfilemanager.bean;

import java.util.List;

/**
 * Answer of queryAlbumFileIndexs: how many entries the device listed and its files.
 */
public class ThingP2PAlbumFileIndexs {
    private int count;
    private List<ThingP2PAlbumFileIndex> items;

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public List<ThingP2PAlbumFileIndex> getItems() { return items; }
    public void setItems(List<ThingP2PAlbumFileIndex> items) { this.items = items; }
}
