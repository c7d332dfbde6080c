/*
 * A URLSpan that keeps its url in a public field and, on every draw, paints the linked text white
 * and underlined in place of the default link styling.
 */
package com.solvivik.smart.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

@SuppressLint("ParcelCreator")
public class AutoLinkSpan extends URLSpan {
    public String url;


    public AutoLinkSpan(String url) {
        super(url);
        this.url = url;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.WHITE);
        ds.setUnderlineText(true);
    }

    @Override
    public void onClick(View view) {
    }

}
