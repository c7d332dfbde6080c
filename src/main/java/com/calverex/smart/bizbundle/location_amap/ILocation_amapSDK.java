/*
 * Empty service type that Location_amapSDK implements and names in its annotation.
 */
package com.calverex.smart.bizbundle.location_amap;

public interface ILocation_amapSDK {
}
