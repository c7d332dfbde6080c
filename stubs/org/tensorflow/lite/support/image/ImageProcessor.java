// Stand-in for the TensorFlow Lite support library (org.tensorflow.lite.support.image): runs resize and
// normalize steps over a TensorImage, in the order they were added
package org.tensorflow.lite.support.image;

import org.tensorflow.lite.support.common.ops.NormalizeOp;

import java.util.ArrayList;
import java.util.List;

public class ImageProcessor {
    private final List<Object> operators;

    private ImageProcessor(List<Object> operators) {
        this.operators = operators;
    }

    public TensorImage process(TensorImage image) {
        TensorImage result = image;
        for (Object op : operators) {
            if (op instanceof ImageOperator) result = ((ImageOperator) op).apply(result);
            else if (op instanceof NormalizeOp) result = result.normalized(((NormalizeOp) op).getMean(), ((NormalizeOp) op).getStddev());
        }
        return result;
    }

    public static class Builder {
        private final List<Object> operators = new ArrayList<>();

        public Builder add(ImageOperator op) {
            operators.add(op);
            return this;
        }

        public Builder add(NormalizeOp op) {
            operators.add(op);
            return this;
        }

        public ImageProcessor build() {
            return new ImageProcessor(new ArrayList<>(operators));
        }
    }
}
