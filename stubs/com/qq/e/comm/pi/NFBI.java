// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): in memory, no network; a load is answered with ads built from the position id.
package com.qq.e.comm.pi;

import com.qq.e.comm.listeners.NegativeFeedbackListener;

public interface NFBI {
    void setNegativeFeedbackListener(NegativeFeedbackListener listener);
}
