// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, the mobile APN of a 4G gateway
package com.calverex.smart.activator.core.kit.bean;

public class ApnInfoActiveBean {
    public String apnCompany, apnName, apnUsername, apnPwd;
}
