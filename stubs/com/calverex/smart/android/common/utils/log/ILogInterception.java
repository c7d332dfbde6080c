// Stand-in for the smart-home cloud SDK (com.calverex): receives SDK log lines
package com.calverex.smart.android.common.utils.log;

public interface ILogInterception {
    void log(int level, String tag, String msg);
}
