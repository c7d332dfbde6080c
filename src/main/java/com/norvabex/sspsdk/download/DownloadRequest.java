/*
 * Holds the settings of one file download, copied once from a builder, plus the file name and size
 * the downloader sets while it runs. Callers chain builder setters and call build(). The
 * constructor then copies url, retry count, file name and directory through the builder's static
 * getters. FileDownloader may later fill in fileName and sets fileSize after each attempt.
 * getFilePath joins directory and name into a cached path only once a size is known.
 */
package com.norvabex.sspsdk.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

/**
 * Request that downloads a file.
 */
public class DownloadRequest {

    public String url = "";
    public File directory = null; // file storage directory
    public String fileName = "";
    /**
     * Cached by getFilePath; once set, later changes to directory or fileName do not update it.
     */
    public String filePath = null;
    /**
     * Stays -1 until a size is recorded; getFilePath treats any negative value as no file yet.
     */
    public long fileSize = -1L;
    /**
     * The constructor always replaces this default with the builder's retryCount, so a builder
     * without setRetryCount gives 0.
     */
    public int maxRetries = 3;

    public DownloadRequest(DownloadRequestBuilder builder) {
        url = DownloadRequestBuilder.getUrl(builder);
        maxRetries = DownloadRequestBuilder.getRetryCount(builder);
        DownloadRequestBuilder.getTimeout(builder);
        DownloadRequestBuilder.isResumable(builder);
        fileName = DownloadRequestBuilder.getFileName(builder);
        directory = DownloadRequestBuilder.getDirectory(builder);
    }

    /**
     * Get {@link DownloadRequestBuilder}.
     */
    public static DownloadRequestBuilder builder() {
        return new DownloadRequestBuilder();
    }

    @Nullable
    public String getFilePath() {
        // Example: directory /d, fileName a.apk and fileSize 10 yield /d/a.apk, which is then
        // cached. With fileSize -1 the result is null and nothing is cached.
        if (fileSize < 0) {
            return null;
        }
        if (filePath != null) {
            return filePath;
        }
        return filePath = directory + File.separator + fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public File getDirectory() {
        return directory;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Plain mutable holder. Each setter returns this for chaining, and build() hands the builder
     * to the DownloadRequest constructor, which reads it once.
     */
    public static final class DownloadRequestBuilder {

        public String url;
        public int retryCount;
        public int timeout;
        public boolean resumable;
        public String fileName;
        public File directory;

        public DownloadRequestBuilder() {
        }

        /**
         * Static accessors the DownloadRequest constructor uses to read the builder's fields.
         */
        public static String getUrl(DownloadRequestBuilder builder) {
            return builder.url;
        }

        public static int getRetryCount(DownloadRequestBuilder builder) {
            return builder.retryCount;
        }

        public static int getTimeout(DownloadRequestBuilder builder) {
            return builder.timeout;
        }

        public static boolean isResumable(DownloadRequestBuilder builder) {
            return builder.resumable;
        }

        public static String getFileName(DownloadRequestBuilder builder) {
            return builder.fileName;
        }

        public static File getDirectory(DownloadRequestBuilder builder) {
            return builder.directory;
        }

        /**
         * Set url.
         *
         * @param url A {@code non-null} string url of downloaded file.
         */
        public DownloadRequestBuilder setUrl(@NonNull String url) {
            this.url = url;
            return this;
        }

        /**
         * Set retry count.
         */
        public DownloadRequestBuilder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        /**
         * Set timeout.
         */
        public DownloadRequestBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        /**
         * Set the directory of the downloaded files.
         */
        public DownloadRequestBuilder setDirectory(File parentFile) {
            this.directory = parentFile;
            return this;
        }

        public DownloadRequestBuilder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public DownloadRequestBuilder setResumable(boolean resumable) {
            this.resumable = resumable;
            return this;
        }

        /**
         * Build {@link DownloadRequest}.
         */
        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
