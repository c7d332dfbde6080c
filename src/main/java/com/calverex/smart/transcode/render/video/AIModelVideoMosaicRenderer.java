/*
 * Runs an object detector on every decoded frame and steers a magnifying mosaic filter toward the
 * first detected object. Before each draw, onDrawBefore eases the focus point toward its target,
 * renders the external texture into an offscreen framebuffer at the target size, reads it back as
 * RGBA and passes the pixels to the detector. The detector listener set up in the constructor
 * updates the target focus, the displayed focus and the radius, and onApply copies these into any
 * MagnifyingMosaicRenderFilter. onInit must run before onDrawBefore, because it allocates the
 * pixel buffer, program, framebuffer and texture that release later frees.
 */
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
import com.calverex.smart.transcode.filter.video.MagnifyingMosaicRenderFilter;
import com.calverex.smart.transcode.model.ObjectDetectorHelper;
import com.calverex.smart.transcode.utils.oestorgb.ProgramTextureOES;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public class AIModelVideoMosaicRenderer extends GlVideoRenderer {

    private static final String TAG = "[transcode]AIModelVideoMosaicRenderer";
    /**
     * Created once in the constructor and closed in release; its listener callback is the only
     * place that writes mRadius and the target focus.
     */
    private final ObjectDetectorHelper mObjectDetectorHelper;
    private ProgramTextureOES mProgramTextureOES;
    /**
     * One-element arrays filled by createFrameBuffers; release sets an entry to -1 after deleting
     * it so a second release skips it.
     */
    private int[] mFrameBuffers;
    private int[] mTextures;
    private int mTargetVideoWidth;
    private int mTargetVideoHeight;
    /**
     * Holds exactly targetWidth*targetHeight*4 bytes and is reused every frame; it is rewound
     * before the read and again before detection so both start at byte 0.
     */
    private ByteBuffer mRgbaBuffer;
    /**
     * Source width divided by target width, so 1920 over 960 gives 2.0; it stays 1.0 if any
     * dimension passed to onInit is not positive.
     */
    private float mVideoScale = 1.0f;
    /**
     * Focus in normalized 0..1 frame coordinates; the same PointF instance is handed to the filter
     * in onApply, so later changes here reach the filter.
     */
    private final PointF mFocusPoint = new PointF(0.5f, 0.5f);
    private boolean mFirstDetect = true;
    private float mRadius = 0.4f;
    private static final float DetectObjectRadius = 0.4f;   //检测物体半径上限
    private static final float DetectObjectScale = 1.0f; //假定的缩放因子
    /**
     * Reset to zero on every non-empty result; only empty results increase it.
     */
    private int continousUndetectCount = 0; // 连续没有检测到结果的次数统计
    private static final int ContinuousUnDetectCount = 20;//连续20次没有检测到结果主动清除模糊区域
    /**
     * Set to -1 after too many misses, which places the target outside the 0..1 frame.
     */
    private float targetFocusX = 0.5f;
    private float targetFocusY = 0.5f;
    /**
     * Each frame the focus covers a quarter of the remaining distance: from 0.5 toward 0.7 it
     * moves to 0.55, then 0.5875.
     */
    private static final float SMOOTHING_FACTOR = 0.25f; // 平滑因子，可以根据需要调整
    private final Object focusLock = new Object(); // 用于同步对 targetFocusX 和 targetFocusY 的访问

    private final int[] mOriginViewport = new int[4];
    /**
     * Distance in normalized units that a new detection must exceed before the target or radius
     * changes, so small jitter is ignored.
     */
    private static final float Displacement = 0.12f;
    public AIModelVideoMosaicRenderer(Context context, @Nullable List<GlFilter> glFilters, @NonNull AIModelVideoRenderer.ObjectDetectorConfig objectDetectorConfig) {
        super(glFilters);
        mObjectDetectorHelper =  new ObjectDetectorHelper(context,
                objectDetectorConfig.modeName,
                objectDetectorConfig.threshold,
                objectDetectorConfig.numThreads,
                objectDetectorConfig.maxResults,
                objectDetectorConfig.labelAllowList,
                0,
                new ObjectDetectorHelper.ObjectDetectorListener() {
            @Override
            public void onError(String error) {
                L.e(TAG, "detect error"+error);
            }

            @Override
            public void onResults(List<DetectionResult> detectionResults, long inferenceTime,int height,int width) {
                // An empty list counts as a miss; the focus and radius stay unchanged until the
                // miss limit is passed.
                if (detectionResults.isEmpty()){
                    //没有找到物体
                    L.d(TAG, "detect fail,inferenceTime="+inferenceTime+",width="+width+",height="+height);
                    continousUndetectCount ++;
                    // Uses >, so the clear happens on the 21st consecutive miss, not the 20th.
                    if(continousUndetectCount > ContinuousUnDetectCount){
                        continousUndetectCount = 0;
                        L.e(TAG, "continousUndetectCount = 0, mRadius = 0.0 ");
                        synchronized (focusLock){
                            // On the next frame updateFocusSmoothly sees an offset such as -1 -
                            // 0.5 = -1.5, which is above 0.5, so the focus jumps straight to -1.
                            targetFocusX = -1;
                            targetFocusY = -1;
                        }
                        // A zero radius also makes the next successful detection take the
                        // first-detection branch below and snap to the object.
                        mRadius = 0.0f;
                    }
                    stats.detectFailCount +=1;
                    return;
                }
                //取第一个物体结果
                DetectionResult detectionResult = detectionResults.get(0);
                // Divides by the frame size to get normalized coordinates; a box centred at x=480
                // in a 960-wide frame gives 0.5.
                float centerX = detectionResult.boundingBox.centerX()/width;
                float centerY = detectionResult.boundingBox.centerY()/height;
                L.d(TAG, "onResults ====>>>> centerX:"+centerX+", centerY:"+centerY);
                continousUndetectCount = 0;
                stats.detectSuccessCount+=1;
                // Box width and height as fractions of the frame, so a 288-pixel-wide box in a
                // 960-wide frame gives 0.3.
                float boundingWidthRadius = detectionResult.boundingBox.width()/width;
                float boundingHeightRadius = detectionResult.boundingBox.height()/height;
                L.i(TAG, "boundingWidthRadius="+boundingWidthRadius+",boundingHeightRadius="+boundingHeightRadius);
                // On the first detection, or after a clear, both the target and the displayed
                // focus snap to the object with no smoothing.
                if (mFirstDetect || mRadius == 0.0f){
                    targetFocusX = centerX;
                    targetFocusY = centerY;
                    synchronized (focusLock) {
                        mFocusPoint.set(targetFocusX, targetFocusY);
                        L.d(TAG, "onResults ====>>>> mFirstDetect ===== targetFocusX:" + targetFocusX + ", targetFocusY:" + targetFocusY + ", m");
                    }
                    mFirstDetect = false;
                    // Takes the larger box fraction times 1.2 and rounds it: a 0.3 by 0.2 box
                    // gives 0.36, which becomes 0.4; a 0.15 box gives 0.18, which becomes 0.2.
                    mRadius = roundToNearestInterval(Math.max(boundingWidthRadius, boundingHeightRadius) *DetectObjectScale*1.2f);
                }else{
                    synchronized (focusLock) {
                        float dx = centerX - targetFocusX;
                        float dy = centerY - targetFocusY;
                        double distanceSqrt = Math.sqrt((dx * dx) + (dy * dy));
                        // Example: target (0.5, 0.5) and centre (0.55, 0.58) are about 0.094
                        // apart, below 0.12, so the target is kept.
                        if(distanceSqrt > Displacement) {
                            targetFocusX = centerX;
                            targetFocusY = centerY;
                            L.d(TAG, "onResults ====>>>> add targetFocusX:" + targetFocusX + ", targetFocusY:" + targetFocusY);
                        }
                    }
                    // Measured against the displayed focus rather than the target, so the radius
                    // is recomputed only when the object has clearly moved away from where the
                    // effect is drawn.
                    double centerDistanceSqrt = Math.sqrt((mFocusPoint.x-centerX)*(mFocusPoint.x-centerX)+(mFocusPoint.y-centerY)*(mFocusPoint.y-centerY));
                    if (centerDistanceSqrt > Displacement) {
                        L.i(TAG, "detect success,mFocusPoint" + mFocusPoint + ",centerX=" + centerX + ",centerY=" + centerY + ",inferenceTime=" + inferenceTime + ",width=" + width + ",height=" + height);
                        mRadius = roundToNearestInterval(Math.max(boundingWidthRadius, boundingHeightRadius)*DetectObjectScale*1.2f);
                    }
                }
                L.d(TAG, "detect success,mFocusPoint" + mFocusPoint + ",radius=" + mRadius);
            }
        });
    }

    private static final float[] INTERVALS = {0.2f, 0.3f, 0.4f};
    /**
     * Values above 0.4 are clamped to 0.4; otherwise the result is the smallest interval at least
     * as large as the value, so 0.25 gives 0.3 and anything up to 0.2, including zero, gives 0.2.
     */
    public static float roundToNearestInterval(float value) {
        if (value > 0.4) {
            return DetectObjectRadius; // Maximum value limit
        }

        float nearest = INTERVALS[0];
        for (float interval : INTERVALS) {
            if (value <= interval) {
                nearest = interval;
                break;
            }
        }
        L.d(TAG, "nearest ===>"+nearest);
        return nearest;
    }

    // 在对焦点更新方法中使用平滑处理
    private void updateFocusSmoothly() {
        // Called once per frame from onDrawBefore; holding the lock keeps dx and dy consistent
        // with the target values written by the detector listener.
        synchronized (focusLock) {
            // 计算与目标点的偏移
            float dx = targetFocusX - mFocusPoint.x;
            float dy = targetFocusY - mFocusPoint.y;

            // 偏移过大时直接跳到目标点，否则平滑逼近
            L.d(TAG, "sqrtNum  dx====> "+dx+", dy===>"+dy);
            // Large offsets, such as the -1 sentinel after the miss limit, are applied at once
            // instead of being eased toward over many frames.
            if (Math.abs(dx) > 0.5 || Math.abs(dy) > 0.5) {
                mFocusPoint.x = targetFocusX;
                mFocusPoint.y = targetFocusY;
            } else {
                mFocusPoint.x += dx * SMOOTHING_FACTOR;
                mFocusPoint.y += dy * SMOOTHING_FACTOR;
            }
        }
    }

    /**
     * Uses only index 0 of each array; it allocates an RGB texture of width by height with no
     * data, attaches it as the colour target, then unbinds both so later drawing goes to the
     * default framebuffer. It needs a current GL context.
     */
    public void createFrameBuffers(int[] textureIds, int[] frameBuffers, int width, int height) {
        GLES20.glGenFramebuffers(frameBuffers.length, frameBuffers, 0);
        GLES20.glGenTextures(textureIds.length, textureIds, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, width,
                height, 0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);//平铺
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);//平铺
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);//过滤--放大
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);//过滤--缩小
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureIds[0], 0);
        //解绑FBO与纹理
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);//解绑纹理
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);//解绑FBO
    }
    /**
     * Skips null or empty arrays so the GL call is made only with real names.
     */
    public void deleteFrameBuffers(int[] frameBuffers) {
        if (frameBuffers != null && frameBuffers.length > 0)
            GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
    }
    public void deleteTextures(int[] textures) {
        if (textures != null && textures.length > 0)
            GLES20.glDeleteTextures(textures.length, textures, 0);
    }

    /**
     * Only a MagnifyingMosaicRenderFilter gets the focus, a fixed scale of 1.0, the current radius
     * and the effect switched on; other filters get only the base behaviour.
     */
    @Override
    public void onApply(GlFilter filter) {
        super.onApply(filter);
        if (filter instanceof MagnifyingMosaicRenderFilter) {
            MagnifyingMosaicRenderFilter magnifyingFilter = (MagnifyingMosaicRenderFilter) filter;
            magnifyingFilter.setFocusPoint(mFocusPoint);
            magnifyingFilter.setScale(DetectObjectScale);
            magnifyingFilter.setRadius(mRadius);
            magnifyingFilter.setUseEffect(true);
        }
    }
    /**
     * Needs onInit to have run first, since it uses mFrameBuffers and mRgbaBuffer without checking
     * them.
     */
    @Override
    public void onDrawBefore(SurfaceTexture surfaceTexture, int texId) {
        super.onDrawBefore(surfaceTexture, texId);

        updateFocusSmoothly();

        // The viewport is changed to the target size for the offscreen pass, so the current one is
        // saved here and restored at the end for the normal draw.
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, mOriginViewport, 0);

        float[] matrix = new float[16];
        //更新textureTarget的变换矩阵值
        surfaceTexture.getTransformMatrix(matrix);
        //设置视口大小
        GLES20.glViewport(0, 0, mTargetVideoWidth, mTargetVideoHeight);
        //绑定FBO
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[0]);
        //清屏
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        //绘制纹理到FBO
        if (mProgramTextureOES != null)
        {
            float[] mModelMatrix = new float[16];
            Matrix.setIdentityM(mModelMatrix, 0);
            mProgramTextureOES.drawFrame(texId, matrix, mModelMatrix);
        }
        //读取像素数据
        mRgbaBuffer.rewind();
        // The read fills the buffer exactly: 4 bytes per pixel over the target size, taken from
        // the offscreen framebuffer that is still bound.
        GLES20.glReadPixels(0, 0, mTargetVideoWidth, mTargetVideoHeight,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mRgbaBuffer);
        //解绑FBO
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        //目标检测
        mRgbaBuffer.rewind();
        // elapsedRealtime is in milliseconds, so detectFrameDuration records how long the detect
        // call took in milliseconds.
        long inferenceTime = SystemClock.elapsedRealtime();
        mObjectDetectorHelper.detect(mRgbaBuffer, mTargetVideoWidth, mTargetVideoHeight);
        stats.detectFrameDuration = SystemClock.elapsedRealtime() - inferenceTime;
        //恢复视口大小
        GLES20.glViewport(mOriginViewport[0], mOriginViewport[1], mOriginViewport[2], mOriginViewport[3]);
    }

    /**
     * Stores the target size that sets both the offscreen framebuffer size and the pixel count
     * passed to the detector.
     */
    @Override
    public void onInit(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        super.onInit(sourceWidth, sourceHeight, targetWidth, targetHeight);
        mTargetVideoWidth = targetWidth;
        mTargetVideoHeight = targetHeight;
        if (sourceWidth > 0 && sourceHeight > 0 && targetWidth > 0 && targetHeight > 0) {
            mVideoScale = (float) sourceWidth / (float) targetWidth;
        }
        L.i(TAG, "onInit,sourceWidth="+sourceWidth+",sourceHeight="+sourceHeight+",targetWidth="+targetWidth+",targetHeight="+targetHeight+",mVideoScale="+mVideoScale);
        // A 640x360 target needs 640*360*4 = 921,600 bytes.
        mRgbaBuffer = ByteBuffer.allocate(mTargetVideoWidth*mTargetVideoHeight*4);
        mRgbaBuffer.order(ByteOrder.LITTLE_ENDIAN); //小端模式

        mProgramTextureOES = new ProgramTextureOES();
        mTextures = new int[1];
        mFrameBuffers = new int[1];
        createFrameBuffers(mTextures, mFrameBuffers, mTargetVideoWidth, mTargetVideoHeight);
    }

    /**
     * Releases the base renderer, the program, the framebuffer and the texture, and closes the
     * detector; resetting mFirstDetect makes the first detection after this snap to the object
     * again.
     */
    @Override
    public void release() {
        super.release();

        if (mProgramTextureOES != null)
        {
            mProgramTextureOES.release();
            mProgramTextureOES = null;
        }

        // Generated GL names are positive, so this check together with the -1 marker stops the
        // same name from being deleted twice.
        if (mFrameBuffers[0] > 0) {
            deleteFrameBuffers(mFrameBuffers);
            mFrameBuffers[0] = -1;
        }
        if (mTextures[0] > 0)
        {
            deleteTextures(mTextures);
            mTextures[0] = -1;
        }
        mFirstDetect = true;
        if(mObjectDetectorHelper != null)
            mObjectDetectorHelper.close();
    }
}
