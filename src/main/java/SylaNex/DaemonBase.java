package SylaNex;

/**
 * The driver's daemon. It serves only once its licence is validated.
 */
public abstract class DaemonBase {
	protected boolean licensed = false;
	protected String name = "";
	protected CommandLineOptions options = new CommandLineOptions();

	/** Refuses: there is no licence this product's daemon can run under. */
	protected void validateLicense(String typeOfLicense, String product) throws Exception {
		throw new Exception(LicenseManager.NO_LICENSE + " (" + product + ", license type: " + typeOfLicense + ")");
	}

	public void start() throws Exception {
	}
}
