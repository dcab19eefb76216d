/*
 * Declares a package-private ConfigError subclass with one string-taking constructor.
 */
package SylaNex;

class ConfigException2 extends ConfigError {

	public ConfigException2(String pattern) throws java.lang.Exception {
	}

}
