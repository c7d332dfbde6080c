// Stand-in for the smart-home cloud SDK (com.calverex): one cloud file of a product
package com.calverex.smart.sdk.bean;

public class ProductCloudFileBean {
    private String name, url, productId, latestVersion;
    private long size;
    private boolean needUpgrade;

    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public String getUrl() { return url; }
    public void setUrl(String v) { url = v; }
    public String getProductId() { return productId; }
    public void setProductId(String v) { productId = v; }
    public String getLatestVersion() { return latestVersion; }
    public void setLatestVersion(String v) { latestVersion = v; }
    public boolean isNeedUpgrade() { return needUpgrade; }
    public void setNeedUpgrade(boolean v) { needUpgrade = v; }
    public long getSize() { return size; }
    public void setSize(long v) { size = v; }
}
