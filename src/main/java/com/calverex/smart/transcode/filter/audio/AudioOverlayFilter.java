package com.calverex.smart.transcode.filter.audio;

import android.content.Context;
import android.media.MediaFormat;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.transcode.codec.Frame;
import com.calverex.smart.transcode.exception.MediaSourceException;
import com.calverex.smart.transcode.filter.BufferFilter;
import com.calverex.smart.transcode.source.MediaExtractorMediaSource;
import com.calverex.smart.transcode.source.MediaSource;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * Mixes the first audio track of an overlay file into the 16-bit PCM of the track:
 * out = origin * originVolume + overlay * overlayVolume, clipped to the 16-bit range. The overlay
 * restarts from its beginning when it ends (a loop), unless durationUs is not negative, in which
 * case it is mixed only for its first durationUs microseconds.
 */
public class AudioOverlayFilter implements BufferFilter {
    private static final String TAG = "[transcode]AudioOverlayFilter";
    private final Context context;
    private final Uri overlayUri;
    private final long durationUs;
    private final float originVolume;
    private final float overlayVolume;
    private MediaSource overlaySource;
    private int overlayTrack = -1;
    private ByteBuffer overlayBuffer;
    private ShortBuffer overlaySamples;
    private long mixedUs;

    public AudioOverlayFilter(@NonNull Context context, @NonNull Uri overlayUri, long durationUs, float originVolume, float overlayVolume) {
        this.context = context;
        this.overlayUri = overlayUri;
        this.durationUs = durationUs;
        this.originVolume = originVolume;
        this.overlayVolume = overlayVolume;
    }

    @Override
    public void init(@Nullable MediaFormat mediaFormat) {
        openOverlay();
    }

    private void openOverlay() {
        release();
        overlayTrack = -1;
        try {
            overlaySource = new MediaExtractorMediaSource(context, overlayUri);
            for (int i = 0; i < overlaySource.getTrackCount(); i++) {
                MediaFormat format = overlaySource.getTrackFormat(i);
                String mime = format.containsKey(MediaFormat.KEY_MIME) ? format.getString(MediaFormat.KEY_MIME) : null;
                if (mime != null && mime.startsWith("audio")) {
                    overlayTrack = i;
                    overlaySource.selectTrack(i);
                    overlayBuffer = ByteBuffer.allocate(format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                            ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 64 * 1024);
                    break;
                }
            }
        } catch (MediaSourceException e) {
            L.e(TAG, "overlay not readable: " + e);
            overlaySource = null;
        }
    }

    /** The next overlay sample value, or 0 when the overlay is done or unreadable. */
    private short nextOverlaySample() {
        if (overlaySamples == null || !overlaySamples.hasRemaining()) {
            // At the end of the overlay a negative duration loops it from its start.
            if (!readOverlaySample() && !(durationUs < 0 && reopenOverlay() && readOverlaySample())) {
                return 0;
            }
        }
        return overlaySamples.get();
    }

    private boolean reopenOverlay() {
        openOverlay();
        return overlaySource != null && overlayTrack >= 0;
    }

    private boolean readOverlaySample() {
        if (overlaySource == null || overlayTrack < 0) {
            return false;
        }
        overlayBuffer.clear();
        int size = overlaySource.getSampleTrackIndex() == overlayTrack ? overlaySource.readSampleData(overlayBuffer, 0) : -1;
        if (size <= 0) {
            overlaySamples = null;
            return false;
        }
        overlaySource.advance();
        overlayBuffer.position(0);
        overlayBuffer.limit(size);
        overlaySamples = overlayBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        return true;
    }

    @Override
    public void apply(@NonNull Frame frame) {
        ByteBuffer buffer = frame.buffer;
        if (buffer == null || frame.bufferInfo.size <= 0) {
            return;
        }
        boolean inOverlay = durationUs < 0 || mixedUs < durationUs;
        ByteBuffer pcm = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        int start = frame.bufferInfo.offset;
        int end = start + frame.bufferInfo.size - 1;
        for (int i = start; i < end; i += 2) {
            float origin = pcm.getShort(i) * originVolume;
            float overlay = inOverlay ? nextOverlaySample() * overlayVolume : 0;
            int mixed = Math.round(origin + overlay);
            pcm.putShort(i, (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, mixed)));
        }
        mixedUs = frame.bufferInfo.presentationTimeUs;
    }

    @Override
    public void release() {
        if (overlaySource != null) {
            overlaySource.release();
            overlaySource = null;
        }
        overlaySamples = null;
    }
}
