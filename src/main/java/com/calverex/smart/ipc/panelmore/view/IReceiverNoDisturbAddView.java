package com.calverex.smart.ipc.panelmore.view;

/**
 * The page that adds or edits a do-not-disturb period.
 */
public interface IReceiverNoDisturbAddView {
    /** Shows the repeat days (seven flags, Sunday first). */
    void setRepeatTime(String option);

    /** The period was saved. */
    void saveAlarmSuccess();
}
