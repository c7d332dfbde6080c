// Stand-in for the smart-home cloud SDK (com.calverex): how a scene page was opened
package com.calverex.smart.scene.model.constant;

public class createSceneType {
    public enum OperateSceneSchemeEnum {
        SCHEMA_NORMAL,
        SCHEME_WITHOUT_GATEWAY
    }
}
