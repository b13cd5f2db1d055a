/*
 * MAC operations HmacProvider borrows from its pools: keying, output length, incremental updates
 * and finishing.
 */
package cl.calbemex.softtoken.crypto;

import java.security.InvalidKeyException;
import java.security.Key;

interface KeyDerivation
{
	public void init(Key key) throws InvalidKeyException;
	
	public int getMacLength();
	
	public void update(byte[] input);
	
	public void update(byte input);
	
	public byte[] doFinal();
	
	public byte[] doFinal(byte[] input);
}
