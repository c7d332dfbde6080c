package com.zenlanex.smart.gzlminiapp.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.zenlanex.smart.gzlminiapp.core.view.GZLActivityTest;
import com.zenlanex.smart.gzlminiapp.open.callback.IMiniAppWidgetDialogCB;
import com.zenlanex.smart.gzlminiapp.widget.error.GodzillaMiniWidgetError;
import com.zenlanex.smart.gzlminiapp.widget.open.WidgetCreatorBuilder;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.zenlanex.smart.gzlminiapp.widget.view.MiniWidgetMainView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed._ThingMiniWidgetClient;

/** A host screen embedding mini-app widgets: their pages show, a missing one is reported, remove requests reach the host. */
@RunWith(RobolectricTestRunner.class)
public class GodzillaMiniWidgetTest {
    @Test
    public void widgetsShowTheirPagesAndReportMissingOnes() throws Exception {
        GZLActivityTest.write("wApp/widgets/card.html", "<html></html>");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GodzillaMiniWidgetDeploy card = new GodzillaMiniWidgetDeploy("wApp", "widgets/card?size=2");
        GodzillaMiniWidgetDeploy missing = new GodzillaMiniWidgetDeploy("goneApp", "widgets/none");
        List<GodzillaMiniWidgetError> errors = new ArrayList<>();
        missing.setErrorCallback(errors::add);
        List<Integer> removed = new ArrayList<>();
        GodzillaMiniWidget widget = new GodzillaMiniWidget.Builder(host).addWidget(card).addWidget(missing)
                .setWidgetCallback(removed::add).build();

        assertEquals(2, widget.getWidgetSize());
        assertSame(card, widget.getWidgetDeploy("wApp", "widgets/card"));
        MiniWidgetMainView view = (MiniWidgetMainView) widget.getWidgetView();
        assertEquals(1, view.getPages().size());
        assertTrue(shadowOf(view.getPages().get(0)).getLastLoadedUrl().endsWith("wApp/widgets/card.html"));
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).getMessage().contains("widgets/none"));
        assertEquals(GodzillaMiniWidgetError.WidgetErrorType.ERROR_PACKAGE, errors.get(0).getErrorType());
        assertEquals("wApp", widget.getMiniAppInfo("wApp").getMiniProgramId());

        card.getInnerWidgetCallback().onRemove(0);
        assertEquals(List.of(0), removed);
        widget.onPause();
        widget.onResume();
        widget.onDestroy();
        assertEquals(0, view.getPages().size());
        assertEquals(0, widget.getWidgetSize());
    }

    @Test
    public void theWidgetClientShowsAPackageWidgetInAViewAndInADialog() throws Exception {
        GZLActivityTest.write("wApp/widgets/card.html", "<html></html>");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View[] created = new View[1];
        _ThingMiniWidgetClient.Companion.getInstance().createWidgetView(new WidgetCreatorBuilder(host, "godzilla://wApp/widgets/card?size=2",
                view -> { created[0] = view; return kotlin.Unit.INSTANCE; }));
        assertTrue(shadowOf(((MiniWidgetMainView) created[0]).getPages().get(0)).getLastLoadedUrl().endsWith("wApp/widgets/card.html"));

        List<String> told = new ArrayList<>();
        _ThingMiniWidgetClient.Companion.getInstance().showWidgetDialog(host, "godzilla://wApp/widgets/card", new IMiniAppWidgetDialogCB() {
            public void onShow() { told.add("show"); }
            public void onDismiss() { told.add("dismiss"); }
        });
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        MiniWidgetMainView shown = (MiniWidgetMainView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(shown.getPages().get(0)).getLastLoadedUrl().endsWith("wApp/widgets/card.html"));
        dialog.dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(List.of("show", "dismiss"), told);
        assertEquals(0, shown.getPages().size());
    }
}
