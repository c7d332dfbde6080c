// Stand-in for the smart-home cloud SDK (com.calverex): the gateway migration manager contract
package com.calverex.smart.device.migration;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.migration.bean.MigrationInfo;

public interface IDeviceMigrationManager {
    void addMigratedStateListener(IMigratedStateListener listener);
    void getEnableMigratedGatewayList(String gwId, long gid, Business.ResultListener<java.util.ArrayList<String>> listener);
    void getMigratedGwState(String gwId, Business.ResultListener<MigrationInfo> listener);
    void isSupportedMigrationWithGwId(String gwId, Business.ResultListener<Boolean> listener);
    void onDestroy();
    void removeMigratedStateListener(IMigratedStateListener listener);
    void startMigrateGateway(String sourcesGwId, String snOrGwId, long gid, Business.ResultListener<MigrationInfo> listener);
}
