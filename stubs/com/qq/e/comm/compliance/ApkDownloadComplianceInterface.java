// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): in memory, no network; a load is answered with ads built from the position id.
package com.qq.e.comm.compliance;

public interface ApkDownloadComplianceInterface {
    String getApkInfoUrl();

    void setDownloadConfirmListener(DownloadConfirmListener listener);
}
