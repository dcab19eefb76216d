package SylaNex;

/**
 * Base of the configuration errors.
 */
class ConfigError extends Exception {
}
