package com.zenlanex.smart.gzlminiapp.core.difflayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calverex.android.universal.base.TUNIContext;
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Native views a page asks for are laid over the page and follow its change/remove events. */
@RunWith(RobolectricTestRunner.class)
public class DiffLayerBasicEventHandlerTest {
    static class LabelView extends BaseDiffLayerView {
        TextView label;

        LabelView(TUNIContext context) {
            super(context);
        }

        @Override
        public View createView(Map<String, ?> nativeApi) {
            label = new TextView(getContext().getContext());
            label.setText(String.valueOf(nativeApi.get("text")));
            return label;
        }

        @Override
        public View getView() {
            return label;
        }

        @Override
        public void change(Map<String, ?> data) {
            label.setText(String.valueOf(data.get("text")));
        }
    }

    @Test
    public void createChangeAndRemoveANativeView() {
        DiffLayerViewLoader.getInstance().register(5, LabelView::new);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        MiniApp miniApp = GZLMiniAppManager.getInstance().createMiniApp("app1", null, false, 1, null);
        miniApp.setMiniAppId("app1");
        miniApp.setExtraBundle(new Bundle());
        miniApp.setCurrentActivity(page);
        ViewGroup content = page.findViewById(android.R.id.content);

        miniApp.nativeInvokeHandler("p1", 0, "{\"nativeInvoke\":true,\"eventName\":\"createView\",\"nativeApi\":"
                + "{\"data\":{\"id\":\"v1\",\"type\":5,\"text\":\"hi\",\"left\":10,\"top\":20,\"width\":100,\"height\":50}}}");
        TextView label = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("hi", label.getText().toString());
        assertEquals(50, label.getLayoutParams().height);

        miniApp.nativeInvokeHandler("p1", 0, "{\"nativeInvoke\":true,\"eventName\":\"change\",\"nativeApi\":{\"data\":{\"id\":\"v1\",\"text\":\"bye\"}}}");
        assertEquals("bye", label.getText().toString());
        // not a native call: ignored
        miniApp.nativeInvokeHandler("p1", 0, "{\"nativeInvoke\":false,\"eventName\":\"remove\",\"nativeApi\":{\"data\":{\"id\":\"v1\"}}}");
        assertEquals(content, label.getParent());
        miniApp.nativeInvokeHandler("p1", 0, "{\"nativeInvoke\":true,\"eventName\":\"remove\",\"nativeApi\":{\"data\":{\"id\":\"v1\"}}}");
        assertNull(label.getParent());
    }
}
