// Stand-in for the smart-home cloud SDK (com.calverex): P2P transport
package com.calverex.smart.p2p.api;

public interface IThingP2P {
}
