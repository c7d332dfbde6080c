/*
 * Shows a centered confirm dialog with optional title, content, cancel and confirm buttons. The
 * cancel label counts down from 10 seconds once the dialog is created. Setters store texts,
 * listeners and hideCancel, which onCreate reads once to fill the views, so they must be called
 * before onCreate. onCreate then applies the theme and starts the timer. The timer, either button
 * click and onDestroy share countDownTimer. Clicks cancel it, call the matching listener and
 * dismiss; near the end of the countdown the cancel listener fires on its own.
 */
package com.lxj.xpopup.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Description: ${展示统一风格的确认对话框}
 *
 */
@SuppressLint({"ViewConstructor", "SetTextI18n"})
public class ConfirmTimerPopupView extends CenterPopupView implements View.OnClickListener {
  public TextView titleTextView, contentTextView, cancelTextView, confirmTextView;
  public CharSequence titleText;
  public CharSequence contentText;
  public CharSequence confirmText;
  public CharSequence cancelText;
  public EditText inputView;
  public View divider1, divider2;
  // Created by startCountDown; the cancel and confirm clicks and onDestroy cancel it when it is
  // not null.
  public CountDownTimer countDownTimer;
  public OnCancelListener cancelListener;
  public OnConfirmListener confirmListener;
  // When true at onCreate, the cancel button and divider2 are hidden.
  public boolean hideCancel = false;
  public Context context;
  public CharSequence inputhint;

  // A bindLayoutId of 0 makes getImplLayoutId fall back to the default confirm layout.
  public ConfirmTimerPopupView(@NonNull Context context, int bindLayoutId) {
    super(context);
    this.context = context;
    this.bindLayoutId = bindLayoutId;
    addInnerContent();
  }

  // This and applyLightTheme set the same text color and differ only in divider color. Both dereference
  // divider1 and divider2, so the layout must contain them.
  @Override
  public void applyDarkTheme() {
    super.applyDarkTheme();
    titleTextView.setTextColor(getResources().getColor(R.color.titleColor));
    contentTextView.setTextColor(getResources().getColor(R.color.titleColor));
    cancelTextView.setTextColor(getResources().getColor(R.color.titleColor));
    confirmTextView.setTextColor(getResources().getColor(R.color.titleColor));
    divider1.setBackgroundColor(getResources().getColor(R.color._xpopup_list_dark_divider));
    divider2.setBackgroundColor(getResources().getColor(R.color._xpopup_list_dark_divider));
  }

  @Override
  public void applyLightTheme() {
    super.applyLightTheme();
    titleTextView.setTextColor(getResources().getColor(R.color.titleColor));
    contentTextView.setTextColor(getResources().getColor(R.color.titleColor));
    cancelTextView.setTextColor(getResources().getColor(R.color.titleColor));
    confirmTextView.setTextColor(getResources().getColor(R.color.titleColor));
    divider1.setBackgroundColor(getResources().getColor(R.color._xpopup_list_divider));
    divider2.setBackgroundColor(getResources().getColor(R.color._xpopup_list_divider));
  }

  @Override
  public int getImplLayoutId() {
    return bindLayoutId != 0 ? bindLayoutId : R.layout._xpopup_center_impl_confirm;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    titleTextView = findViewById(R.id.tv_title);
    contentTextView = findViewById(R.id.tv_content);
    cancelTextView = findViewById(R.id.tv_cancel);
    confirmTextView = findViewById(R.id.tv_confirm);
    contentTextView.setMovementMethod(LinkMovementMethod.getInstance());//设置超链接可以点击
    inputView = findViewById(R.id.et_input);
    divider1 = findViewById(R.id.xpopup_divider1);
    divider2 = findViewById(R.id.xpopup_divider2);
    cancelTextView.setOnClickListener(this);
    confirmTextView.setOnClickListener(this);
    // An empty or null title or content hides its view entirely instead of showing blank text.
    if (!TextUtils.isEmpty(titleText)) {
      titleTextView.setText(titleText);
    } else {
      titleTextView.setVisibility(GONE);
    }
    if (!TextUtils.isEmpty(contentText)) {
      contentTextView.setText(contentText);
    } else {
      contentTextView.setVisibility(GONE);
    }
    if (!TextUtils.isEmpty(cancelText)) {
      cancelTextView.setText(cancelText);
    } else {
      // With no cancel text given, the layout's own label is captured so the countdown has a base
      // string to append seconds to.
      cancelText = cancelTextView.getText();
    }
    if (!TextUtils.isEmpty(confirmText)) {
      confirmTextView.setText(confirmText);
    }
    if(hideCancel){
      cancelTextView.setVisibility(View.GONE);
      if(divider2!=null) divider2.setVisibility(View.GONE);
    }
    applyTheme();
    // The length is fixed at 10 seconds here; each onCreate call creates and starts a new timer.
    startCountDown(10);
  }

  public ConfirmTimerPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener
  ) {
    this.cancelListener = cancelListener;
    this.confirmListener = confirmListener;
    return this;
  }

  public void startCountDown(int seconds){
    // The total is seconds * 1000 ms, computed as an int, and ticks come every 1000 ms.
    countDownTimer = new CountDownTimer(seconds * 1000,1000) {

      @Override
      public void onTick(long millisUntilFinished) {
         // Once at most 1000 ms remain, the label returns to plain cancelText and the cancel
         // listener is called. The popup is not dismissed in this branch.
         if(millisUntilFinished <= 1000){
            cancelTextView.setText(cancelText);
            if(cancelListener != null){
              cancelListener.onCancel();
            }
         }else{
            // Whole seconds are truncated, e.g. 4600 ms shows cancelText(4s).
            int tmpValue = (int)(millisUntilFinished / 1000);
            cancelTextView.setText(cancelText + "(" + tmpValue + "s" +")");
         }
      }

      @Override
      public void onFinish() {
        cancelTextView.setText(cancelText);
      }
    }.start();
  }

  public ConfirmTimerPopupView setCancelText(CharSequence cancelText) {
    this.cancelText = cancelText;
    return this;
  }

  public ConfirmTimerPopupView setConfirmText(CharSequence confirmText) {
    this.confirmText = confirmText;
    return this;
  }

  // title and content are read in onCreate; extraText is kept in inputhint.
  public ConfirmTimerPopupView setTitleContent(CharSequence title, CharSequence content, CharSequence extraText
                     ) {
    this.titleText = title;
    this.contentText = content;
    this.inputhint = extraText;
    return this;
  }
  /**
   * 获取设置的文本
   */
  public TextView getTitleTextView() {
    return findViewById(R.id.tv_title);
  }

  public TextView getContentTextView() {
    return findViewById(R.id.tv_content);
  }


  public TextView getCancelTextView() {
    return findViewById(R.id.tv_cancel);
  }

  public TextView getConfirmTextView() {
    return findViewById(R.id.tv_confirm);
  }

  @Override
  public void onClick(View v) {
    if (v == cancelTextView) {
      // The timer is stopped before onCancel runs, so a later tick cannot call the cancel listener
      // again after the user has cancelled.
      if(countDownTimer != null){
        countDownTimer.cancel();
      }
      if (cancelListener != null) cancelListener.onCancel();
      dismiss();
    } else if (v == confirmTextView) {
      // The timer is cancelled whether or not a confirm listener is set. Both buttons dismiss
      // afterwards.
      if(countDownTimer != null){
        countDownTimer.cancel();
      }
      if (confirmListener != null) {
        confirmListener.onConfirm();
      }
      dismiss();
    }
  }

  // A popup destroyed before its countdown ends (such as one its owner dismisses with
  // destroy-on-dismiss) stops counting down too.
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if(countDownTimer != null){
      countDownTimer.cancel();
    }
  }

}
