package com.calverex.smart.transcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.transcode.api.ObjectDetectionService;
import com.calverex.smart.transcode.api.bean.DetectionResponse;
import com.calverex.smart.transcode.api.bean.ObjectDetectModelInfo;
import com.calverex.smart.transcode.api.bean.PetsDetectCheckError;
import com.calverex.smart.transcode.api.bean.PetsDetectRequest;
import com.calverex.smart.transcode.api.bean.PetsDetectResult;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Image detection and the pet photo check through the registered object-detection service. */
@RunWith(RobolectricTestRunner.class)
public class ObjectDetectionServiceTest {
    private static final int BROWN = Color.rgb(0x8B, 0x45, 0x13);
    private static final int PINK = Color.rgb(0xFF, 0xC0, 0xCB);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ObjectDetectionService service;
    private String model;
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        BizBundleInitializer.init(org.robolectric.RuntimeEnvironment.getApplication(), null, null);
        service = MicroContext.findServiceByInterface(ObjectDetectionService.class.getName());
        service.init(TranscodeTests.context());
        // COCO class ids: 0 person, 16 cat.
        model = TranscodeTests.model(folder.getRoot(), "8B4513 16 0.9", "FFC0CB 0 0.8");
    }

    private <T> IThingDataCallback<T> callback() {
        return new IThingDataCallback<T>() {
            @Override
            public void onSuccess(T result) {
                answers.add(result);
            }

            @Override
            public void onError(String code, String message) {
                answers.add(code + " " + message);
            }
        };
    }

    @Test
    public void findsTheCatInAPicture() throws Exception {
        String photo = TranscodeTests.picture(folder.getRoot(), 400, 300, new int[]{BROWN, 100, 50, 300, 250});
        ObjectDetectModelInfo info = new ObjectDetectModelInfo();
        info.modelPath = model;
        info.labelAllowList = Arrays.asList("cat");
        service.editImage(photo, info, callback());

        DetectionResponse response = (DetectionResponse) answers.get(0);
        assertEquals(400, response.width);
        assertEquals(300, response.height);
        assertEquals(1, response.resultList.size());
        assertEquals("cat", response.resultList.get(0).className);
        assertEquals(200, response.resultList.get(0).boundingBox.centerX(), 4);
        assertEquals(150, response.resultList.get(0).boundingBox.centerY(), 4);
        assertEquals(200, response.resultList.get(0).boundingBox.width(), 8);
    }

    private PetsDetectRequest petCheck(String photo, double ratio) {
        PetsDetectResult input = new PetsDetectResult();
        input.srcPath = photo;
        input.modelPath = model;
        input.LabelAllowList.add("cat");
        input.ratio = ratio;
        answers.clear();
        service.petsPictureQualityDetectForImage(input, callback());
        return (PetsDetectRequest) answers.get(0);
    }

    @Test
    public void petPhotoQualityFollowsTheRules() throws Exception {
        String cat = TranscodeTests.picture(folder.getRoot(), 400, 300, new int[]{BROWN, 100, 50, 300, 250});
        PetsDetectRequest good = petCheck(cat, 0.1);
        assertFalse(good.lowQuality);
        assertEquals(cat, good.imagePath);
        // The cat covers a third of the frame: too small when half is asked for.
        assertEquals(PetsDetectCheckError.CAT_TOO_SMALL_IN_FRAME.getCode(), petCheck(cat, 0.5).lowQualityReason);

        String empty = TranscodeTests.picture(folder.getRoot(), 400, 300);
        assertEquals(PetsDetectCheckError.NO_CAT_DETECTED.getCode(), petCheck(empty, 0.1).lowQualityReason);

        String withPerson = TranscodeTests.picture(folder.getRoot(), 400, 300,
                new int[]{BROWN, 0, 0, 150, 150}, new int[]{PINK, 250, 100, 400, 300});
        PetsDetectRequest human = petCheck(withPerson, 0.1);
        assertTrue(human.lowQuality);
        assertEquals(PetsDetectCheckError.HUMAN_DETECTED.getCode(), human.lowQualityReason);
    }

    @Test
    public void errorsReachTheCaller() throws Exception {
        PetsDetectResult noPath = new PetsDetectResult();
        service.petsPictureQualityDetectForImage(noPath, callback());
        assertEquals("41021 srcPath is null", answers.get(0));

        // A file that is not a model: the detector reports its error code.
        String photo = TranscodeTests.picture(folder.getRoot(), 40, 30);
        ObjectDetectModelInfo info = new ObjectDetectModelInfo();
        info.modelPath = TranscodeTests.picture(folder.getRoot(), 10, 10);
        info.labelAllowList = Arrays.asList("cat");
        answers.clear();
        service.editImage(photo, info, callback());
        // one failed set-up, one error, with the detector's text
        assertEquals(Arrays.asList("-1 Error during TFLite Interpreter setup: Internal error: Cannot create interpreter: not a valid model"), answers);
    }
}
