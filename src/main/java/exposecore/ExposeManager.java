package exposecore;

import android.content.Context;

/**
 * The exposer's context and config, read by ExposeSender.
 */
public final class ExposeManager {
    public static volatile ExposeManager instance = new ExposeManager();
    public Context context;
    public ExposeConfig config;
}
