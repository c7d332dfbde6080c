/*
 * Empty service type that Cloud_storageSDK implements and names in its annotation.
 */
package com.calverex.smart.bizbundle.cloud_storage;

public interface ICloud_storageSDK {
}
