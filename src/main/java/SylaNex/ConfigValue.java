package SylaNex;

/**
 * Base of the configuration values.
 */
class ConfigValue {
}
