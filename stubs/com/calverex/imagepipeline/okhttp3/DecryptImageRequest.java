// Stand-in for the smart-home SDK's Fresco extension (com.calverex.imagepipeline.okhttp3): a request for an encrypted image and its key
package com.calverex.imagepipeline.okhttp3;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class DecryptImageRequest extends ImageRequest {
    private final String algorithm;
    private final String transformation;
    private final byte[] key;

    public DecryptImageRequest(ImageRequestBuilder builder, byte[] key) {
        this(builder, "AES", "AES/CBC/PKCS5Padding", key);
    }

    public DecryptImageRequest(ImageRequestBuilder builder, String algorithm, String transformation, byte[] key) {
        super(builder);
        this.algorithm = algorithm;
        this.transformation = transformation;
        this.key = key;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getTransformation() {
        return transformation;
    }

    public byte[] getKey() {
        return key;
    }
}
