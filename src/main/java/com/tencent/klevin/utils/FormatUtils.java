package com.tencent.klevin.utils;

import java.util.Locale;

public final class FormatUtils {
    /** Whole percent of done in total, e.g. "45%"; "0%" when total is unknown. */
    public static String formatPercent(long done, long total) {
        if (total <= 0) return "0%";
        return (int) (done * 100 / total) + "%";
    }

    /** Size in KB below 1 MB ("512KB"), else in MB with one decimal ("1.5MB"). */
    public static String formatSize(long bytes) {
        if (bytes < 1024 * 1024) return bytes / 1024 + "KB";
        return String.format(Locale.US, "%.1fMB", bytes / (1024f * 1024f));
    }
}
