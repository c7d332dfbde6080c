package com.calverex.smart.transcode.render;

import android.media.MediaFormat;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.calverex.smart.transcode.codec.Frame;
import com.calverex.smart.transcode.exception.TrackTranscoderException;

public interface Renderer {

    /**
     * Timing and detection counters filled in by a renderer while it runs. detectFrameDuration
     * holds the elapsed milliseconds of the last detect call, and the two counts grow by one for
     * each result callback.
     */
    class Stats {
        //渲染输入帧耗时时长
        public long renderInputFrameDuration;
        //转发处理帧耗时
        public long forwardProcessingFrameDuration;
        //推理耗时
        public long detectFrameDuration;
        //startRenderTimestamp
        public long startRenderTimestamp;
        //success count
        public long detectSuccessCount;
        //fail count
        public long detectFailCount;

        public Stats() {
            this.renderInputFrameDuration = 0;
            this.forwardProcessingFrameDuration = 0;
            this.detectFrameDuration = 0;
            this.startRenderTimestamp = 0;
            this.detectSuccessCount = 0;
            this.detectFailCount = 0;
        }

        /**
         * Sets every field back to zero, the same state as a newly constructed instance. Call it
         * between runs so counts and durations from earlier frames don't carry over.
         */
        public void clear(){
            this.renderInputFrameDuration = 0;
            this.forwardProcessingFrameDuration = 0;
            this.detectFrameDuration = 0;
            this.startRenderTimestamp = 0;
            this.detectSuccessCount = 0;
            this.detectFailCount = 0;
        }
    }

    /**
     * Initialize the renderer.
     * @param encoderSurface Encoded surface
     * @param decoderFormat decoderFormat
     * @param encoderFormat encoderFormat
     * @throws TrackTranscoderException exception
     */
    void init(@Nullable Surface encoderSurface, @Nullable MediaFormat decoderFormat,
              @Nullable MediaFormat encoderFormat) throws TrackTranscoderException;

    /**
     *Whether filters exist
     */
    boolean hasFilters();

    /**
     * MediaFormat changed
     * */
    void onMediaFormatChanged(@Nullable MediaFormat decoderFormat,
                              @Nullable MediaFormat encoderFormat);

    /**
     * Render one frame.
     *
     * @param frame           The frame to be rendered.
     * @param presentationTimeNs The timestamp to present the frame.
     * @throws TrackTranscoderException if an error occurs during rendering.
     */
    void renderFrame(@Nullable Frame frame, long presentationTimeNs)
            throws TrackTranscoderException;

    /**
     * Get the encoder surface used for rendering.
     *
     * @return The surface for encoder input.
     */
    @Nullable Surface getInputSurface();

    /**
     * Release resources used by the renderer.
     */
    void release();

    /**
     * Get Render stats
     */
    @Nullable Stats getRednerStats();
}
