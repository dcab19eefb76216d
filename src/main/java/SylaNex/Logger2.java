package SylaNex;

import java.util.Vector;

/**
 * A log whose messages are kept and set by level name.
 */
interface Logger2 {
	Logger2 open(String file, boolean append);

	String getLevelMessage(String levelName, boolean include);

	void setLevelMessage(String levelName, String message);

	Vector getLevelNames(String groupName, boolean recurse);
}
