/*
 * Acts as its own logger under the name "_log", since open returns the same object. For the levels
 * info, error and warning it keeps the latest message and forwards each new one to the context's
 * log sink, tagged with the owner's name. Level names match case-insensitively; any other level
 * reads as null and is ignored when set.
 */
package SylaNex;

import java.util.Vector;

class LogConfig extends SettingsNode {
	public static String LOG_NAME = "_log";
	LogSink logSink = null;

	Context context = null;

	String infoText = "";
	String errorText = "";
	String warningText = "";
	
	public LogConfig(Context context) {
		name = LOG_NAME;
		this.context = context;
	}
	
	@Override
	public Logger2 open(String file, boolean append) {
		return this;
	}

	@Override
	public String getLevelMessage(String levelName, boolean include) {
		if (levelName.toLowerCase().equals("info"))
			return infoText;
		else if (levelName.toLowerCase().equals("error"))
			return errorText;
		else if (levelName.toLowerCase().equals("warning"))
			return warningText;
		
		return null;
	}

	@Override
	public void setLevelMessage(String levelName, String message) {
		// Fetch the log sink from the context on first use
		if (logSink == null)
			logSink = context.logSink;
		
		// If the context had no sink on an earlier call, logSink is still null and the lookup
		// above repeats until one appears; messages are stored either way.
		if (levelName.toLowerCase().equals("info")) {
			infoText = message;
			if (logSink != null)
				logSink.log(context.owner.name, "info", message);
		}
		else if (levelName.toLowerCase().equals("error")) {
			errorText = message;
			if (logSink != null)
				logSink.log(context.owner.name, "error", message);
		}
		else if (levelName.toLowerCase().equals("warning")) {
			warningText = message;
			if (logSink != null)
				logSink.log(context.owner.name, "warning", message);
		}
	}
	
	@Override
	public Vector getLevelNames(String groupName, boolean recurse) {
		Vector names = new Vector();
		names.add("error");
		names.add("info");
		names.add("warning");
		return names;
	}
}
