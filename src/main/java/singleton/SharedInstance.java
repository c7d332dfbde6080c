/*
 * Holds a public static slot for one SharedInstance, null until assigned.
 */
package singleton;

public final class SharedInstance {

    public static SharedInstance instance;


}
