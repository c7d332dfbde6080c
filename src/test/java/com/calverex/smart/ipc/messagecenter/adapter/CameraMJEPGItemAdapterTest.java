package com.calverex.smart.ipc.messagecenter.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solvivik.smart.home.HomeTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The message video's frame strip: a tapped frame becomes the one selected frame and is reported. */
@RunWith(RobolectricTestRunner.class)
public class CameraMJEPGItemAdapterTest {

    @Test
    public void aTappedFrameIsTheOnlySelectedOne() {
        CameraMJEPGItemAdapter adapter = new CameraMJEPGItemAdapter(RuntimeEnvironment.getApplication());
        List<String> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(item -> clicked.add(item.getFilePath()));
        MJPEGInfoItemBean first = new MJPEGInfoItemBean("/data/f0.jpg", 0);
        MJPEGInfoItemBean second = new MJPEGInfoItemBean("/data/f1.jpg", 1);
        adapter.updateList(Arrays.asList(first, second));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication(), RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(list);
        HomeTests.layout(list);

        SimpleDraweeView image = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_item_image);
        assertEquals("file:///data/f1.jpg", image.getImageUri().toString());
        HomeTests.clickInItem(list, 1, R.id.iv_item_image);
        HomeTests.clickInItem(list, 0, R.id.iv_item_image);
        // tapping the selected frame again reports nothing
        HomeTests.clickInItem(list, 0, R.id.iv_item_image);
        assertEquals("[/data/f1.jpg, /data/f0.jpg]", clicked.toString());
        assertTrue(first.isSelected());
        assertFalse(second.isSelected());
        assertEquals(first, adapter.getSelectedItem());
    }
}
