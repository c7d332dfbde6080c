// Stand-in for the smart-home cloud SDK (com.calverex): P2P session builder
package com.calverex.smart.p2p.toolkit.api;

public interface IBuilder {
}
