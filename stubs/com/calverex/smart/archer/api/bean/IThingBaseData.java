// Stand-in for the smart-home cloud SDK (com.calverex): data a device-detail cell hands to its page
package com.calverex.smart.archer.api.bean;

public interface IThingBaseData {
}
