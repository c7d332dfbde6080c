// Stand-in for the camera base library (com.calverex.smart.camera.base.activity): a camera settings page that is one list of
// rows (check box, switch or plain click), each keyed by a code; the page hears the rows through onChecked/onSwitched/onClick
// and its presenter fills the list through updateSettingList.
package com.calverex.smart.camera.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListActivity extends BaseCameraActivity {
    /** One row of the list. */
    public static class ListItem {
        public static final int TYPE_CHECK = 0, TYPE_SWITCH = 1, TYPE_CLICK = 2;
        public final String code;
        public final String title;
        public final int type;
        public final boolean checked;

        public ListItem(String code, String title, int type, boolean checked) {
            this.code = code;
            this.title = title;
            this.type = type;
            this.checked = checked;
        }
    }

    private LinearLayout listView;
    private final List<ListItem> items = new ArrayList<>();

    public abstract String getActivityTitle();

    public abstract void onChecked(String code, boolean isChecked);

    public abstract void onSwitched(String code, boolean isChecked);

    public abstract void onClick(String code);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getActivityTitle());
        ScrollView scroll = new ScrollView(this);
        listView = new LinearLayout(this);
        listView.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(listView);
        setContentView(scroll);
    }

    /** Shows these rows instead of the current ones. */
    public void updateSettingList(List<ListItem> list) {
        items.clear();
        items.addAll(list);
        listView.removeAllViews();
        for (ListItem item : list) {
            View row;
            if (item.type == ListItem.TYPE_CHECK) {
                CheckBox box = new CheckBox(this);
                box.setText(item.title);
                box.setChecked(item.checked);
                box.setOnClickListener(v -> onChecked(item.code, box.isChecked()));
                row = box;
            } else if (item.type == ListItem.TYPE_SWITCH) {
                Switch sw = new Switch(this);
                sw.setText(item.title);
                sw.setChecked(item.checked);
                sw.setOnClickListener(v -> onSwitched(item.code, sw.isChecked()));
                row = sw;
            } else {
                TextView text = new TextView(this);
                text.setText(item.title);
                text.setOnClickListener(v -> onClick(item.code));
                row = text;
            }
            row.setTag(item.code);
            listView.addView(row);
        }
    }

    /** The rows shown now. */
    public List<ListItem> getSettingList() {
        return new ArrayList<>(items);
    }

    /** The view of the row with this code, or null. */
    public View findRow(String code) {
        return listView.findViewWithTag(code);
    }
}
