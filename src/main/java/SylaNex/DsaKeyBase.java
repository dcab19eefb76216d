/*
 * Holds DSA domain parameters and key values and turns them into JCA key objects. Subclasses fill
 * the BigInteger fields. buildKeys then checks them, derives a missing public value from the
 * private one, and creates publicKey and privateKey through a KeyFactory for the named provider.
 */
package SylaNex;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.spec.DSAPrivateKeySpec;
import java.security.spec.DSAPublicKeySpec;

abstract class DsaKeyBase extends KeyBase
{
	protected BigInteger privateKeyValue = null;
	protected BigInteger prime = null;
	protected BigInteger subprime = null;
	protected BigInteger base = null;
	protected BigInteger publicValue = null;

	protected DsaKeyBase()
	{
		keyType = 2;
	}

	protected void buildKeys(String providerName)
	{
		// Validate data before building keys
		if (prime == null || subprime == null || base == null)
			throw new ErrorUtil(280, "DSA key data is missing one or more parameters.");

		if (this.publicValue == null && privateKeyValue == null)
			throw new ErrorUtil(280, "DSA key data contained no public or private values.");

		// The public value is computed as base^private mod prime; for example base 2, private 3
		// and prime 11 give 8.
		if (publicValue == null)
			publicValue = base.modPow(privateKeyValue, prime);

		try
		{
			KeyFactory factory = getKeyFactory("DSA", providerName);

			// Always true at this point, because publicValue was given or derived above; the
			// private key is built only when a private value exists.
			if (publicValue != null)
			{
				DSAPublicKeySpec publicKeySpec = new DSAPublicKeySpec(publicValue, prime, subprime, base);
				publicKey = factory.generatePublic(publicKeySpec);
			}
			if (privateKeyValue != null)
			{
				DSAPrivateKeySpec privateKeySpec = new DSAPrivateKeySpec(privateKeyValue, prime, subprime, base);
				privateKey = factory.generatePrivate(privateKeySpec);
			}
		}
		catch (Exception ex)
		{
			// Any failure from the factory or the key specs is reported as the same ErrorUtil
			// code.
			throw new ErrorUtil(280, "Could not validate DSA key data.");
		}

	}
}
