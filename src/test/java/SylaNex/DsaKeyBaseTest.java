/*
 * Checks DsaKeyBase.buildKeys: from the prime, subprime, base and private value of a freshly
 * generated 1024-bit DSA pair, it must produce a public key with the same y and a private key with
 * the same x. Without parameters, or with parameters but no private value, it must fail with error
 * code 280.
 */
package SylaNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.security.KeyPairGenerator;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.DSAPublicKey;
import org.junit.Test;

public class DsaKeyBaseTest {
	/**
	 * An empty subclass, so the test can create an instance of DsaKeyBase.
	 */
	private static class DsaKey extends DsaKeyBase {
	}

	@Test
	public void derivesThePublicValueFromThePrivateOneAndBuildsBothKeys() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("DSA");
		generator.initialize(1024);
		java.security.KeyPair pair = generator.generateKeyPair();
		DSAParams params = ((DSAPublicKey) pair.getPublic()).getParams();
		DsaKey key = new DsaKey();
		key.prime = params.getP();
		key.subprime = params.getQ();
		key.base = params.getG();
		key.privateKeyValue = ((DSAPrivateKey) pair.getPrivate()).getX();
		// Only p, q, g and x are set, so the y compared below must be computed by buildKeys; in
		// DSA that value is g^x mod p.
		key.buildKeys(null);
		assertEquals(((DSAPublicKey) pair.getPublic()).getY(), ((DSAPublicKey) key.publicKey).getY());
		assertEquals(key.privateKeyValue, ((DSAPrivateKey) key.privateKey).getX());
	}

	@Test
	public void missingParametersOrValuesGiveError280() {
		DsaKey key = new DsaKey();
		// The first pass has nothing set. The second has prime, subprime and base set to 10 but no
		// private value, and still gives code 280.
		for (int i = 0; i < 2; i++) {
			try {
				key.buildKeys(null);
				fail();
			} catch (ErrorUtil e) {
				assertEquals(280, e.code);
			}
			key.prime = key.subprime = key.base = java.math.BigInteger.TEN;
		}
	}
}
