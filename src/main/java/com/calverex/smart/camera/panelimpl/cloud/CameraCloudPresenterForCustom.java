/*
 * Presenter variant that filters cloud events by detection tags from DetectConfigBean instead of
 * AI tags, and turns AI tag handling into a no-op. A view click edits a pending selection map
 * through detectTagItemClick. detectTagFilter then copies that map onto the tag beans, redraws the
 * tags and rulers, and asks the model to filter motion data locally. When message 2213 arrives or
 * the chosen day has no cloud data, a new "all" tag is put at the front of the model's tag list.
 */
package com.calverex.smart.camera.panelimpl.cloud;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.panelimpl.R;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectConfigBean;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectEventBean;

import java.util.List;
import java.util.Map;

/**
 *
 *  CameraCloudPresenterForCustom
 **/
public class CameraCloudPresenterForCustom extends CameraCloudPresenterV2 {

    public CameraCloudPresenterForCustom(Context context, String devId) {
        super(context, devId);
    }

    /**
     * Empty, so the inherited getSelectDayNoCloudData and handleCloudAITag do no AI tag work here.
     */
    @Override
    public void handleCloudAITagData() {
    }

    @Override
    public DetectConfigBean getDetectConfigBean() {
        return mModel.getDetectConfigBean();
    }

    @Override
    public void detectTagFilter(Map<DetectEventBean, Boolean> map) {
        // Copies each pending value onto its bean. If nothing changed, it returns before any
        // redraw or model call.
        boolean isDiff = false;
        for (Map.Entry<DetectEventBean, Boolean> entry : map.entrySet()) {
            DetectEventBean key = entry.getKey();
            if (key.isSelected() != entry.getValue()) {
                key.setSelected(entry.getValue());
                isDiff = true;
            }
        }

        if (!isDiff) {
            return;
        }

        // If the user cleared every tag, the first tag, where handleCloudDetectTag inserts "all",
        // is selected again.
        int selectNum = 0;
        for (int i = 0; i < getDetectConfigBean().getHasEventItemList().size(); i++) {
            if (getDetectConfigBean().getHasEventItemList().get(i).isSelected()) {
                selectNum++;
            }
        }

        if (selectNum == 0) {
            getDetectConfigBean().getHasEventItemList().get(0).setSelected(true);
        }

        // The tags are redrawn and the loading dialog is shown before the rulers are redrawn and
        // the model re-filters.
        mView.updateDetectTag();
        mView.loadingDialog(true);
        mView.updateAITimerRuler(mModel.getmAITimePieceList());
        // The default ruler time is the start of the first timeline piece, or 0 when there are
        // none.
        long defaultTime = 0;
        if (mModel.getmTimePieceList() != null && mModel.getmTimePieceList().size() > 0) {
            defaultTime = mModel.getmTimePieceList().get(0).getStartTimeInMillisecond();
        }
        mView.updateTimerRuler(mModel.getmTimePieceList(), defaultTime);
        mModel.getMotionDetectLocalByDetectTag();
    }

    @Override
    public void detectTagItemClick(boolean isAll, DetectEventBean detectEventBean, Map<DetectEventBean, Boolean> map) {
        // Sets the clicked tag to the opposite of isAll. Example: with {all:true, motion:false},
        // clicking motion with isAll false gives motion true and two selected tags, then "all" is
        // cleared, leaving {all:false, motion:true}.
        map.put(detectEventBean, !isAll);

        int selectNum = 0;
        for (Map.Entry<DetectEventBean, Boolean> entry : map.entrySet()) {
            if (entry.getValue()) {
                selectNum++;
            }
        }

        // Undoing the last selected tag would leave none, so the click is reverted and nothing
        // else changes.
        if (selectNum == 0) {
            map.put(detectEventBean, true);
            return;
        }

        // Choosing "all" clears every other tag, and choosing another tag clears "all". When isAll
        // is true, only the clicked tag changes.
        if ("all".equals(detectEventBean.getCode())) {
            if (!isAll) {
                for (Map.Entry<DetectEventBean, Boolean> entry : map.entrySet()) {
                    DetectEventBean key = entry.getKey();
                    if ("all".equals(key.getCode())) {
                        map.put(key, true);
                    } else {
                        map.put(key, false);
                    }
                }
            }
        } else {
            if (!isAll) {
                for (Map.Entry<DetectEventBean, Boolean> entry : map.entrySet()) {
                    DetectEventBean key = entry.getKey();
                    if ("all".equals(key.getCode())) {
                        map.put(key, false);
                        break;
                    }
                }
            }
        }

    }

    @Override
    public void getSelectDayNoCloudData() {
        // Runs after the base has cleared the day's data, so the "all" tag goes onto the emptied
        // list.
        super.getSelectDayNoCloudData();
        handleCloudDetectTag();
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Message 2213 is handled here first, then every message still goes to the base handler.
        switch (msg.what) {
            case 2213:
                handleCloudDetectTag();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Inserts into the model's own list in place, so the model sees the "all" entry too; each call
     * adds one more entry at index 0.
     */
    private void handleCloudDetectTag() {
        DetectConfigBean detectConfigBean = mModel.getDetectConfigBean();
        // Without the config or its tag list there is nothing to prepend to, so it only logs and
        // returns.
        if (detectConfigBean == null || detectConfigBean.getHasEventItemList() == null) {
            L.e("[CLOUD]CameraCloudPresenter", "handleCloudDetectTag data error");
            return;
        }

        L.i("[CLOUD]CameraCloudPresenter", "handleCloudDetectTag");
        List<DetectEventBean> detectEventBeans = detectConfigBean.getHasEventItemList();
        DetectEventBean detectEvent = new DetectEventBean();
        detectEvent.setCodeDesc(mContext.getString(R.string.hs_all_bill));
        detectEvent.setCode("all");
        detectEvent.setSelected(true);
        detectEventBeans.add(0, detectEvent);

        mView.updateDetectTag(detectConfigBean);
    }
}
