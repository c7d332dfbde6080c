package com.solvivik.smart.base;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseMapActivityTest {
    /** A page whose content is the root's second child, as the state views expect. */
    public static class Host extends BaseMapActivity<ViewBinding> {
        @Override public ViewBinding inflateBinding(LayoutInflater inflater) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            root.addView(new View(inflater.getContext()));
            root.addView(new View(inflater.getContext()));
            return () -> root;
        }
        @Override public void init() { }
        @Override public String getTitleText() { return null; }
    }

    @Test
    public void errorShowsTheFailureViewAndSuccessHidesIt() {
        Host page = Robolectric.buildActivity(Host.class).setup().get();
        page.showErrorState();
        View status = page.loadingHolder.getWrapper().getChildAt(1);
        assertEquals(View.VISIBLE, status.getVisibility());
        page.showSuccessState();
        assertEquals(View.GONE, status.getVisibility());
    }
}
