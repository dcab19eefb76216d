package SylaNex;

import java.sql.SQLException;

/**
 * An SQLException raised by the driver's own checks.
 */
public class DriverException extends SQLException {
	public DriverException(String message) {
		super(message);
	}
}
