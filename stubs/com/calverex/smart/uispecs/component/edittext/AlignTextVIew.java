// Stand-in for the smart-home SDK's UI specs (com.calverex.smart.uispecs): a text view whose lines align at both edges; here a plain TextView.
package com.calverex.smart.uispecs.component.edittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AlignTextVIew extends AppCompatTextView {
    public AlignTextVIew(Context context) {
        super(context);
    }

    public AlignTextVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
