/*
 * Holds one download's inputs and outcome: the source URL, resource type, save path, checksum,
 * size, network time in milliseconds, status code, message and error. It also carries a
 * range-download flag that starts true. toString renders every field.
 */
package com.milavex.sdk;

/**
 * 文件下载项
 */
public class DownloadItem {
    public enum ResourceType {
        VIDEO(1),
        PICTURE(2),
        FILE(3),
        APK(8),
        OTHER(9),
        ZIP_FILE(10),
        MRAID_VIDEO(11);

        ResourceType(int i) {
        }
    }

    public DownloadItem() {
    }
    
    /**
     * 下载地址
     */
    public String url;
    
    /**
     * 资源类型
     */
    public ResourceType type;
    
    /**
     * 保存路径
     */
    public String filePath;
    
    /**
     * 文件md5
     */
    public String md5;
    
    /**
     * 文件大小
     */
    public long size;
    
    /**
     * 网络请求耗时, 单位 ms
     */
    public long networkMs;
    
    /**
     * 下载结果
     */
    public int status;
    
    /**
     * 是否用range断点下载
     */
    public boolean userRange = true;
    
    /**
     * 结果描述
     */
    public String message;
    
    /**
     * 错误信息
     */
    public RequestError error;
    
    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and any null field prints as null.
        return "DownloadItem{" +
                "url='" + url + '\'' +
                ", type=" + type +
                ", filePath='" + filePath + '\'' +
                ", md5='" + md5 + '\'' +
                ", size=" + size +
                ", networkMs=" + networkMs +
                ", status=" + status +
                ", userRange=" + userRange +
                ", message='" + message + '\'' +
                ", error=" + error +
                '}';
    }
}
