// Stand-in for the smart-home cloud SDK (com.calverex): listener of gateway migration status
package com.calverex.smart.device.migration;

import com.calverex.smart.device.migration.bean.MigrationInfo;

public interface IMigratedStateListener {
    void onMigratedStateChange(MigrationInfo info);
}
