// Stand-in for the XPopup library (com.lxj.xpopup 2.x, with the app's fork additions): popups shown in a Dialog.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.impl.CenterListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.ConfirmTimerPopupView;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.impl.ScorePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmScoreListener;
import com.lxj.xpopup.interfaces.OnRatingBarChangeListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.List;

public class XPopup {

    public static class Builder {
        private final PopupInfo popupInfo = new PopupInfo();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(Boolean value) { popupInfo.isDismissOnBackPressed = value; return this; }

        public Builder dismissOnTouchOutside(Boolean value) { popupInfo.isDismissOnTouchOutside = value; return this; }

        public Builder autoDismiss(Boolean value) { popupInfo.autoDismiss = value; return this; }

        public Builder hasShadowBg(Boolean value) { popupInfo.hasShadowBg = value; return this; }

        public Builder hasBlurBg(boolean value) { popupInfo.hasBlurBg = value; return this; }

        public Builder isDarkTheme(boolean value) { popupInfo.isDarkTheme = value; return this; }

        public Builder isDestroyOnDismiss(boolean value) { popupInfo.isDestroyOnDismiss = value; return this; }

        public Builder enableDrag(boolean value) { popupInfo.enableDrag = value; return this; }

        public Builder autoOpenSoftInput(Boolean value) { popupInfo.autoOpenSoftInput = value; return this; }

        public Builder borderRadius(float radius) { popupInfo.borderRadius = radius; return this; }

        public Builder maxWidth(int maxWidth) { popupInfo.maxWidth = maxWidth; return this; }

        public Builder maxHeight(int maxHeight) { popupInfo.maxHeight = maxHeight; return this; }

        public Builder atView(View view) { popupInfo.atView = view; return this; }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText, CharSequence confirmBtnText,
                                          OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean isHideCancel) {
            ConfirmPopupView popupView = new ConfirmPopupView(context, 0);
            popupView.setTitleContent(title, content, null);
            popupView.setCancelText(cancelBtnText);
            popupView.setConfirmText(confirmBtnText);
            popupView.setListener(confirmListener, cancelListener);
            popupView.isHideCancel = isHideCancel;
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        /** Fork addition: a confirm popup whose cancel button counts down. */
        public ConfirmTimerPopupView asConfirmTimer(CharSequence title, CharSequence content, CharSequence cancelBtnText, CharSequence confirmBtnText,
                                                   OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean isHideCancel) {
            ConfirmTimerPopupView popupView = new ConfirmTimerPopupView(context, 0);
            popupView.setTitleContent(title, content, null);
            popupView.setCancelText(cancelBtnText);
            popupView.setConfirmText(confirmBtnText);
            popupView.setListener(confirmListener, cancelListener);
            popupView.hideCancel = isHideCancel;
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        public InputConfirmPopupView asInputConfirm(CharSequence title, CharSequence content, CharSequence inputContent, CharSequence hint,
                                                    OnInputConfirmListener confirmListener, OnCancelListener cancelListener, int bindLayoutId) {
            InputConfirmPopupView popupView = new InputConfirmPopupView(context, bindLayoutId);
            popupView.setTitleContent(title, content, hint);
            popupView.inputContent = inputContent;
            popupView.setListener(confirmListener, cancelListener);
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        /** Fork addition: a rating popup. */
        public ScorePopupView asScore(String imageUrl, OnRatingBarChangeListener ratingListener, OnInputConfirmScoreListener scoreListener,
                                      OnCancelListener cancelListener, int bindLayoutId) {
            ScorePopupView popupView = new ScorePopupView(context, bindLayoutId);
            popupView.setListener(scoreListener, cancelListener, ratingListener);
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        public CenterListPopupView asCenterList(CharSequence title, String[] data, OnSelectListener selectListener) {
            CenterListPopupView popupView = new CenterListPopupView(context).setStringData(title, data, null).setOnSelectListener(selectListener);
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        public BottomListPopupView asBottomList(CharSequence title, String[] data, OnSelectListener selectListener) {
            BottomListPopupView popupView = new BottomListPopupView(context).setStringData(title, data, null).setOnSelectListener(selectListener);
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        /** Fork addition: rows whose text is in checkedData, or at checkedPosition, are marked. */
        public BottomListPopupView asBottomList(CharSequence title, String[] data, List<String> checkedData, int checkedPosition, OnSelectListener selectListener) {
            BottomListPopupView popupView = asBottomList(title, data, selectListener).setCheckedPosition(checkedPosition);
            popupView.checkedData = checkedData;
            return popupView;
        }

        public AttachListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener selectListener) {
            AttachListPopupView popupView = new AttachListPopupView(context).setStringData(data, iconIds).setOnSelectListener(selectListener);
            popupView.popupInfo = popupInfo;
            return popupView;
        }
    }
}
