// Stand-in for the smart-home cloud SDK (com.calverex): video calls
package com.calverex.smart.call.module.api;

public interface IThingCallModule {
}
