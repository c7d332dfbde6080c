/*
 * Empty service type that Location_googleSDK implements and names in its annotation.
 */
package com.calverex.smart.bizbundle.location_google;

public interface ILocation_googleSDK {
}
