package com.calverex.smart.transcode.stats;

import android.media.MediaFormat;

import androidx.annotation.Nullable;

/**
 * What happened to one track: formats, samples written and the time spent in milliseconds.
 */
public class TrackTransformationInfo {
    @Nullable
    public MediaFormat sourceFormat;
    @Nullable
    public MediaFormat targetFormat;
    public long samplesWritten;
    public long duration;
}
