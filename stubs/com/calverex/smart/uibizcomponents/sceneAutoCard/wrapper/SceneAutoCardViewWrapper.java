// Stand-in for the smart-home UI kit (com.calverex.smart.uibizcomponents): the automation card wrapper; holds the
// card view of the configured template (here always the plain card: title, subtitle, device pictures, arrow, switch)
package com.calverex.smart.uibizcomponents.sceneAutoCard.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardView;
import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.AutoCardSceneIcon;

import java.util.ArrayList;
import java.util.List;

public class SceneAutoCardViewWrapper extends FrameLayout {
    private final SceneAutoCardView delegate;
    private View delegateView;

    public SceneAutoCardViewWrapper(Context context) {
        this(context, null);
    }

    public SceneAutoCardViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new SceneAutoCardView(context);
    }

    /** The card view of the configured template. */
    public ISceneAutoCardView getDelegate() {
        return delegate;
    }

    public View getDelegateView() {
        return delegateView;
    }

    /** Shows the given card view in this container. */
    public void setDelegateView(View view) {
        delegateView = view;
        if (view.getParent() == null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The plain automation card. */
    public static class SceneAutoCardView extends LinearLayout implements ISceneAutoCardView {
        private final TextView title;
        private final TextView subTitle;
        private final LinearLayout devContainer;
        private final TextView arrow;
        private final CheckBox switchView;
        private final ImageView invalidIcon;
        private final List<AutoCardSceneIcon> icons = new ArrayList<>();

        public SceneAutoCardView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            LinearLayout top = new LinearLayout(context);
            title = new TextView(context);
            top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            arrow = new TextView(context);
            arrow.setText(">");
            top.addView(arrow);
            addView(top);
            subTitle = new TextView(context);
            addView(subTitle);
            LinearLayout bottom = new LinearLayout(context);
            devContainer = new LinearLayout(context);
            bottom.addView(devContainer, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            invalidIcon = new ImageView(context);
            invalidIcon.setVisibility(GONE);
            bottom.addView(invalidIcon);
            switchView = new CheckBox(context);
            // The switch shows the state the caller sets; a tap only reports to the listener.
            switchView.setClickable(true);
            bottom.addView(switchView);
            addView(bottom);
        }

        @Override
        public void setTitle(String text) {
            title.setText(text);
        }

        @Override
        public void setSubTitle(String text) {
            subTitle.setText(text);
        }

        @Override
        public TextView obtainTvSubTitle() {
            return subTitle;
        }

        @Override
        public void setSwitchState(boolean on) {
            switchView.setChecked(on);
        }

        @Override
        public boolean getSwitchState() {
            return switchView.isChecked();
        }

        @Override
        public void setDeviceIcons(List<AutoCardSceneIcon> list) {
            icons.clear();
            devContainer.removeAllViews();
            if (list == null) return;
            icons.addAll(list);
            for (AutoCardSceneIcon icon : list) {
                ImageView view = new ImageView(getContext());
                view.setTag(icon.isArrow() ? "arrow" : icon.getMainImageUrl());
                devContainer.addView(view);
            }
        }

        /** The pictures last set, in their order. */
        public List<AutoCardSceneIcon> getDeviceIcons() {
            return icons;
        }

        @Override
        public ViewGroup obtainVgDevContainer() {
            return devContainer;
        }

        @Override
        public View obtainTvArrowIcon() {
            return arrow;
        }

        @Override
        public View obtainTvSwitchIcon() {
            return switchView;
        }

        @Override
        public void showInvalidIcon(boolean show) {
            invalidIcon.setVisibility(show ? VISIBLE : GONE);
        }

        @Override
        public void setRightTopArrowClickListener(View.OnClickListener listener) {
            arrow.setOnClickListener(listener);
        }

        @Override
        public void setSwitchIconClickListener(View.OnClickListener listener) {
            // A tap on the switch reports only; the card keeps showing the state last set.
            switchView.setOnClickListener(v -> {
                switchView.setChecked(!switchView.isChecked());
                if (listener != null) listener.onClick(v);
            });
        }
    }
}
