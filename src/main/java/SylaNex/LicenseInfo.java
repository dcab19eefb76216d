package SylaNex;

/**
 * What the installed licence of a machine allows. No licence can be installed, so there is none.
 */
public class LicenseInfo {
	public static final String NONE = "NONE";

	public static String LIC_TYPE_OF_LICENSE(String machineKey) {
		return NONE;
	}
}
