/*
 * Supplies a fixed list of ten sample voice tips: createVoiceTips builds them and loadVoiceTips
 * publishes them through voiceTips for observers.
 */
package com.solvivik.smart.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.VoiceBean;

import java.util.ArrayList;
import java.util.List;

public class VoiceTipViewModel extends BaseViewModel {

    public MutableLiveData<List<VoiceBean>> voiceTips = new MutableLiveData<>();

    public VoiceTipViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<VoiceBean>> getVoiceTips() {
        return voiceTips;
    }

    public void loadVoiceTips() {
        // setValue needs the main thread, so this must be called from it; each call replaces the
        // list with a freshly built one.
        voiceTips.setValue(createVoiceTips());
    }

    public final List<VoiceBean> createVoiceTips() {
        List<VoiceBean> voiceBeans = new ArrayList<>();
        // Indices 0 to 9 are appended to the same label, so the names differ only by their final
        // digit.
        for (int i = 0; i < 10; i++) {
            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setDeviceName("测试  " + i);
            // All entries share one remote image address.
            voiceBean.setIcon("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Ffile2.renrendoc.com%2Ffileroot_temp3%2F2021-3%2F22%2F6d6d4388-7021-4580-9c52-5676233033d2%2F6d6d4388-7021-4580-9c52-5676233033d23.gif&refer=http%3A%2F%2Ffile2.renrendoc.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1622874800&t=ad3370f4ea4e588399ab4df679a8dc4b");
            voiceBeans.add(voiceBean);
        }
        return voiceBeans;
    }
}
