package cl.calbemex.guard;

/**
 * Key store handed to SigningSession and to Guard.newSigningSession. Each method may throw to
 * report failure.
 */
public interface KeyStoreModule {
	PublicKey generateSignerKeyPair(String ctx) throws Exception;
	byte[] sign(byte[] sum, String keyAlias) throws Exception;
	void deleteKeyPair(String ctx) throws Exception;
}
