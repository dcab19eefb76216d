package SylaNex;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * The licence check. There is no key format or secret in this product's sources, so no key is
 * valid: every check refuses, the way a licence server that knows no key would.
 */
public class LicenseManager {
	public static final String NO_LICENSE = "No valid license was found for this product on this machine. A runtime key (RTK) or an installed license is required.";

	/** Refuses every runtime key; info[0] is left at 0. */
	public static void checkRuntimeKey(int product, Class<?> caller, String rtk, int[] info) throws SQLException {
		info[0] = 0;
		throw new DriverException(NO_LICENSE);
	}

	/** Refuses: this machine holds no licence, so there is no key to give. */
	public static String checkMachineKey(int product, Class<?> caller, int[] info) throws SQLException {
		info[0] = 0;
		throw new DriverException(NO_LICENSE);
	}

	/** The key a licence would be issued for: this machine's node id. */
	public static String GetMachineKey() {
		return LIC_GETNODEID();
	}

	/**
	 * This machine's node id: a digest of its host name and the hardware addresses of its network
	 * interfaces, so it is the same on every run on the same machine.
	 */
	public static String LIC_GETNODEID() {
		List<String> parts = new ArrayList<String>();
		try {
			parts.add(InetAddress.getLocalHost().getHostName());
		} catch (Exception e) {
			parts.add(String.valueOf(System.getenv("HOSTNAME")));
		}
		try {
			Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
			while (nis != null && nis.hasMoreElements()) {
				byte[] mac = nis.nextElement().getHardwareAddress();
				if (mac != null && mac.length > 0)
					parts.add(toHex(mac));
			}
		} catch (Exception e) {
			// interfaces that cannot be read add nothing
		}
		Collections.sort(parts.subList(1, parts.size()));
		try {
			byte[] d = MessageDigest.getInstance("SHA-256").digest(String.join("|", parts).getBytes("UTF-8"));
			String hex = toHex(d).toUpperCase();
			return hex.substring(0, 4) + "-" + hex.substring(4, 8) + "-" + hex.substring(8, 12) + "-" + hex.substring(12, 16);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String toHex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02x", x));
		return sb.toString();
	}
}
