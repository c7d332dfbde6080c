/*
 * Collects log lines that match configured tag fragments or message fragments. Each match is
 * either forwarded to an installed ILogInterception or buffered until a caller drains the buffer.
 * addFilterLog does the matching, getFilterLogList hands back and removes what was buffered, and
 * clearFilterLogList drops it. The buffer is a CopyOnWriteArrayList, so these calls can run on
 * different threads.
 */
package com.calverex.smart.ipc.camera.rnpanel;

import com.calverex.smart.android.common.utils.log.ILogInterception;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraDebugLogManager {

    private static final String IPC_PREFIX = "[IPC] ";
    private ILogInterception mFilterLogInterception;
    private boolean mIsFilterLog = true;
    private List<String> mFilterTagList = new ArrayList<>();
    private List<String> mFilterMsgPrefixList = new ArrayList<>();

    private CopyOnWriteArrayList<String> mFilterLogList = new CopyOnWriteArrayList<>();

    public static ConcurrentHashMap<String, CameraDebugLogManager> mCameraDebugLogManagerHolder = new ConcurrentHashMap<>();

    public CameraDebugLogManager() {
        mFilterMsgPrefixList.add("IPC_RN_");
    }


    /**
     * Tag fragments are checked before message fragments, and the first match returns, so a line
     * is passed on or stored at most once. Matching uses contains, so "IPC_RN_" anywhere in the
     * message counts, not only at its start. A null message throws inside the try and the line is
     * dropped.
     */
    public void addFilterLog(String tag, String message) {
        try {
            if (mIsFilterLog) {
                for (String filterTag : mFilterTagList) {
                    if (tag.contains(filterTag)) {
                        if (mFilterLogInterception != null) {
                            mFilterLogInterception.log(0, tag, message);
                        } else {
                            mFilterLogList.add(message);
                        }
                        return;
                    }
                }

                for (String filterMsgPrefix : mFilterMsgPrefixList) {
                    if (message.contains(filterMsgPrefix)) {
                        if (mFilterLogInterception != null) {
                            mFilterLogInterception.log(0, tag, message);
                        } else {
                            mFilterLogList.add(message);
                        }
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearFilterLogList() {
        try {
            mFilterLogList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<String> getFilterLogList() {
        try {
            if (!mFilterLogList.isEmpty()) {
                // Removing by value after the clone takes out one occurrence per snapshot entry,
                // so lines added after the clone stay for the next call. When nothing is buffered,
                // the method returns null rather than an empty list.
                List<String> logs = (List<String>) mFilterLogList.clone();
                for (String log : logs) {
                    mFilterLogList.remove(log);
                }
                return logs;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public void setFilterLogInterception(ILogInterception filterLogInterception) {
        this.mFilterLogInterception = filterLogInterception;
    }
}
