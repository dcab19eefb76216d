package SylaNex;

/**
 * Base of the connectors.
 */
class ConnectorSupport {
}
