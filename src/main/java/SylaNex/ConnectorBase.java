/*
 * Declares a package-private subclass of ConnectorSupport that adds no members.
 */
package SylaNex;

class ConnectorBase extends ConnectorSupport {
}
