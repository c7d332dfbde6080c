package com.calverex.smart.transcode.render.video;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.transcode.api.bean.DetectionResult;
import com.calverex.smart.transcode.filter.video.GlFilter;
import com.calverex.smart.transcode.filter.video.MagnifyingGlassRenderFilter;
import com.calverex.smart.transcode.model.ObjectDetectorHelper;
import com.calverex.smart.transcode.utils.oestorgb.ProgramTextureOES;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * Runs object detection on each frame (read back as RGBA at the target size) and points any
 * MagnifyingGlassRenderFilter at the first detected object: focus at the box centre, radius the
 * larger box side (0..1 of the frame), capped at 0.4. Without a detection the effect is off.
 */
public class AIModelVideoRenderer extends GlVideoRenderer {
    private static final String TAG = "[transcode]AIModelVideoRenderer";
    private static final float MAX_RADIUS = 0.4f;

    /**
     * Detection model settings: score threshold, threads, result limit, allowed labels and the
     * model file.
     */
    public static class ObjectDetectorConfig {
        public final float threshold;
        public final int numThreads;
        public final int maxResults;
        public final List<String> labelAllowList;
        public final String modeName;

        public ObjectDetectorConfig(float threshold, int numThreads, int maxResults, List<String> labelAllowList, String modeName) {
            this.threshold = threshold;
            this.numThreads = numThreads;
            this.maxResults = maxResults;
            this.labelAllowList = labelAllowList;
            this.modeName = modeName;
        }
    }

    private final ObjectDetectorHelper mObjectDetectorHelper;
    private final PointF mFocusPoint = new PointF(0.5f, 0.5f);
    private volatile float mRadius;
    private ProgramTextureOES mProgramTextureOES;
    private int[] mFrameBuffers = new int[1];
    private int[] mTextures = new int[1];
    private int mTargetVideoWidth;
    private int mTargetVideoHeight;
    private ByteBuffer mRgbBuffer;
    private final int[] mOriginViewport = new int[4];

    public AIModelVideoRenderer(Context context, @Nullable List<GlFilter> glFilters, @NonNull ObjectDetectorConfig config) {
        super(glFilters);
        mObjectDetectorHelper = new ObjectDetectorHelper(context, config.modeName, config.threshold, config.numThreads,
                config.maxResults, config.labelAllowList, 0, new ObjectDetectorHelper.ObjectDetectorListener() {
            @Override
            public void onError(String error) {
                L.e(TAG, "detect error" + error);
            }

            @Override
            public void onResults(List<DetectionResult> results, long inferenceTime, int imageHeight, int imageWidth) {
                if (results.isEmpty() || imageWidth <= 0 || imageHeight <= 0) {
                    mRadius = 0f;
                    stats.detectFailCount += 1;
                    return;
                }
                DetectionResult result = results.get(0);
                synchronized (mFocusPoint) {
                    mFocusPoint.set(result.boundingBox.centerX() / imageWidth, result.boundingBox.centerY() / imageHeight);
                }
                mRadius = Math.min(MAX_RADIUS, Math.max(result.boundingBox.width() / imageWidth, result.boundingBox.height() / imageHeight));
                stats.detectSuccessCount += 1;
            }
        });
    }

    @Override
    public void onInit(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        super.onInit(sourceWidth, sourceHeight, targetWidth, targetHeight);
        mTargetVideoWidth = targetWidth;
        mTargetVideoHeight = targetHeight;
        mRgbBuffer = ByteBuffer.allocate(Math.max(1, targetWidth * targetHeight * 4)).order(ByteOrder.LITTLE_ENDIAN);
        mProgramTextureOES = new ProgramTextureOES();
        GLES20.glGenFramebuffers(1, mFrameBuffers, 0);
        GLES20.glGenTextures(1, mTextures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, targetWidth, targetHeight, 0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mTextures[0], 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    @Override
    public void onDrawBefore(SurfaceTexture surfaceTexture, int texId) {
        super.onDrawBefore(surfaceTexture, texId);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, mOriginViewport, 0);
        float[] texMatrix = new float[16];
        surfaceTexture.getTransformMatrix(texMatrix);
        float[] modelMatrix = new float[16];
        Matrix.setIdentityM(modelMatrix, 0);
        GLES20.glViewport(0, 0, mTargetVideoWidth, mTargetVideoHeight);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[0]);
        mProgramTextureOES.drawFrame(texId, texMatrix, modelMatrix);
        mRgbBuffer.rewind();
        GLES20.glReadPixels(0, 0, mTargetVideoWidth, mTargetVideoHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mRgbBuffer);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        mRgbBuffer.rewind();
        long start = SystemClock.elapsedRealtime();
        mObjectDetectorHelper.detect(mRgbBuffer, mTargetVideoWidth, mTargetVideoHeight);
        stats.detectFrameDuration = SystemClock.elapsedRealtime() - start;
        GLES20.glViewport(mOriginViewport[0], mOriginViewport[1], mOriginViewport[2], mOriginViewport[3]);
    }

    @Override
    public void onApply(GlFilter filter) {
        super.onApply(filter);
        if (filter instanceof MagnifyingGlassRenderFilter) {
            MagnifyingGlassRenderFilter glass = (MagnifyingGlassRenderFilter) filter;
            synchronized (mFocusPoint) {
                glass.setFocusPoint(mFocusPoint);
            }
            glass.setRadius(mRadius);
            glass.setUseEffect(mRadius > 0);
        }
    }

    @Override
    public void release() {
        super.release();
        if (mProgramTextureOES != null) {
            mProgramTextureOES.release();
            mProgramTextureOES = null;
        }
        if (mFrameBuffers[0] > 0) {
            GLES20.glDeleteFramebuffers(1, mFrameBuffers, 0);
            mFrameBuffers[0] = -1;
        }
        if (mTextures[0] > 0) {
            GLES20.glDeleteTextures(1, mTextures, 0);
            mTextures[0] = -1;
        }
        mObjectDetectorHelper.close();
    }
}
