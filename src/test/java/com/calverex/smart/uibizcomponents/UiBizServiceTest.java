package com.calverex.smart.uibizcomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService;
import com.calverex.smart.uibizcomponents.external.ComponentStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The UI-biz component service the bundles look up, and the stub that a component view replaces. */
@RunWith(RobolectricTestRunner.class)
public class UiBizServiceTest {

    public interface IBadge {
        String text();
    }

    public static class TemplateBadge extends TextView implements IBadge {
        public TemplateBadge(Context context) {
            super(context);
        }

        @Override
        public String text() {
            return "template";
        }
    }

    @After
    public void clearTemplates() {
        System.clearProperty("uibiz.template.badge");
    }

    @Test
    public void templateComponentIsMadeOnlyForATemplateNumber() {
        Context context = RuntimeEnvironment.getApplication();
        AbsUiBizCmpService service = MicroContext.findServiceByInterface(AbsUiBizCmpService.class.getName());
        service.registerUiBizComponent("badge", TemplateBadge.class);
        // template 1 (and the default) keep the native view
        System.setProperty("uibiz.template.badge", "1");
        assertNull(service.newUiBizComponent(context, "badge", IBadge.class));
        System.setProperty("uibiz.template.badge", "2");
        assertTrue(service.isTemplateImpl(context, "badge"));
        assertEquals("template", service.newUiBizComponent(context, "badge", IBadge.class).text());
        // a class that does not implement the asked interface gives nothing
        assertNull(service.newUiBizComponent(context, "badge", Runnable.class));
        // an unknown class name is kept as "not found"
        service.registerUiBizComponent("badge", "com.example.NoSuchBadge");
        assertNull(service.newUiBizComponent(context, "badge", IBadge.class));
        assertEquals("2", service.getAllTemplateCustomConfig(java.util.Collections.emptyMap()).get("badge"));
    }

    @Test
    public void stubIsReplacedByItsDelegate() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        parent.addView(new View(context));
        ComponentStub stub = new ComponentStub(context);
        parent.addView(stub);
        assertEquals(View.GONE, stub.getVisibility());
        TextView delegate = new TextView(context);
        stub.setDelegateView(delegate);
        assertSame(delegate, parent.getChildAt(1));
        assertEquals(com.calverex.smart.uibizcomponents.external.R.id.delegate_cmp_id, delegate.getId());
        // later visibility goes to the delegate
        stub.setVisibility(View.INVISIBLE);
        assertEquals(View.INVISIBLE, delegate.getVisibility());
    }
}
