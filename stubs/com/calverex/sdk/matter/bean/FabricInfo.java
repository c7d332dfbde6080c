// Stand-in for the smart-home SDK's Matter library (com.calverex.sdk.matter): the home's Matter fabric (root cert, ids) and an issued NOC
package com.calverex.sdk.matter.bean;

public class FabricInfo {
    public String rcac, noc;
    public long nodeId, ownerId;
}
