/*
 * Adapts a javax.crypto.Mac to KeyDerivation by forwarding each call unchanged, so Mac's own rules
 * apply, such as needing init before update or doFinal.
 */
package cl.calbemex.softtoken.crypto;

import java.security.InvalidKeyException;
import java.security.Key;

import javax.crypto.Mac;

final class MacWrapper implements KeyDerivation
{
	private final Mac mac;
	/**
	 * A null Mac is refused here, so every forwarded call has a target.
	 */
	public MacWrapper(Mac mac)
	{
		super();
		if (mac == null) {
			throw new NullPointerException("mac is null");
		}
		this.mac = mac;
	}

	@Override
	public final void init(Key key)
	throws InvalidKeyException
	{
		mac.init(key);
	}

	@Override
	public final int getMacLength()
	{
		return mac.getMacLength();
	}

	@Override
	public final void update(byte[] input)
	{
		mac.update(input);
	}

	@Override
	public final void update(byte input)
	{
		mac.update(input);
	}

	@Override
	public final byte[] doFinal()
	{
		return mac.doFinal();
	}

	@Override
	public final byte[] doFinal(byte[] input)
	{
		return mac.doFinal(input);
	}
}
