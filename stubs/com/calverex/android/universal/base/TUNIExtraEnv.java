// Stand-in for the smart-home mini-app plug-in base (com.calverex.android.universal.base): the environment of the calling mini-app (id, version, sandbox dirs) that the container fills in
package com.calverex.android.universal.base;

public abstract class TUNIExtraEnv extends TUNIContext.ExtraEnv {
    private String envId, envVersion, channelId, commonDir, tempDir, userDataDir, cacheDir, assetsDir, statSignalKey, productId;
    private int miniAppType;

    public TUNIExtraEnv() {
        super(null);
    }

    @Override
    public String getTempDir() { return tempDir; }
    public void setTempDir(String v) { tempDir = v; }
    public String getEnvId() { return envId; }
    public void setEnvId(String v) { envId = v; }
    public String getEnvVersion() { return envVersion; }
    public void setEnvVersion(String v) { envVersion = v; }
    public String getChannelId() { return channelId; }
    public void setChannelId(String v) { channelId = v; }
    public String getCommonDir() { return commonDir; }
    public void setCommonDir(String v) { commonDir = v; }
    public String getUserDataDir() { return userDataDir; }
    public void setUserDataDir(String v) { userDataDir = v; }
    public String getCacheDir() { return cacheDir; }
    public void setCacheDir(String v) { cacheDir = v; }
    public String getAssetsDir() { return assetsDir; }
    public void setAssetsDir(String v) { assetsDir = v; }
    public String getStatSignalKey() { return statSignalKey; }
    public void setStatSignalKey(String v) { statSignalKey = v; }
    public int getMiniAppType() { return miniAppType; }
    public void setMiniAppType(int v) { miniAppType = v; }
    public String getProductId() { return productId; }
    public void setProductId(String v) { productId = v; }
}
