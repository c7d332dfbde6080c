// Stand-in for the smart-home cloud SDK (com.calverex): the dp parsers of one device
package com.calverex.smart.dp.parser.api;

public interface IDeviceDpParser {
    String getDevId();
}
