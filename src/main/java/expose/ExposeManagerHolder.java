/*
 * Keeps one ExposeManager in a volatile static field shared by all callers.
 */
package expose;

public abstract class ExposeManagerHolder {


    public volatile static ExposeManager tracker = new ExposeManager();


}
