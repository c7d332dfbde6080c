/*
 * Screen for adding or editing a receiver do-not-disturb period, made of a start/end time picker
 * and a day-repeat option. A "periodBean" extra switches it to edit mode and seeds the fields from
 * the bean. Without it, the screen defaults to 23:00 to 07:00, once only. The picker listener and
 * the repeat-choice result keep mStartTime, mEndTime and mOption current. Save passes them to the
 * presenter, which calls saveAlarmSuccess to close the screen.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.bean.CameraReceiverNotDisturbPeriodBean;
import com.calverex.smart.ipc.panelmore.presenter.ReceiverNoDisturbAddPresenter;
import com.calverex.smart.ipc.panelmore.view.IReceiverNoDisturbAddView;
import com.calverex.smart.uispecs.component.timepicker.OnTimePickerChangeListener;
import com.calverex.smart.uispecs.component.timepicker.SETimerPicker;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.utils.ActivityUtils;

public class CameraAddNoDisturbActivity extends BaseCameraActivity implements IReceiverNoDisturbAddView {
    /**
     * Request code for the repeat-day chooser, matched in onActivityResult.
     */
    public static final int CHOOSE_DAY_OK = 1001;
    public static final String EXTRA_BEAN = "";
    private static final String EFFECTIVE_PERIOD_END = "07:00";
    private static final String EFFECTIVE_PERIOD_START = "23:00";
    public static final String EXTRA_CHOOSE_DAY = "extra_choose_day";
    private ReceiverNoDisturbAddPresenter mPresenter;
    private SETimerPicker seTimerPicker;
    private FrameLayout flAddPeriodRepeat;
    private TextView tvPeriodRepeat;
    /**
     * Seven-character day mask; going by the labels in setRepeatTime, the first and last positions
     * are the weekend days.
     */
    private String mOption = "1111111";
    private String mStartTime;
    private String mEndTime;
    /**
     * Decides on save whether the presenter edits the existing timer pair by id and alias or
     * creates a new alarm.
     */
    private boolean isEditType = false;
    private String startTimerId;
    private String endTimerId;
    private String aliasName;

    @Override
    public String getPageName() {
        return getString(R.string.message_dnd_add);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.message_dnd_add);
        setDisplayHomeAsUpEnabled(null);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            onBackPressed();
        });
        // Sends whatever times and mask the fields hold at click time. Save is read only on click,
        // so it needs mPresenter, which initData sets during onCreate.
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            if (isEditType) {
                mPresenter.editNoDisturbPeriod(startTimerId, endTimerId, mStartTime, mEndTime, mOption, aliasName);
            } else {
                mPresenter.saveNoDisturbAlarm(mStartTime, mEndTime, mOption);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_receiver_disturb_add);
        initToolbar();
        // initViews must run before initData, which writes into the picker and the repeat label it
        // looks up.
        initViews();
        initData();
        initListener();
    }

    private void initData() {
        mPresenter = new ReceiverNoDisturbAddPresenter(this, this, mDevId);
        CameraReceiverNotDisturbPeriodBean periodBean = (CameraReceiverNotDisturbPeriodBean) getIntent().getSerializableExtra("periodBean");
        if (periodBean == null) {
            isEditType = false;
            mStartTime = EFFECTIVE_PERIOD_START;
            mEndTime = EFFECTIVE_PERIOD_END;
            // New periods start as a one-off, "0000000", replacing the field's "1111111" initial
            // value.
            mOption = "0000000";
        } else {
            isEditType = true;
            mStartTime = periodBean.getStartTime();
            mEndTime = periodBean.getEndTime();
            mOption = periodBean.getLoops();
            startTimerId = periodBean.getStartId();
            endTimerId = periodBean.getEndId();
            aliasName = periodBean.getAliasName();
        }
        // The first argument is true when the device is not in 24-hour mode, telling the picker to
        // use 12-hour display.
        seTimerPicker.setStartEndTime(!CameraTimeUtil.is24hoursModel(), mStartTime, mEndTime);
        setRepeatTime(mOption);
    }

    private void initListener() {
        seTimerPicker.setOnTimePickerChangeListener(onTimePickerChangeListener);
        flAddPeriodRepeat.setOnClickListener(v -> {
            Intent intent = new Intent(CameraAddNoDisturbActivity.this, ReceiverNoDisturbTimerOptionActivity.class);
            intent.putExtra("extra_camera_uuid", mDevId);
            intent.putExtra(EXTRA_CHOOSE_DAY, mOption);
            // The current mask goes to the chooser so it can show the existing selection. The
            // result returns under the same extra key.
            ActivityUtils.startActivityForResult(this, intent, CHOOSE_DAY_OK, 0, false);

        });
    }

    OnTimePickerChangeListener onTimePickerChangeListener = new OnTimePickerChangeListener() {
        @Override
        public void onChange(String startTime, String endTime) {
            // Keeps the fields in step with the picker, so save sends the times last shown rather
            // than the initial ones.
            mStartTime = startTime;
            mEndTime = endTime;
        }
    };

    private void initViews() {
        seTimerPicker = findViewById(R.id.se_time_picker);
        flAddPeriodRepeat = findViewById(R.id.fl_add_period_repeat);
        tvPeriodRepeat = findViewById(R.id.tv_add_period_repeat_setting);
    }


    /**
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the day chooser that carries an Intent updates the mask;
        // cancelling keeps the previous selection.
        if (RESULT_OK == resultCode) {
            if (requestCode == CHOOSE_DAY_OK) {
                if (null != data) {
                    String option = data.getStringExtra(EXTRA_CHOOSE_DAY);
                    setRepeatTime(option);
                }
            }
        }
    }

    @Override
    public void setRepeatTime(final String option) {
        // Stores the mask before labelling it, so the value saved later matches what is shown.
        // Masks without a named label get a text built from the mask by CommonUtil.
        mOption = option;
        if (TextUtils.equals(option, "1111111")) {//每天
            tvPeriodRepeat.setText(R.string.everyday);
        } else if (TextUtils.equals(mOption, "0111110")) {//工作日
            tvPeriodRepeat.setText(R.string.weekday);
        } else if (TextUtils.equals(mOption, "1000001")) {//双休日
            tvPeriodRepeat.setText(R.string.weekend);
        } else if (TextUtils.equals(mOption, "0000000")) {//0000000 一次性
            tvPeriodRepeat.setText(R.string.clock_timer_once);
        } else {
            tvPeriodRepeat.setText(CommonUtil.getRepeatString(this, mOption));
        }

    }

    @Override
    public void saveAlarmSuccess() {
        // Called once the presenter reports a successful save; the screen simply closes.
        finish();
    }

}
