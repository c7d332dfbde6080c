/*
 * Describes one download's id, target file, parent directory, filename and optional ETag, and
 * decides whether two downloads write to the same target.
 */
package com.tapsdk.tapad.internal.download.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

/**
 * Input/output information for downloading one task.
 */


public abstract class DownloadInfo {
    public static final String EMPTY = "";
    public static final File EMPTY_FILE = new File(EMPTY);

    public abstract int getId();

    @NonNull
    public abstract File getFile();

    @NonNull
    public abstract File getParentFile();

    @NonNull
    public abstract String getFilename();


    @Nullable
    public abstract String getEtag();




    /**
     * A target is the same when the files are equal. Otherwise the parent directories must be
     * equal and both ETags non-null and equal; a null ETag on either side gives false. Example:
     * dir/a.apk and dir/b.apk, both with ETag "e1", match. File.equals compares abstract paths,
     * not canonical ones, and a null otherInfo throws NullPointerException.
     */
    public boolean isSameTarget(DownloadInfo otherInfo) {
        final File file = getFile();
        final File otherFile = otherInfo.getFile();
        if (file.equals(otherFile)) return true;

        final File parentFile = getParentFile();
        final File otherParentFile = otherInfo.getParentFile();
        if (!parentFile.equals(otherParentFile)) return false;

        final String etag = getEtag();
        final String otherEtag = otherInfo.getEtag();
        if (otherEtag != null && etag != null) {
            return otherEtag.equals(etag);
        }
        return false;
    }


}
