package com.solvivik.smart.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingDialogTest {

    /** The caller gets the shown loading dialog back and can hide it when loading ends. */
    @Test
    public void theShownLoadingDialogCanBeHidden() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AlertDialog dialog = LoadingDialog.showLoading(activity);
        assertSame(ShadowDialog.getLatestDialog(), dialog);
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }
}
