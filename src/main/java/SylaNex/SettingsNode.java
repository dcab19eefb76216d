package SylaNex;

/**
 * A named node of settings that answers as a Logger2.
 */
abstract class SettingsNode implements Logger2 {
	String name = "";
}
