/*
 * Runs a TensorFlow Lite object-detection model on Android bitmaps or RGBA frame buffers and
 * reports detections through a listener. The constructor loads the label list from assets, then
 * builds the interpreter, its delegate and an image processor that sizes and normalizes input to
 * match the model's first input tensor. Each detect call preprocesses the image, fills four output
 * arrays (boxes, class ids, scores, count), and postProcess turns them into pixel-space results
 * with a score filter, an allow-list filter and class-agnostic non-maximum suppression. While the
 * interpreter is null, either detect method retries set-up first, and close() releases the
 * interpreter and delegates.
 */
package com.calverex.smart.transcode.model;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.SystemClock;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.transcode.api.bean.DetectionResult;
import com.calverex.smart.transcode.utils.VideoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.gpu.CompatibilityList;
import org.tensorflow.lite.gpu.GpuDelegate;
import org.tensorflow.lite.nnapi.NnApiDelegate;
import org.tensorflow.lite.support.common.ops.NormalizeOp;
import org.tensorflow.lite.support.image.ImageProcessor;
import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.image.ops.ResizeOp;

public class ObjectDetectorHelper {
    private static final String TAG = "[transcode]ObjectDetectorHelper";
    /**
     * Two boxes whose intersection-over-union is strictly above this are treated as the same
     * object, and only the higher-scoring one is kept.
     */
    private static final float IOU_THRESHOLD = 0.45f;

    /**
     * Size of the output arrays handed to the interpreter and the upper bound on how many raw
     * detections postProcess reads, so a larger count from the model is cut to 25.
     */
    private static final int MAX_DETECTIONS = 25;

    // INPUT_SIZE is determined from the model's input tensor
    private int INPUT_SIZE = 0;
    // Placeholder for mean and std. They will be set based on model's data type.
    private float IMAGE_MEAN = 0.0f;
    /**
     * With the float-model values MEAN 0 and STD 255, NormalizeOp maps pixel 255 to 1.0 and pixel
     * 0 to 0.0.
     */
    private float IMAGE_STD = 255.0f;
    // QUANTIZED is determined from the model's input data type
    private boolean QUANTIZED = false;

    /**
     * Counts only the buffer-based detect calls that get past set-up, and decides which of those
     * run inference.
     */
    private int detectCount = 0;

    private Context mContext;
    private String mModelName;
    private float mThreshold;
    private int mNumThreads;
    private int mMaxResults;
    /**
     * A null or empty list lets every class through; otherwise a detection is kept only if its
     * mapped label string is in the list.
     */
    private List<String> mLabelAllowList;
    private int mCurrentDelegate;

    /**
     * One entry per line of the label file, blank lines included, so the list index equals the
     * zero-based line number.
     */
    private List<String> mLabels;

    private Interpreter tfliteInterpreter;
    /**
     * Kept as a field so the mapped model stays referenced for as long as the interpreter built
     * from it is in use.
     */
    private MappedByteBuffer tfliteModel;
    private ImageProcessor imageProcessor;

    /**
     * Output of the most recent inference in the buffer-based detect, replayed unchanged on the
     * frames that skip inference.
     */
    private List<DetectionResult> lastResults;
    private long lastInferenceTime;
    private int lastWidth;
    private int lastHeight;
    // Delegates for TFLite interpreter
    private NnApiDelegate nnapiDelegate = null;
    private GpuDelegate gpuDelegate = null;
    /**
     * Values accepted for currentDelegate; any value other than GPU or NNAPI takes the CPU path in
     * setupObjectDetector.
     */
    public static final int DELEGATE_CPU = 0;
    public static final int DELEGATE_GPU = 1;
    public static final int DELEGATE_NNAPI = 2;

    // 标签文件名，用于加载
    private final String mLabelFileName = "ssdlite_object_detection_labelmap.txt"; // 默认标签文件名

    // 当加载标签文件时，文件中第一行的ClassID可能是从0开始，
    // 但模型输出的ClassID可能需要+1才能映射到正确的标签索引。
    // 为了保持 mLabels 的索引与文件行索引一致，我们在这里不直接修改 mLabels。
    // 而是在 postProcess 中对 classId 进行处理。
    private int mLabelIndexOffset = 1; // 如果模型ClassID从1开始，而文件从0开始，设置为1。否则设置为0。

    private ObjectDetectorListener objectDetectorListener;

    /**
     * Set when a failed set-up has been reported; the retries in detect() that fail again stay
     * silent, so one failed set-up is one error to the caller. Cleared when a set-up succeeds.
     */
    private boolean setupErrorReported = false;

    /**
     * onResults receives height before width, and both detect methods pass them in that order.
     */
    public interface ObjectDetectorListener {
        void onError(String error);

        void onResults(
                List<DetectionResult> results,
                long inferenceTime,
                int imageHeight,
                int imageWidth
        );
    }

    /**
     * Set-up runs synchronously here, so a failing model load or label load reaches
     * listener.onError before the constructor returns.
     */
    public ObjectDetectorHelper(
            Context context,
            String modelName,
            float threshold,
            int numThreads,
            int maxResults,
            List<String> labelAllowList,
            int currentDelegate,
            ObjectDetectorListener listener
    ) {
        this.mContext = context;
        this.mModelName = modelName;
        this.mThreshold = threshold;
        this.mNumThreads = numThreads;
        this.mMaxResults = maxResults;
        this.mLabelAllowList = labelAllowList;
        this.mCurrentDelegate = currentDelegate;
        this.objectDetectorListener = listener;

        // The listener is assigned above this call, so a label-loading failure is already reported
        // to it.
        loadLabels(context, mLabelFileName); // 加载标签文件
        setupObjectDetector();
    }

    /**
     * Computes the overlap of two axis-aligned boxes as intersection over union; for example,
     * (0,0,10,10) and (5,0,15,10) overlap by 50, their union is 100+100-50=150, and the IoU of
     * 0.33 is below the suppression threshold.
     */
    private float calculateIoU(RectF box1, RectF box2) {
        float x1 = Math.max(box1.left, box2.left);
        float y1 = Math.max(box1.top, box2.top);
        float x2 = Math.min(box1.right, box2.right);
        float y2 = Math.min(box1.bottom, box2.bottom);

        // The max with zero makes boxes that do not overlap give an intersection of 0 instead of a
        // negative area.
        float intersectionArea = Math.max(0, x2 - x1) * Math.max(0, y2 - y1);
        float area1 = box1.width() * box1.height();
        float area2 = box2.width() * box2.height();

        float unionArea = area1 + area2 - intersectionArea;

        // A zero union, which happens only when both boxes have no area, returns 0 so there is no
        // division by zero.
        return unionArea == 0 ? 0 : intersectionArea / unionArea;
    }

    /**
     * Reads the asset line by line into mLabels; on any read error the list is left empty, so
     * every later class lookup falls through to "Unknown".
     */
    private void loadLabels(Context context, String fileName) {
        mLabels = new ArrayList<>();
        BufferedReader reader = null;
        try {
            // 使用传入的 fileName 参数
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
            String line;
            while ((line = reader.readLine()) != null) {
                mLabels.add(line);
            }
            L.i(TAG, "Labels loaded successfully from " + fileName + ". Total labels: " + mLabels.size());
        } catch (IOException e) {
            String errorMsg = "Failed to load labels from " + fileName + ": " + e.getMessage();
            if (objectDetectorListener != null) {
                objectDetectorListener.onError(errorMsg);
            }
            L.e(TAG, errorMsg, e);
            mLabels = new ArrayList<>(); // 确保 mLabels 被初始化，避免空指针
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    L.e(TAG, "Error closing label reader: " + e.getMessage(), e);
                }
            }
        }
    }

    /**
     * A path starting with "/" is mapped as a whole file from storage; any other path is treated
     * as an asset name, and openFd needs the asset to be stored uncompressed in the package.
     */
    private MappedByteBuffer loadModelFile(Context context, String modelPath) throws IOException {
        if (modelPath.startsWith("/")) {
            File file = new File(modelPath);
            if (!file.exists()) {
                throw new FileNotFoundException("Model file not found: " + modelPath);
            }
            try (FileInputStream inputStream = new FileInputStream(file)) {
                FileChannel fileChannel = inputStream.getChannel();
                // A mapped buffer stays valid after its channel and stream are closed by
                // try-with-resources, so returning it here is sound.
                return fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            }
        } else {
            try (AssetFileDescriptor fileDescriptor = context.getAssets().openFd(modelPath);
                 FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor())) {
                FileChannel fileChannel = inputStream.getChannel();
                long startOffset = fileDescriptor.getStartOffset();
                long declaredLength = fileDescriptor.getDeclaredLength();
                // The asset sits inside the package file, so only the asset's own byte range is
                // mapped, starting at its offset for its declared length.
                return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
            }
        }
    }

    /**
     * Filters raw model output by score and allow list, converts normalized boxes to pixels for
     * the given image size, sorts by score and applies greedy non-maximum suppression capped at
     * mMaxResults.
     */
    private List<DetectionResult> postProcess(
            float[][][] boxes, float[][] classes, float[][] scores, float[] numDetectionsArray, int imageWidth, int imageHeight
    ) {
        // The model reports its count as a float, and the cast truncates it; for example, 10.0
        // becomes 10.
        int numDetections = (int) numDetectionsArray[0];

        L.d(TAG, "postProcess: numDetections[0] = " + numDetectionsArray[0] + ", actualNumDetected = " + numDetections + ", MAX_DETECTIONS = " + MAX_DETECTIONS);

        List<DetectionResult> allDetections = new ArrayList<>();
        // Bounding by MAX_DETECTIONS keeps indexing inside the 25-slot arrays even if the model
        // reports a larger count.
        for (int i = 0; i < Math.min(numDetections, MAX_DETECTIONS); i++) {
            float score = scores[0][i];
            // 过滤低于阈值的检测
            if (score < mThreshold) {
                continue;
            }

            int classId = (int) classes[0][i]; // 原始的类别 ID

            // 获取最终的标签名称
            String className;
            int adjustedClassId = classId + mLabelIndexOffset; // 应用偏移
            if (mLabels != null && adjustedClassId >= 0 && adjustedClassId < mLabels.size()) {
                className = mLabels.get(adjustedClassId);
            } else {
                // 如果没找到或者索引越界，就使用 Unknown
                L.w(TAG, "Adjusted Class ID " + adjustedClassId + " (original: " + classId + ") is out of bounds for mLabels (size: " + (mLabels != null ? mLabels.size() : "null") + ").");
                className = "Unknown";
            }

            L.d(TAG, "Raw classId: " + classId + ", Adjusted ClassId: " + adjustedClassId + ", Mapped className: " + className + ", Score: " + score);

            // 过滤不在 mLabelAllowList 中的类别
            if (mLabelAllowList != null && !mLabelAllowList.isEmpty() && !mLabelAllowList.contains(className)) {
                L.d(TAG, "Skipping detection: " + className + " not in allow list.");
                continue;
            }

            // The model gives each box as (ymin, xmin, ymax, xmax) in the 0..1 range, so scaling
            // by the original image size undoes the square resize; for example, xmin 0.2 on a
            // 640-wide image gives left 128.
            float ymin = boxes[0][i][0];
            float xmin = boxes[0][i][1];
            float ymax = boxes[0][i][2];
            float xmax = boxes[0][i][3];

            // 将归一化坐标转换为图像的实际像素坐标
            RectF location = new RectF(
                    xmin * imageWidth,
                    ymin * imageHeight,
                    xmax * imageWidth,
                    ymax * imageHeight
            );

            allDetections.add(new DetectionResult(
                    location,
                    score,
                    classId, // 保存原始的 classId
                    className
            ));
        }

        // 按置信度降序排序
        Collections.sort(allDetections, (a, b) -> Float.compare(b.score, a.score));

        // suppressed is indexed in the same sorted order as allDetections, so a detection can only
        // be suppressed by a higher-scoring one that was kept earlier.
        List<DetectionResult> finalResults = new ArrayList<>();
        boolean[] suppressed = new boolean[allDetections.size()];

        for (int i = 0; i < allDetections.size(); i++) {
            if (suppressed[i]) {
                continue;
            }
            DetectionResult currentDetection = allDetections.get(i);
            finalResults.add(currentDetection);

            // The size check comes after the add, so with mMaxResults of 0 or less the top
            // detection is still returned before the loop stops.
            if (finalResults.size() >= mMaxResults) {
                break;
            }

            // Suppression is not limited to the same class, so a lower-scoring box of another
            // class that overlaps a kept box by more than 0.45 is dropped too.
            for (int j = i + 1; j < allDetections.size(); j++) {
                if (suppressed[j]) {
                    continue;
                }
                DetectionResult nextDetection = allDetections.get(j);

                // 不区分类别的 NMS：IoU 大于阈值时抑制低分的检测
                if (calculateIoU(currentDetection.boundingBox, nextDetection.boundingBox) > IOU_THRESHOLD) {
                    suppressed[j] = true;
                }
            }
        }
        return finalResults;
    }

    /**
     * Builds a TensorImage of the model's own input data type, so a UINT8 model gets bytes and a
     * FLOAT32 model gets floats, then resizes and normalizes it with imageProcessor.
     */
    private ByteBuffer preprocessBitmap(Bitmap bitmap) {
        TensorImage tensorImage = new TensorImage(tfliteInterpreter.getInputTensor(0).dataType());
        tensorImage.load(bitmap); // 加载Bitmap
        tensorImage = imageProcessor.process(tensorImage); // 应用预处理
        return tensorImage.getBuffer(); // 返回预处理后的ByteBuffer
    }

    /**
     * Failures leave tfliteInterpreter null. Both detect methods then call this again on every
     * frame until it succeeds; only the first failure is reported.
     */
    private void setupObjectDetector() {
        // Any exception after the interpreter has been assigned also leaves tfliteInterpreter null
        // through the catch blocks below.
        try {
            tfliteModel = loadModelFile(mContext, mModelName);
            org.tensorflow.lite.Interpreter.Options options = new org.tensorflow.lite.Interpreter.Options();

            // Releases delegates left by an earlier set-up attempt, so each retry holds at most
            // one GPU or NNAPI delegate.
            closeDelegates();
            try (CompatibilityList compatList = new CompatibilityList()) {
                // If GPU is requested but the device is not on the compatibility list, control
                // falls to the final branch and runs on CPU with mNumThreads.
                if (mCurrentDelegate == DELEGATE_GPU && compatList.isDelegateSupportedOnThisDevice()) {
                    gpuDelegate = new GpuDelegate(compatList.getBestOptionsForThisDevice());
                    options.addDelegate(gpuDelegate);
                    L.i(TAG, "Using GPU delegate.");
                } else if (mCurrentDelegate == DELEGATE_NNAPI) {
                    options.setNumThreads(mNumThreads);
                    nnapiDelegate = new NnApiDelegate();
                    options.addDelegate(nnapiDelegate);
                    L.i(TAG, "Using NNAPI delegate.");
                } else {
                    // 默认使用 CPU，并设置线程数
                    options.setNumThreads(mNumThreads);
                    L.i(TAG, "Using CPU delegate.");
                }
            } catch (Exception e) {
                // If checking GPU compatibility throws, set-up goes on with a CPU thread count.
                options.setNumThreads(mNumThreads);
                L.e(TAG, "Using CPU delegate. Exception:" + e.getMessage());
            }

            int sdkVersion = android.os.Build.VERSION.SDK_INT;
            L.i(TAG, "VERSION_CODES is" + sdkVersion);
            if (sdkVersion <= android.os.Build.VERSION_CODES.N) {
                L.e(TAG, "Function not supported");
                return;
            }

            // The interpreter is created only after the SDK check, so the early return above
            // leaves it null and detect retries set-up on the next frame.
            tfliteInterpreter = new org.tensorflow.lite.Interpreter(tfliteModel, options);

            // *** 动态获取模型输入尺寸和数据类型 ***
            if (tfliteInterpreter.getInputTensorCount() > 0) {
                int[] inputShape = tfliteInterpreter.getInputTensor(0).shape();
                if (inputShape.length >= 3) { // 假定 shape 为 [batch, height, width, channels]
                    // Only the height dimension is read, and the same value is used for both sides
                    // of the resize, so a 300x300 input gives INPUT_SIZE 300.
                    INPUT_SIZE = inputShape[1]; // height is at index 1
                    L.i(TAG, "Dynamically set INPUT_SIZE to: " + INPUT_SIZE + "x" + inputShape[2]);
                    if (tfliteInterpreter.getInputTensor(0).dataType() == org.tensorflow.lite.DataType.UINT8) {
                        QUANTIZED = true;
                        IMAGE_MEAN = 127.5f; // 量化模型常用归一化参数
                        IMAGE_STD = 127.5f;
                        L.i(TAG, "Detected quantized model. Set QUANTIZED=true, MEAN=" + IMAGE_MEAN + ", STD=" + IMAGE_STD);
                    } else if (tfliteInterpreter.getInputTensor(0).dataType() == org.tensorflow.lite.DataType.FLOAT32) {
                        QUANTIZED = false;
                        IMAGE_MEAN = 0.0f; // 浮点模型常用归一化参数
                        IMAGE_STD = 255.0f;
                        L.i(TAG, "Detected float model. Set QUANTIZED=false, MEAN=" + IMAGE_MEAN + ", STD=" + IMAGE_STD);
                    }
                } else {
                    L.w(TAG,
                            "Model input tensor shape is not as expected for dynamic sizing. Using default INPUT_SIZE as 0, this might lead to issues if not dynamically set correctly: " + INPUT_SIZE);
                }
            } else {
                L.e(TAG, "No input tensors found in the model. Cannot dynamically determine INPUT_SIZE.");
            }

            // Every image is stretched to INPUT_SIZE by INPUT_SIZE with bilinear sampling whatever
            // its aspect ratio; for example, 1280x720 becomes 300x300.
            ImageProcessor.Builder imageProcessorBuilder = new ImageProcessor.Builder()
                    .add(new ResizeOp(INPUT_SIZE, INPUT_SIZE, ResizeOp.ResizeMethod.BILINEAR));

            // 只有非量化模型才需要归一化
            if (!QUANTIZED) {
                // Quantized models skip NormalizeOp, so the 127.5 mean and standard deviation set
                // for UINT8 are never applied.
                imageProcessorBuilder.add(new NormalizeOp(IMAGE_MEAN, IMAGE_STD));
            }
            imageProcessor = imageProcessorBuilder.build();

            // 打印模型输入输出张量的详细信息
            L.d(TAG, "Interpreter input tensor count: " + tfliteInterpreter.getInputTensorCount());
            for (int i = 0; i < tfliteInterpreter.getInputTensorCount(); i++) {
                L.d(TAG, "Input " + i + " shape: " + Arrays.toString(tfliteInterpreter.getInputTensor(i).shape()));
                L.d(TAG, "Input " + i + " type: " + tfliteInterpreter.getInputTensor(i).dataType());
            }
            L.d(TAG, "Interpreter output tensor count: " + tfliteInterpreter.getOutputTensorCount());
            for (int i = 0; i < tfliteInterpreter.getOutputTensorCount(); i++) {
                L.d(TAG, "Output " + i + " shape: " + Arrays.toString(tfliteInterpreter.getOutputTensor(i).shape()));
                L.d(TAG, "Output " + i + " type: " + tfliteInterpreter.getOutputTensor(i).dataType());
            }

            L.i(TAG, "TFLite Interpreter initialized successfully.");
            // Re-arms error reporting, so a later set-up failure, for example after close, is
            // reported again.
            setupErrorReported = false;

        } catch (IOException e) {
            String errorMsg = "Failed to load TFLite model: " + e.getMessage();
            if (objectDetectorListener != null && !setupErrorReported) {
                objectDetectorListener.onError(errorMsg);
            }
            setupErrorReported = true;
            L.e(TAG, errorMsg, e);
            tfliteInterpreter = null;
        } catch (Exception e) {
            String errorMsg = "Error during TFLite Interpreter setup: " + e.getMessage();
            if (objectDetectorListener != null && !setupErrorReported) {
                objectDetectorListener.onError(errorMsg);
            }
            setupErrorReported = true;
            L.e(TAG, errorMsg, e);
            tfliteInterpreter = null;
        }
    }

    /**
     * Closes the interpreter before its delegates because the delegates must outlive the
     * interpreter that uses them. imageProcessor is not cleared, and because tfliteInterpreter
     * becomes null, a later detect call rebuilds everything.
     */
    public void close() {
        // 关闭 TFLite 解释器
        if (tfliteInterpreter != null) {
            tfliteInterpreter.close();
            tfliteInterpreter = null;
        }

        closeDelegates();

        L.i(TAG, "TFLite Interpreter and delegates closed.");
    }

    /**
     * Closes and nulls whichever delegates exist, so calling it twice or with none set does
     * nothing more.
     */
    private void closeDelegates() {
        // 关闭 GPU 代理
        if (gpuDelegate != null) {
            gpuDelegate.close();
            gpuDelegate = null;
        }

        // 关闭 NNAPI 代理
        if (nnapiDelegate != null) {
            nnapiDelegate.close();
            nnapiDelegate = null;
        }
    }

    /**
     * Runs inference on every call, unlike the buffer variant, and does not update the cached last
     * results.
     */
    public void detect(Bitmap image) {
        if (tfliteInterpreter == null || imageProcessor == null) {
            setupObjectDetector();
            if (tfliteInterpreter == null || imageProcessor == null) {
                return;
            }
        }

        // The reported time includes preprocessing as well as inference, but not postProcess.
        long startTime = SystemClock.uptimeMillis();

        // 预处理输入图像
        ByteBuffer byteBuffer = preprocessBitmap(image);

        // 模型只有一个输入 (batch_size, height, width, channels)
        Object[] inputArray = {byteBuffer};

        // 模型输出的张量：
        // 1. Bounding boxes (Location): [1, MAX_DETECTIONS, 4] (ymin, xmin, ymax, xmax)
        // 2. Classes (ID): [1, MAX_DETECTIONS]
        // 3. Scores (Confidence): [1, MAX_DETECTIONS]
        // 4. Number of detections: [1] (表示实际检测到的目标数量)
        float[][][] detectedBoxes     = new float[1][MAX_DETECTIONS][4];
        float[][]   detectedClasses   = new float[1][MAX_DETECTIONS];
        float[][]   detectedScores    = new float[1][MAX_DETECTIONS];
        float[]     numDetections     = new float[1];

        // 创建 outputMap
        Map<Integer, Object> outputMap = new HashMap<>();
        // Keys are output tensor indices, so this relies on the model emitting boxes, classes,
        // scores and count in that order with 25 detection slots.
        outputMap.put(0, detectedBoxes);    // 0 对应第一个输出
        outputMap.put(1, detectedClasses);  // 1 对应第二个输出
        outputMap.put(2, detectedScores);   // 2 对应第三个输出
        outputMap.put(3, numDetections);    // 3 对应第四个输出

        // 运行推理
        tfliteInterpreter.runForMultipleInputsOutputs(inputArray, outputMap);

        long endTime = SystemClock.uptimeMillis();
        long inferenceTimeMs = endTime - startTime;

        // 后处理：numDetections[0] 才是实际检测到的数量
        List<DetectionResult> results = postProcess(detectedBoxes, detectedClasses, detectedScores, numDetections, image.getWidth(), image.getHeight());

        // Results are delivered on the calling thread, with height passed before width.
        if (objectDetectorListener != null) {
            objectDetectorListener.onResults(results, inferenceTimeMs, image.getHeight(), image.getWidth());
        }
    }

    /**
     * 处理 RGBA 格式的 ByteBuffer 帧数据。每 3 帧推理一次，其余帧回调上一次的结果。
     *
     * @param rgbByteBuffer RGBA 格式帧数据的 ByteBuffer（glReadPixels GL_RGBA）。
     * @param frameWidth 帧的宽度。
     * @param frameHeight 帧的高度。
     */
    public void detect(ByteBuffer rgbByteBuffer, int frameWidth, int frameHeight) {
        // Set-up is retried before the counter is touched, so the first frame after a successful
        // set-up always runs inference.
        if (tfliteInterpreter == null || imageProcessor == null) {
            setupObjectDetector();
            if (tfliteInterpreter == null || imageProcessor == null) {
                return;
            }
        }
        // Post-increment makes calls 0, 3, 6 run inference while calls 1, 2, 4 and 5 replay the
        // cached results.
        boolean isNeedCheck = detectCount++ % 3 == 0;
        if(isNeedCheck == false){
            // Replayed results keep the earlier frame's inference time and size, and nothing is
            // reported until one inference has stored results.
            if(objectDetectorListener != null && lastResults != null){
                objectDetectorListener.onResults(lastResults, lastInferenceTime, lastHeight, lastWidth);
            }
        }else{
            long startTime = SystemClock.uptimeMillis();

            // Rewinding lets the conversion read from the first pixel whatever position the caller
            // left in the buffer.
            rgbByteBuffer.rewind(); // 重置 position 到 0
            Bitmap bitmap = VideoUtils.convertRgbaByteBufferToArgbBitmap(rgbByteBuffer, frameWidth, frameHeight);
            // 后续逻辑和 detect(Bitmap image) 保持一致
            ByteBuffer byteBuffer = preprocessBitmap(bitmap);

            float[][][] detectedBoxes     = new float[1][MAX_DETECTIONS][4];
            float[][]   detectedClasses   = new float[1][MAX_DETECTIONS];
            float[][]   detectedScores    = new float[1][MAX_DETECTIONS];
            float[]     numDetections     = new float[1];

            Map<Integer, Object> outputMap = new HashMap<>();
            outputMap.put(0, detectedBoxes);
            outputMap.put(1, detectedClasses);
            outputMap.put(2, detectedScores);
            outputMap.put(3, numDetections);

            tfliteInterpreter.runForMultipleInputsOutputs(new Object[]{byteBuffer}, outputMap);

            long endTime = SystemClock.uptimeMillis();
            long inferenceTimeMs = endTime - startTime;

            // Caches the size and results before the callback so the next two skipped frames
            // replay this frame's output.
            lastWidth = frameWidth;
            lastHeight = frameHeight;
            lastResults = postProcess(detectedBoxes, detectedClasses, detectedScores, numDetections, frameWidth, frameHeight);
            lastInferenceTime = inferenceTimeMs;
            if(objectDetectorListener != null){
                objectDetectorListener.onResults(lastResults, lastInferenceTime, lastHeight, lastWidth);
            }
        }
    }
}
