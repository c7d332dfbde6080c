package com.calverex.smart.health.bean;

/**
 * Which devices the health data centre keeps locally: those of the categories the cloud lists,
 * or every health category.
 */
public enum HealthDataCenterTypeEnum {
    HEALTH_DATA_CENTER_TYPE_FROM_CLOUD,
    HEALTH_DATA_CENTER_TYPE_ALL_LOCAL
}
