// Stand-in for the device-list API bundle (com.calverex.smart.device.list.api): runs a named minor-data repository with arguments
package com.calverex.smart.device.list.api.data.minor;

import android.os.Bundle;

public interface IMinorDataEventHandlerEx extends IMinorDataEventHandler {
    void fireEx(String name, Bundle bundle);
}
