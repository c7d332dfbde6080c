/*
 * Shows toasts either as a plain text toast through the static helpers or as a custom-layout toast
 * assembled by the nested Builder. Every path shares the single static toast field: the toast it
 * holds is cancelled and dropped before a new one is created, so only the latest request stays
 * visible. The enabled switch, read from UtilsManager at class initialization, is checked on every
 * path. The Builder collects layout, text view id, message, styling, duration, gravity and an
 * optional ViewListener. build() passes it to the constructor, which copies the values and
 * displays the toast at once, so the returned object needs no further call.
 */
package com.raltedor.utils.show;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.raltedor.utils.UtilsManager;

/**
 * 自定义Toast
 *<p/>
 */

public class ToastUtils {

    /**
     * Shared across all calls and instances; it holds the most recently shown toast so that the
     * next request can cancel it.
     */
    public static Toast toast;
    // 定义Toast显示的布局ID
    public int layoutId;
    // 定义Toast显示的时间
    public int duration;
    // 显示的位置
    public int gravity;
    // 要显示的消息
    public Object message;
    // TextView的ID
    public int messageId;
    // 定义TextView的字体大小
    public int textSize;
    // 定义TextView的字体颜色
    public int textColor;
    // 定义上下文
    public Context context;
    // 自定义回调
    public ViewListener viewListener;
    /**
     * Public and mutable; when it is false, every show method returns without touching the static
     * toast.
     */
    public static boolean enabled = UtilsManager.isToastEnabled();     // toast开关

    public ToastUtils(Builder builder) {
        // 获得Builder里的参数
        this.context = Builder.getContext(builder);
        this.message = Builder.getMessage(builder);
        this.duration = Builder.getDuration(builder);
        this.gravity = Builder.getGravity(builder);
        this.layoutId = Builder.getLayoutId(builder);
        this.messageId = Builder.getMessageId(builder);
        this.textSize = Builder.getTextSize(builder);
        this.textColor = Builder.getTextColor(builder);
        this.viewListener = Builder.getViewListener(builder);
        // Display happens during construction, so each build() puts a toast on screen, subject to
        // the checks in showCustomToast.
        showCustomToast();
    }

    // 设置context
    public static Builder with(Context context) {
        return new Builder(context);
    }

    /**
     * 显示text
     */
    public static void showText(Context context, int pResId) {
        if (enabled) {
            // getText keeps any styled spans from the string resource, whereas the formatted
            // variants use getString.
            showToast(context, context.getResources().getText(pResId), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 显示text和显示时间
     */
    public static void showTextWithDuration(Context context, int pResId, int pDuration) {
        if (enabled) {
            showToast(context, context.getResources().getText(pResId), pDuration);
        }
    }

    /**
     * 打印消息提示语
     */
    public static void showMessage(Context context, CharSequence pText) {
        if (enabled) {
            showToast(context, pText, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 显示格式text
     */
    public static void showFormattedRes(Context context, int pResId,
                                        Object... pArgs) {
        if (enabled) {
            final String text = context.getResources().getString(pResId);
            // String.format uses the default locale, and a mismatch between format and arguments
            // throws before any toast is shown.
            showToast(context, String.format(text, pArgs), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 显示格式text和显示时间
     */
    public static void showFormattedResWithDuration(Context context, int pResId,
                                                    int pDuration, Object... pArgs) {
        if (enabled) {
            final String text = context.getResources().getString(pResId);
            showToast(context, String.format(text, pArgs), pDuration);
        }
    }

    /**
     * 显示格式text
     */
    public static void showFormatted(Context context, String pMessage,
                                     Object... pArgs) {
        if (enabled) {
            showToast(context, String.format(pMessage, pArgs), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 显示格式text和显示时间
     */
    public static void showFormattedWithDuration(Context context, String pMessage,
                                                 int pDuration, Object... pArgs) {
        if (enabled) {
            showToast(context, String.format(pMessage, pArgs), pDuration);
        }
    }

    /**
     * 显示toast
     */
    public static void showToast(Context context, CharSequence pMessage,
                                 int pDuration) {
        if (enabled) {
            // Cancelling first stops toasts from queueing up when this is called in quick
            // succession.
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            toast = Toast.makeText(context, pMessage, pDuration);
            toast.show();
        }
    }

    public final void showCustomToast() {
        // A null context or the disabled switch returns before the previous toast is cancelled, so
        // that toast stays visible.
        if (context == null || !enabled) return;
        if (toast != null) {	// toast消失
            toast.cancel();
            toast = null;
        }
        // This check runs after the cancel, so a Builder with no layout id clears the current
        // toast and shows nothing.
        if (layoutId == 0) return;
        // 当前设置的view布局
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        toast = new Toast(context);
        if (message != null) {	// 设置消息
            // The message is applied only when both message and messageId are set; otherwise the
            // layout's own text is shown.
            if (messageId != 0) {
                TextView tv = (TextView) view.findViewById(messageId);
                if (textSize != 0) {
                    // The size is interpreted in dip, so setTextSize(14) renders as 14dp at any
                    // screen density.
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);	// 设置字体大小
                }
                if (textColor != 0) {
                    // textColor is treated as a color resource id and resolved through resources,
                    // not used as an ARGB value.
                    tv.setTextColor(context.getResources().getColor(textColor));
                }
                if (message instanceof Integer) {	// 整型
                    // An Integer goes to TextView.setText(int), which loads it as a string
                    // resource id; message types other than Integer and String are ignored.
                    tv.setText((Integer) message);
                } else if (message instanceof String) {	// 字符串
                    tv.setText((String) message);
                }
            }
        }
        // Gravity 0 is passed through unchanged, and no x or y offset is applied.
        toast.setGravity(gravity, 0, 0);
        // An unset duration of 0 falls back to LENGTH_SHORT; any other value, such as LENGTH_LONG,
        // is passed through.
        toast.setDuration(duration != 0 ? duration : Toast.LENGTH_SHORT);
        toast.setView(view);
        if (viewListener != null) {
            // Called after the view is attached but before show(), so the listener can still
            // adjust the inflated view.
            viewListener.onViewCreated(view);
        }
        toast.show();
    }

    /**
     * Every setter returns the same Builder for chaining. Unset int fields stay 0, which
     * showCustomToast reads as "not set".
     */
    public static final class Builder {

        public int layoutId;
        public int duration;
        public int gravity;
        public Object message;
        public int messageId;
        public int textSize;
        public int textColor;
        public Context context;
        public ViewListener viewListener;

        public Builder(Context pContext) {
            context = pContext;
        }

        /**
         * These static accessors read a given builder's fields; the ToastUtils constructor uses
         * them to copy its values.
         */
        public static int getLayoutId(Builder builder) {
            return builder.layoutId;
        }

        public static int getMessageId(Builder builder) {
            return builder.messageId;
        }

        public static Object getMessage(Builder builder) {
            return builder.message;
        }

        public static int getDuration(Builder builder) {
            return builder.duration;
        }

        public static int getGravity(Builder builder) {
            return builder.gravity;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static int getTextSize(Builder builder) {
            return builder.textSize;
        }

        public static int getTextColor(Builder builder) {
            return builder.textColor;
        }

        public static ViewListener getViewListener(Builder builder) {
            return builder.viewListener;
        }

        /**
         * 设置要显示的布局
         */
        public Builder setLayoutId(int pLayoutId) {
            this.layoutId = pLayoutId;
            return this;
        }

        /**
         * 设置显示消息的TextView的ID
         */
        public Builder setMessageId(int pMessageId) {
            this.messageId = pMessageId;
            return this;
        }

        /**
         * 设置显示的消息。String和Integer类型的pMessage
         */
        public Builder setMessage(Object pMessage) {
            this.message = pMessage;
            return this;
        }

        /**
         * 设置显示时间
         */
        public Builder setDuration(int pDuration) {
            this.duration = pDuration;
            return this;
        }

        /**
         * 设置toast要显示的位置
         */
        public Builder setGravity(int pGravity) {
            this.gravity = pGravity;
            return this;
        }

        public Builder setTextSize(int pTextSize) {
            this.textSize = pTextSize;
            return this;
        }

        public Builder setTextColor(int pTextColor) {
            this.textColor = pTextColor;
            return this;
        }

        public Builder setViewListener(ViewListener pViewlistener) {
            this.viewListener = pViewlistener;
            return this;
        }

        public ToastUtils build() {
            // Each call creates a new ToastUtils and shows it at once, so calling build twice
            // shows the second toast and cancels the first.
            return new ToastUtils(this);
        }
    }

    /**
     * Callback for customizing the inflated toast view before it is displayed.
     */
    public interface ViewListener {
        void onViewCreated(View pView);	// view创建成功
    }
}
