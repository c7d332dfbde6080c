// Stand-in for the smart-home SDK's Matter library (com.calverex.sdk.matter): Matter control; the DP engine
// bundled with this stand-in is version 1.0.0
package com.calverex.sdk.matter.control;

public enum ThingMatterController {
    INSTANCE;

    public String getDpEngineVersion() { return "1.0.0"; }
}
