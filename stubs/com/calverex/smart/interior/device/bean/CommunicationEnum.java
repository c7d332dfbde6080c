// Stand-in for the smart-home cloud SDK (com.calverex): a device's communication channels
package com.calverex.smart.interior.device.bean;

public enum CommunicationEnum { WIFI, BLE, ZIGBEE, MESH }
