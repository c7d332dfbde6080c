// Stand-in for PictureSelector (com.luck.picture.lib): the picked-media result types.
package com.luck.picture.lib.entity;

/** One picked picture or video: its content path and its file path. */
public class LocalMedia {
    private String path;
    private String realPath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }
}
