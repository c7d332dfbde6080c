package com.solvivik.smart.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.solvivik.tuya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseMapActivityTest {
    /** A page with the app's toolbar, whose content is the root's second child, as the state views expect. */
    public static class Host extends BaseMapActivity<ViewBinding> {
        @Override public ViewBinding inflateBinding(LayoutInflater inflater) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            root.addView(inflater.inflate(R.layout.layout_toolbar, root, false));
            root.addView(new View(inflater.getContext()));
            return () -> root;
        }
        @Override public void init() { }
        @Override public String getTitleText() { return "Map"; }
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

    @Test
    public void theTitleTextIsShownAsTheToolbarTitle() {
        Host page = Robolectric.buildActivity(Host.class).setup().get();
        assertEquals("Map", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("", ((TextView) page.findViewById(R.id.tvRight)).getText().toString());
    }

    @Test
    public void aRightIconIsShownInTheToolbar() {
        Host page = Robolectric.buildActivity(Host.class).setup().get();
        page.setRightIcon(R.drawable.icon_scan_back);
        ImageView right = page.findViewById(R.id.ivRight);
        assertEquals(R.drawable.icon_scan_back, shadowOf(right.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aTitleColourColoursTheTitle() {
        Host page = Robolectric.buildActivity(Host.class).setup().get();
        page.setTitleTextColor(R.color.white);
        assertEquals(page.getColor(R.color.white), ((TextView) page.findViewById(R.id.tvTitle)).getCurrentTextColor());
    }
}
