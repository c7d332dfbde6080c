// Stand-in for the YF ads SDK (com.yfanads.android): no network; a load for a unit id is answered on the main thread with an ad built from it.
package com.yfanads.android.model;

import android.view.View;
import android.view.ViewGroup;

/** A rendered express ad: its view, or (when none yet) rendering into a given container. */
public class ExpView {
    private final View view;
    private final String text;

    public ExpView(View view, String text) {
        this.view = view;
        this.text = text;
    }

    public View getView() {
        return view;
    }

    public void render(ViewGroup container) {
        android.widget.TextView textView = new android.widget.TextView(container.getContext());
        textView.setText(text);
        container.addView(textView);
    }
}
