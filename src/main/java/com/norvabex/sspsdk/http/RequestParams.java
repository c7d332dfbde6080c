/*
 * Collects the text fields and files for a multipart upload, which MultipartPoster.postMultipart
 * reads through getFiles and getParams. Both collections are created on first add and stay null
 * until then. The add methods return this for chaining.
 */
package com.norvabex.sspsdk.http;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求参数
 */
public class RequestParams {

    public List<FilePart> files = null;
    public Map<String, String> params = null;

    /**
     * 添加普通参数
     *
     * @param name  参数名
     * @param value 参数值
     */
    public RequestParams addParam(String name, String value) {
        // A later addParam with the same name replaces the earlier value.
        if (this.params == null)
            this.params = new HashMap<>();
        this.params.put(name, value);
        return this;
    }

    /**
     * 添加上传文件
     *
     * @param name       参数名
     * @param filePath   文件名
     * @param uploadFile 上传的文件
     */
    public RequestParams addFile(final String name, final String filePath, File uploadFile) {
        // Files are appended in call order, duplicates included, and written in that order.
        if (this.files == null)
            this.files = new ArrayList<>();

        this.files.add(new FilePart(name, filePath, uploadFile));

        return this;
    }

    public List<FilePart> getFiles() {
        return files;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * 文件参数
     */
    public static class FilePart {
        public String name;
        public String fileName;
        public File file;

        public FilePart(String name, String fileName, File file) {
            this.name = name;
            this.fileName = fileName;
            this.file = file;
        }
    }

}
