// Stand-in for the smart-home cloud SDK (com.calverex): cloud answer bean (fields filled from the JSON answer)
package com.calverex.smart.interior.device.bean;

public class GroupRespBean {
}
