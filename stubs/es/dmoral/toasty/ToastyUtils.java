// Stand-in for the Toasty library (es.dmoral.toasty, as modified in the app): resource helpers.
package es.dmoral.toasty;

public class ToastyUtils {
    /** The text of a string resource, read through the context MyToast.init stored. */
    public static CharSequence getString(int resId) {
        return MyToast.appContext.getString(resId);
    }
}
