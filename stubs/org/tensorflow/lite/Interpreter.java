// Stand-in for TensorFlow Lite (org.tensorflow.lite.Interpreter, native). No TFLite model runs on the
// JVM: the "model" is a text file the stand-in reads, describing an SSD-style detector with one input
// [1, size, size, 3] and the four outputs boxes [1, 25, 4], classes [1, 25], scores [1, 25] and count [1].
//   input 300            input side in pixels (default 300)
//   type float32|uint8   input element type (default float32)
//   class RRGGBB id [s]  an object of this colour is class id (0-based, COCO order) with score s (default 0.9)
// It detects, for every class colour, the box around the input pixels of that colour (each channel
// within 24), largest first. A file that is not such a text fails like an unreadable model.
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Interpreter implements AutoCloseable {
    public static class Options {
        private int numThreads = -1;
        private final List<Delegate> delegates = new ArrayList<>();

        public Options setNumThreads(int numThreads) {
            this.numThreads = numThreads;
            return this;
        }

        public Options addDelegate(Delegate delegate) {
            delegates.add(delegate);
            return this;
        }

        public int getNumThreads() {
            return numThreads;
        }
    }

    private static final int MAX_DETECTIONS = 25;
    private static final int TOLERANCE = 24;

    private final int inputSize;
    private final DataType inputType;
    private final List<int[]> classes = new ArrayList<>(); // {rgb, classId}
    private final List<Float> scores = new ArrayList<>();
    private boolean closed;

    public Interpreter(ByteBuffer model, Options options) {
        ByteBuffer copy = model.duplicate();
        copy.rewind();
        byte[] bytes = new byte[copy.remaining()];
        copy.get(bytes);
        String text = new String(bytes, StandardCharsets.UTF_8);
        int size = 300;
        DataType type = DataType.FLOAT32;
        for (String raw : text.split("\n")) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] parts = line.split("\\s+");
            try {
                switch (parts[0]) {
                    case "input":
                        size = Integer.parseInt(parts[1]);
                        break;
                    case "type":
                        type = "uint8".equalsIgnoreCase(parts[1]) ? DataType.UINT8 : DataType.FLOAT32;
                        break;
                    case "class":
                        classes.add(new int[]{Integer.parseInt(parts[1], 16), Integer.parseInt(parts[2])});
                        scores.add(parts.length > 3 ? Float.parseFloat(parts[3]) : 0.9f);
                        break;
                    default:
                        throw new IllegalArgumentException("Not a valid model: " + line);
                }
            } catch (RuntimeException e) {
                throw new IllegalArgumentException("Internal error: Cannot create interpreter: not a valid model", e);
            }
        }
        if (size <= 0) throw new IllegalArgumentException("Internal error: Cannot create interpreter: input size " + size);
        inputSize = size;
        inputType = type;
    }

    public int getInputTensorCount() {
        return 1;
    }

    public int getOutputTensorCount() {
        return 4;
    }

    public Tensor getInputTensor(int index) {
        checkOpen();
        return tensor(new int[]{1, inputSize, inputSize, 3}, inputType);
    }

    public Tensor getOutputTensor(int index) {
        checkOpen();
        switch (index) {
            case 0:
                return tensor(new int[]{1, MAX_DETECTIONS, 4}, DataType.FLOAT32);
            case 1:
            case 2:
                return tensor(new int[]{1, MAX_DETECTIONS}, DataType.FLOAT32);
            default:
                return tensor(new int[]{1}, DataType.FLOAT32);
        }
    }

    private static Tensor tensor(int[] shape, DataType type) {
        return new Tensor() {
            @Override
            public int[] shape() {
                return shape.clone();
            }

            @Override
            public DataType dataType() {
                return type;
            }
        };
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
    }

    public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
        checkOpen();
        ByteBuffer input = ((ByteBuffer) inputs[0]).duplicate().order(ByteOrder.nativeOrder());
        input.rewind();
        int pixels = inputSize * inputSize;
        int[] rgb = new int[pixels];
        for (int i = 0; i < pixels; i++) {
            int r, g, b;
            if (inputType == DataType.UINT8) {
                if (input.remaining() < 3) break;
                r = input.get() & 0xff;
                g = input.get() & 0xff;
                b = input.get() & 0xff;
            } else {
                if (input.remaining() < 12) break;
                r = Math.round(input.getFloat() * 255f);
                g = Math.round(input.getFloat() * 255f);
                b = Math.round(input.getFloat() * 255f);
            }
            rgb[i] = (r << 16) | (g << 8) | b;
        }
        List<float[]> found = new ArrayList<>(); // {ymin, xmin, ymax, xmax, classId, score, area}
        for (int c = 0; c < classes.size(); c++) {
            int color = classes.get(c)[0];
            int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = -1, maxY = -1;
            for (int i = 0; i < pixels; i++) {
                int p = rgb[i];
                if (Math.abs(((p >> 16) & 0xff) - ((color >> 16) & 0xff)) <= TOLERANCE
                        && Math.abs(((p >> 8) & 0xff) - ((color >> 8) & 0xff)) <= TOLERANCE
                        && Math.abs((p & 0xff) - (color & 0xff)) <= TOLERANCE) {
                    int x = i % inputSize, y = i / inputSize;
                    minX = Math.min(minX, x);
                    minY = Math.min(minY, y);
                    maxX = Math.max(maxX, x);
                    maxY = Math.max(maxY, y);
                }
            }
            if (maxX < 0) continue;
            float s = inputSize;
            found.add(new float[]{minY / s, minX / s, (maxY + 1) / s, (maxX + 1) / s, classes.get(c)[1], scores.get(c),
                    (maxX + 1 - minX) * (float) (maxY + 1 - minY)});
        }
        found.sort((a, b) -> Float.compare(b[6], a[6]));
        float[][][] boxes = (float[][][]) outputs.get(0);
        float[][] classIds = (float[][]) outputs.get(1);
        float[][] classScores = (float[][]) outputs.get(2);
        float[] count = (float[]) outputs.get(3);
        int n = Math.min(found.size(), MAX_DETECTIONS);
        for (int i = 0; i < n; i++) {
            float[] d = found.get(i);
            boxes[0][i][0] = d[0];
            boxes[0][i][1] = d[1];
            boxes[0][i][2] = d[2];
            boxes[0][i][3] = d[3];
            classIds[0][i] = d[4];
            classScores[0][i] = d[5];
        }
        count[0] = n;
    }

    @Override
    public void close() {
        closed = true;
    }
}
