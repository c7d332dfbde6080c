// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, pairing catalogue bean
package com.calverex.smart.activator.core.kit.bean;

public class LinkModeMiniProgramBean {
}
