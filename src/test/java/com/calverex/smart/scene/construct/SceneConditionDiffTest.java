package com.calverex.smart.scene.construct;

import static org.junit.Assert.*;

import com.calverex.smart.scene.construct.detail.DiffSceneCondition;
import com.calverex.smart.scene.construct.detail.SceneConditionDiff;
import com.calverex.smart.scene.model.condition.SceneCondition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The editor's condition list keeps a row when nothing shown changed, and rebinds device conditions always. */
@RunWith(RobolectricTestRunner.class)
public class SceneConditionDiffTest {
    private static DiffSceneCondition row(String id, int entityType, String shown) {
        SceneCondition c = new SceneCondition();
        c.setId(id);
        c.setEntityType(entityType);
        c.setEntitySubIds("sub");
        c.setEntityName("Weather");
        c.setExprDisplay(shown);
        return new DiffSceneCondition(c, null);
    }

    @Test
    public void unchangedRowWithoutRoomTagsIsKept() {
        assertTrue(SceneConditionDiff.INSTANCE.areItemsTheSame(row("c1", 3, "Sunny"), row("c1", 3, "Rain")));
        assertTrue(SceneConditionDiff.INSTANCE.areContentsTheSame(row("c1", 3, "Sunny"), row("c1", 3, "Sunny")));
        assertFalse(SceneConditionDiff.INSTANCE.areContentsTheSame(row("c1", 3, "Sunny"), row("c1", 3, "Rain")));
        assertFalse(SceneConditionDiff.INSTANCE.areContentsTheSame(row("c2", 1, "On"), row("c2", 1, "On")));
    }
}
