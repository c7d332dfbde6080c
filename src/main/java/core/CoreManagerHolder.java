/*
 * Creates a single TanxCoreManager at class load and exposes it statically.
 */
package core;

import com.alimm.tanx.core.TanxCoreManager;

public abstract class CoreManagerHolder {
    public final static TanxCoreManager coreManager = new TanxCoreManager();
}
