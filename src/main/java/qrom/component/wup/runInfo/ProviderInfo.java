/*
 * Holds one public static suffix string that callers can reassign, since it is not final.
 */
package qrom.component.wup.runInfo;

public class ProviderInfo {
	public static String providerSuffix = ".wup.QRomProvider";
}
