/*
 * Creates one SharedInstance when the class is initialized and exposes it through a static
 * constant.
 */
package shared;

import singleton.SharedInstance;

public abstract class SharedInstanceHolder {
    public final static SharedInstance shared = new SharedInstance();
}
