/*
 * Turns the command-line arguments into CommandLineOptions, then hands those options and a name to
 * a DaemonBase and starts it. Options are matched after lower-casing; only -port takes a value,
 * the next argument, and any other word throws CatalogException.
 */
package SylaNex;

/**
 * Reads the driver's command line and starts its daemon.
 */
public class CommandLine {
	public static final String VERSION = "-version";
	public static final String NODE_ID = "-getnodeid";
	public static final String INSTALL_LICENSE = "-installlicense";
	/** The daemon's port, followed by its number. */
	public static final String PORT = "-port";

	public static CommandLineOptions parse(String[] args) throws CatalogException {
		CommandLineOptions options = new CommandLineOptions();
		for (int i = 0; i < args.length; i++) {
			// Only the option names are lower-cased, so a port value is kept as typed. A repeated
			// option keeps its last value.
			String a = args[i].toLowerCase();
			if (a.equals(VERSION) || a.equals(NODE_ID) || a.equals(INSTALL_LICENSE))
				options.put(a, "");
			else if (a.equals(PORT) && i + 1 < args.length)
				options.put(a, args[++i]);
			else if (a.equals(PORT))
				throw new CatalogException("CommandLine", "The option " + PORT + " needs a port number.");
			else
				throw new CatalogException("CommandLine", "Unknown option: " + args[i] + ". The options are " + VERSION + ", " + NODE_ID + ", " + INSTALL_LICENSE + " and " + PORT + " <number>.");
		}
		return options;
	}

	/**
	 * The name and options are set before start, so the daemon can read them as it starts.
	 */
	public static void runDaemon(DaemonBase daemon, CommandLineOptions options, String name) throws Exception {
		daemon.name = name;
		daemon.options = options;
		daemon.start();
	}
}
