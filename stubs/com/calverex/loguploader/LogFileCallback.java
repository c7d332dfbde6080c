// Stand-in for the smart-home cloud SDK (com.calverex): log uploader, result of fetchLogs
package com.calverex.loguploader;

import java.util.ArrayList;

public interface LogFileCallback {
    void onSuccess(ArrayList<String> logs);

    void onFail(String error);
}
