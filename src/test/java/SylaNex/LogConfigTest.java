/*
 * Checks that LogConfig passes messages for the error, warning and info levels to the context's
 * log sink, with "_log" as the source and the level in lower case. A debug message is not passed
 * on, and each level's last text can be read back.
 */
package SylaNex;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LogConfigTest {
	@Test
	public void passesEachLevelsTextToTheContextsSink() {
		Context context = new Context(new Connection2());
		List<String> lines = new ArrayList<>();
		// The sink records each call as "source level message" so the whole list can be compared
		// at once.
		context.logSink = (source, level, message) -> lines.add(source + " " + level + " " + message);
		LogConfig log = new LogConfig(context);
		// The context is given the LogConfig as its owner before any message is set.
		context.owner = log;
		log.setLevelMessage("INFO", "started");
		log.setLevelMessage("error", "failed");
		log.setLevelMessage("Warning", "slow");
		// The sink receives no debug line, so the list ends with the warning.
		log.setLevelMessage("debug", "ignored");
		assertEquals(List.of("_log info started", "_log error failed", "_log warning slow"), lines);
		// The level name is matched regardless of case: "Error" returns the text set under
		// "error".
		assertEquals("failed", log.getLevelMessage("Error", false));
	}
}
