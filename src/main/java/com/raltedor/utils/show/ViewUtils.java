/*
 * Sets and reads TextView text through an Object parameter and silently ignores anything that is
 * not a TextView. The setText family funnels into setDecodedText: empty text falls back to a
 * default text, then to "". The resulting string is either URL-decoded or escaped so that decoding
 * leaves it unchanged. The concat methods replace null or empty parts with "" before joining, and
 * getText returns the trimmed text or "".
 */
package com.raltedor.utils.show;

import android.text.TextUtils;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * View 相关处理
 *<p/>
 */

public class ViewUtils {

    public ViewUtils() {
        // All members are static; construction always throws.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 设置TextView组件控制的文本
     */
    public static void setText(Object viewObj, String text) {
        if (TextUtils.isEmpty(text)) {
            // Empty text resolves through the chain to an empty string, which clears the view.
            setTextOrDefault(viewObj, null, null);
            return;
        }
        setTextOrDefault(viewObj, text, null);
    }

    /**
     * 设置TextView组件控制的文本
     * 如果text为空，则使用defaultText
     */
    public static void setTextOrDefault(Object viewObj, String text, String defaultText) {
        if (TextUtils.isEmpty(text)) {
            setDecodedTextOrFallback(viewObj, null, defaultText, false);
            return;
        }
        setDecodedTextOrFallback(viewObj, text, null, false);
    }

    /**
     * 设置TextView组件控制的文本
     * 如果mainText为空，则使用fallbackText
     * decoding为true时直接对文本做URL解码
     */
    public static void setDecodedTextOrFallback(Object viewObj, String mainText,
                                                String fallbackText, boolean decoding) {
        if (TextUtils.isEmpty(mainText)) {
            // When both texts are empty this passes "", so setDecodedText never receives null from
            // this path.
            setDecodedText(viewObj, TextUtils.isEmpty(fallbackText) ? "" : fallbackText, decoding);
            return;
        }
        setDecodedText(viewObj, mainText, decoding);
    }

    /**
     * Any object that is not a TextView makes this a no-op; only UnsupportedEncodingException is
     * caught, and "utf-8" is a charset every Java platform must support.
     */
    public static void setDecodedText(Object viewObj, String text, boolean decoding) {
        try {
            if (viewObj instanceof TextView) {
                // With decoding true, "a+b%20c" is shown as "a b c". Otherwise "50%+1" is escaped
                // to "50%25%2B1", which decodes back to "50%+1", so the text appears exactly as
                // given.
                if (decoding) {
                    ((TextView) viewObj).setText(URLDecoder.decode(text, "utf-8"));
                } else {
                    // 先转义%，使文本中的%原样显示
                    text = text.replaceAll("%", "%25").replace("+", "%2B");
                    ((TextView) viewObj).setText(URLDecoder.decode(text, "utf-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置控制TextView的文本为两个字符串（字符串可能为null）的拼接
     */
    public static void setTextConcat(Object viewObj, String text1, String text2) {
        if (viewObj instanceof TextView) {
            // Null or empty parts become "", so a null first part with "b" shows "b" rather than
            // "nullb".
            text1 = TextUtils.isEmpty(text1) ? "" : text1;
            text2 = TextUtils.isEmpty(text2) ? "" : text2;
            String text = text1 + text2;
            ((TextView) viewObj).setText(text);
        }
    }

    /**
     * 设置控制TextView的文本为三个字符串（字符串可能为null）的拼接
     */
    public static void setTextConcatThree(Object viewObj,
                                          String text1, String text2, String text3) {
        if (viewObj instanceof TextView) {
            text1 = TextUtils.isEmpty(text1) ? "" : text1;
            text2 = TextUtils.isEmpty(text2) ? "" : text2;
            text3 = TextUtils.isEmpty(text3) ? "" : text3;
            String text = text1 + text2 + text3;
            ((TextView) viewObj).setText(text);
        }
    }

    /**
     * 设置控制TextView的文本为两个字符串（字符串可能为null）的拼接
     */
    public static void setTextJoined(Object viewObj, String text1, String text2) {
        if (viewObj instanceof TextView) {
            text1 = TextUtils.isEmpty(text1) ? "" : text1;
            text2 = TextUtils.isEmpty(text2) ? "" : text2;
            String text = text1 + text2;
            ((TextView) viewObj).setText(text);
        }
    }

    /**
     * 获取TextView组件控制的文本内容
     */
    public static String getText(Object viewObj) {
        String text = "";
        if (viewObj instanceof TextView) {
            // The text is trimmed, so a view showing "  ab " returns "ab".
            text = ((TextView) viewObj).getText().toString().trim();
        }
        return text;
    }
}
