// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.videoedit): one file of the video-edit file list (a model or a piece of music)
package com.calverex.smart.ipc.panel.api.videoedit;

public class VideoEditBean {
    private String fileName;
    private String fileUrl;
    private String version;
    private String fileType;
    private boolean select;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
