/*
 * Declares a package-private ConfigValue subclass that adds no members of its own.
 */
package SylaNex;

class DefaultLogConfig extends ConfigValue {
}
