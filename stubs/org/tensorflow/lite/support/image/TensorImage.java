// Stand-in for the TensorFlow Lite support library (org.tensorflow.lite.support.image): an RGB image as
// model input; getBuffer gives 3 values a pixel, rows from the top: bytes for UINT8, floats
// ((value - mean) / stddev, native order) for FLOAT32
package org.tensorflow.lite.support.image;

import android.graphics.Bitmap;

import org.tensorflow.lite.DataType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TensorImage {
    private final DataType dataType;
    private int width;
    private int height;
    private int[] pixels = new int[0];
    private float mean = 0f;
    private float stddev = 1f;

    public TensorImage(DataType dataType) {
        this.dataType = dataType;
    }

    public void load(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public DataType getDataType() {
        return dataType;
    }

    public TensorImage resized(int targetHeight, int targetWidth) {
        TensorImage out = copy();
        out.width = targetWidth;
        out.height = targetHeight;
        out.pixels = new int[targetWidth * targetHeight];
        for (int y = 0; y < targetHeight; y++) {
            int sy = height == 0 ? 0 : Math.min(height - 1, y * height / targetHeight);
            for (int x = 0; x < targetWidth; x++) {
                int sx = width == 0 ? 0 : Math.min(width - 1, x * width / targetWidth);
                out.pixels[y * targetWidth + x] = pixels.length == 0 ? 0 : pixels[sy * width + sx];
            }
        }
        return out;
    }

    TensorImage normalized(float mean, float stddev) {
        TensorImage out = copy();
        out.mean = mean;
        out.stddev = stddev;
        return out;
    }

    private TensorImage copy() {
        TensorImage out = new TensorImage(dataType);
        out.width = width;
        out.height = height;
        out.pixels = pixels;
        out.mean = mean;
        out.stddev = stddev;
        return out;
    }

    public ByteBuffer getBuffer() {
        if (dataType == DataType.UINT8) {
            ByteBuffer buffer = ByteBuffer.allocate(pixels.length * 3);
            for (int p : pixels) {
                buffer.put((byte) ((p >> 16) & 0xff)).put((byte) ((p >> 8) & 0xff)).put((byte) (p & 0xff));
            }
            buffer.rewind();
            return buffer;
        }
        ByteBuffer buffer = ByteBuffer.allocate(pixels.length * 12).order(ByteOrder.nativeOrder());
        for (int p : pixels) {
            buffer.putFloat((((p >> 16) & 0xff) - mean) / stddev);
            buffer.putFloat((((p >> 8) & 0xff) - mean) / stddev);
            buffer.putFloat(((p & 0xff) - mean) / stddev);
        }
        buffer.rewind();
        return buffer;
    }
}
