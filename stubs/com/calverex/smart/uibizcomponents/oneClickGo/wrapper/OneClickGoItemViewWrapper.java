// Stand-in for the vendor UI kit's tap-to-run card wrapper (com.calverex.smart.uibizcomponents): holds
// the card view of the configured template (here always the plain card: icon, title, action count,
// corner icon)
package com.calverex.smart.uibizcomponents.oneClickGo.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemView;
import com.calverex.smart.uibizcomponents.oneClickGo.bean.OneClickGoFeatureBean;

public class OneClickGoItemViewWrapper extends FrameLayout {
    private final OneClickGoItemView delegate;

    public OneClickGoItemViewWrapper(Context context) {
        this(context, null);
    }

    public OneClickGoItemViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new OneClickGoItemView(context);
        delegate.setId(context.getResources().getIdentifier("delegate_cmp_id", "id", context.getPackageName()));
    }

    /** The card view of the configured template. */
    public IOneClickGoItemView getDelegate() {
        return delegate;
    }

    /** Shows the given card view in this container. */
    public void setDelegateView(View view) {
        if (view.getParent() == null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The plain tap-to-run card. */
    public static class OneClickGoItemView extends LinearLayout implements IOneClickGoItemView {
        private final ImageView icon;
        private final TextView title;
        private final TextView actionNum;
        private final ImageView rightTopIcon;

        public OneClickGoItemView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            android.widget.RelativeLayout top = new android.widget.RelativeLayout(context);
            icon = new ImageView(context);
            icon.setId(View.generateViewId());
            top.addView(icon);
            rightTopIcon = new ImageView(context);
            android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
                    android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(android.widget.RelativeLayout.ALIGN_PARENT_END);
            top.addView(rightTopIcon, lp);
            addView(top);
            title = new TextView(context);
            addView(title);
            actionNum = new TextView(context);
            addView(actionNum);
        }

        @Override
        public void setTitle(String text) {
            title.setText(text);
        }

        @Override
        public void setActionNum(String text) {
            actionNum.setText(text);
        }

        @Override
        public void setActionNum(int resId) {
            actionNum.setText(resId);
        }

        @Override
        public void setRightTopIcon(String iconName) {
            rightTopIcon.setContentDescription(iconName);
        }

        @Override
        public void setRightTopIconOnClickListener(View.OnClickListener listener) {
            rightTopIcon.setOnClickListener(listener);
        }

        @Override
        public void setSdvIcon(String iconUrl) {
            icon.setTag(iconUrl);
        }

        @Override
        public ImageView obtainSdvIcon() {
            return icon;
        }

        @Override
        public OneClickGoFeatureBean getFeature() {
            return null;
        }
    }
}
