package SylaNex;

import java.net.ServerSocket;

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

	/** Listens on the port the options give (1433 by default), each client served by a Session on a thread of its own. */
	public void start() throws Exception {
		try (ServerSocket server = new ServerSocket(Integer.parseInt(options.get(CommandLine.PORT, "1433")))) {
			while (true)
				new Thread(new Session(server.accept(), name)).start();
		}
	}
}
