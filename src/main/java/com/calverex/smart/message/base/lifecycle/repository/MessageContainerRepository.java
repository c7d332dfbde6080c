package com.calverex.smart.message.base.lifecycle.repository;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.calverex.smart.message.base.bean.MessageContainerBean;

import java.util.List;

/**
 * The tabs of the message centre and their new-message dots.
 */
public interface MessageContainerRepository {
    List<MessageContainerBean> getMessageList(Context context);

    void requestMessageNew(Context context, MutableLiveData<List<MessageContainerBean>> containerBean);

    void cancelAll();
}
