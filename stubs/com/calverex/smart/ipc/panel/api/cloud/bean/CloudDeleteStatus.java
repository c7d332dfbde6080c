// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.cloud): deletion of cloud recordings (the check before and the result)
package com.calverex.smart.ipc.panel.api.cloud.bean;

public class CloudDeleteStatus {
    public enum DeleteStatus { DELETE_SELECT, DELETE_TODAY, DELETE_TIME_SUCCESS, DELETE_TIME_ERROR }

    /** The user's answer to the delete confirmation. */
    public interface DeleteCheckListener {
        void onDeleteCheck(boolean confirm);
    }

    /** Asked before a delete: what will be deleted, so the page can confirm it. */
    public interface IDeleteStatusListener {
        void onDeleteStatusCheck(DeleteStatus status, long startTime, long endTime, boolean liveVideo, boolean audioTalk, DeleteCheckListener deleteCheckListener);
    }
}
