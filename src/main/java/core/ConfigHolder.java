/*
 * Holds one TanxConfig reference, null until some caller assigns it.
 */
package core;

import com.alimm.tanx.core.config.TanxConfig;

public final class ConfigHolder {
    public TanxConfig config;
}
