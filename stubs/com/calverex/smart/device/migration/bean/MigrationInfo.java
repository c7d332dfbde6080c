// Stand-in for the smart-home cloud SDK (com.calverex): gateway migration status
package com.calverex.smart.device.migration.bean;

public class MigrationInfo {
    public String status;
    private String sourceGwId, targetGwId, targetGwName, failedCode;
    private Long currentTimeMillis;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getSourceGwId() { return sourceGwId; }
    public void setSourceGwId(String v) { sourceGwId = v; }
    public String getTargetGwId() { return targetGwId; }
    public void setTargetGwId(String v) { targetGwId = v; }
    public String getTargetGwName() { return targetGwName; }
    public void setTargetGwName(String v) { targetGwName = v; }
    public Long getCurrentTimeMillis() { return currentTimeMillis; }
    public void setCurrentTimeMillis(Long v) { currentTimeMillis = v; }
    public String getFailedCode() { return failedCode; }
    public void setFailedCode(String v) { failedCode = v; }
}
