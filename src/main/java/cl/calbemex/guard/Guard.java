/*
 * Static entry point to the native library. Its class initializer calls Seq.touch() and then
 * _init(). Each of the other proxy classes here calls touch() from its own static block, so this
 * initializer runs before any of their native methods. It also offers native factory functions for
 * the proxy types, a signature-format conversion and four configuration key constants.
 */
package cl.calbemex.guard;

import go.Seq;

public abstract class Guard {
	private Guard() {} // uninstantiable
	
	static { Seq.touch(); _init(); }
	private static native void _init();
	
	// touch is used for impl initialization.
	public static void touch() {}
	
	public static final String P2PECfgEntryPoint = "__P2PECfgEntryPoint";
	
	public static final String P2PECfgTLSFingerprint = "__P2PECfgTlsFingerprint";
	
	public static final String P2PECfgServerPublicKey = "__P2PECfgServerPublicKey";
	
	public static final String P2PECfgTimeout = "__P2PECfgTimeout";
	
	public static native byte[] asN1DERSignatureToConcatSignature(byte[] der) throws Exception;
	
	public static native EncryptingSession newEncryptingSession();
	
	public static native PublicKey newPublicKey();
	
	public static native PublicKey newPublicKeyFromPEM(String pem) throws Exception;
	
	public static native PublicKey newPublicKeyFromXY(byte[] x, byte[] y) throws Exception;
	
	public static native SigningSession newSigningSession(KeyStoreModule implementation);
	
	public static native P2PEChannel newP2PEChannel(P2PEConfig cfg) throws Exception;
	
	public static native P2PEConfig newP2PEConfig();
	
	public static native P2PERequest newP2PERequest();
	
	/**
	 * Implements KeyStoreModule for an object on the native side. Each interface method is native
	 * and is resolved through refnum, and the constructor registers that refnum with Seq.
	 */
	public static final class proxyKeyStoreModule implements Seq.Proxy, KeyStoreModule {
		private final int refnum;
		
		public proxyKeyStoreModule(int refnum) {
			this.refnum = refnum;
			Seq.trackGoRef(refnum, this);
		}
		
		@Override
		public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}
		
		@Override public native PublicKey generateSignerKeyPair(String keyAlias) throws Exception;
		@Override public native byte[] sign(byte[] tohashAndSign, String algo) throws Exception;
		@Override public native void deleteKeyPair(String keyAlias) throws Exception;
	}
}
