/*
 * Shared mutable color strings in hex form; MyToast's setters overwrite each of them except
 * normalColor.
 */
package es.dmoral.toasty;

public class ToasyDefaultConfig {

    public static String  successColor = "#388E3C";
    public static String  errorColor = "#D50000";
    public static String  infoColor = "#3F51B5";
    public static String  warningColor = "#FFA900";
    public static String  textColor = "#FFFFFF";
    public static String  normalColor = "#353A3E";
}
