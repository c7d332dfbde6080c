// Stand-in for the smart-home SDK's Matter library (com.calverex.sdk.matterlib): the commissioning state of
// this phone (fabric, controller, node being commissioned)
package com.calverex.sdk.matterlib;

import chip.devicecontroller.ChipDeviceController;
import com.calverex.sdk.matter.bean.FabricInfo;

public class MatterManager {
    /** The fabric's identity protection key (16 bytes). */
    public static byte[] ipk = new byte[16];
    private static final MatterManager INSTANCE = new MatterManager();
    private final ChipDeviceController controller = new ChipDeviceController();
    private FabricInfo fabricInfo = new FabricInfo();
    private long commissioningNodeId;

    public static MatterManager getInstance() { return INSTANCE; }

    public ChipDeviceController getDeviceController() { return controller; }
    public ChipDeviceController getCommissioningController() { return controller; }
    public FabricInfo getFabricInfo() { return fabricInfo; }
    public void setFabricInfo(FabricInfo info) { fabricInfo = info; }
    public long getCurrentCommissioningNodeId() { return commissioningNodeId; }
    public void setCurrentCommissioningNodeId(long nodeId) { commissioningNodeId = nodeId; }
}
