package com.calverex.smart.bizbundle.family;

/**
 * Marker interface; it serves only as the Optimus service key for FamilySDK.
 */
public interface IFamilySDK {
}
