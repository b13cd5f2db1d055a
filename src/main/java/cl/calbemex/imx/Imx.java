package cl.calbemex.imx;

import go.Seq;

public abstract class Imx {
	static {
		// Initialize the Seq before calling into a Go package for the first time.
		Seq.touch();
		_init();
	}
	
	private Imx() {}
	
	private static native void _init();
	/**
	 * The body is empty; calling it only forces this class to load, which runs the static block
	 * once.
	 */
	public static void touch() {}
	
	public static final String Version = "1.0-SNAPSHOT";
	
}
