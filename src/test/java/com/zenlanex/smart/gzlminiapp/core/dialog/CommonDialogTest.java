package com.zenlanex.smart.gzlminiapp.core.dialog;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlanex.smart.gzlminiapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The mini-app confirm dialog: default buttons, hidden ones, clicks. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {
    @Test
    public void showsTitleContentAndReportsClicks() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommonDialog dialog = CommonDialog.Companion.newInstance("Leave?", "Changes are lost", null, "Leave");
        List<String> clicks = new ArrayList<>();
        dialog.setOnClickListener(new OnButtonClickListener() {
            public void onCancelClick() { clicks.add("cancel"); }
            public void onOkClick() { clicks.add("ok"); }
        });
        dialog.show(host.getSupportFragmentManager(), "c");
        host.getSupportFragmentManager().executePendingTransactions();
        View view = dialog.requireView();
        assertEquals("Leave?", ((TextView) view.findViewById(R.id.miniapp_common_title)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.miniapp_common_cancel).getVisibility());
        assertEquals("Leave", ((TextView) view.findViewById(R.id.miniapp_common_ok)).getText().toString());
        view.findViewById(R.id.miniapp_common_ok).performClick();
        assertEquals("[ok]", clicks.toString());
    }
}
