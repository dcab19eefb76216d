package SylaNex;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * Base of an asymmetric key: its type and the JDK keys built from its values.
 */
abstract class KeyBase
{
	protected int keyType;
	protected PublicKey publicKey;
	protected PrivateKey privateKey;

	/**
	 * The JDK key factory for the algorithm, from the named provider or, when none is named, the
	 * first that has it.
	 */
	protected KeyFactory getKeyFactory(String algorithm, String providerName) throws GeneralSecurityException
	{
		if (providerName == null || providerName.length() == 0)
			return KeyFactory.getInstance(algorithm);
		return KeyFactory.getInstance(algorithm, providerName);
	}
}
