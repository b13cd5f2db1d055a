/*
 * Computes HMACs and HKDF-style key derivation over a fixed set of MAC algorithms, with one lazily
 * created instance per algorithm. Each static getter builds its instance from a MacPool on its
 * first call and returns that same object afterwards; primary and the hash-id methods map
 * derivation ids onto these getters. Every operation borrows a KeyDerivation from the pool, keys
 * it, computes, and hands it back to release in a finally block. deriveKey chains extract, which
 * turns salt and keying material into a pseudorandom key, with expand, which stretches that key
 * with info to the requested length.
 */
package cl.calbemex.softtoken.crypto;

import java.security.InvalidKeyException;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class HmacProvider
{
	/**
	 * Cached instances, null until their getter first runs; forHashId3 shares the SHA-1 one.
	 */
	private static HmacProvider sha1Instance;
	private static HmacProvider sha224Instance;
	private static HmacProvider sha256Instance;
	private static HmacProvider sha384Instance;
	private static HmacProvider sha512Instance;
	private static HmacProvider whirlpoolInstance;
	private static HmacProvider ripemd160Instance;
	private static HmacProvider mdc2Instance;
	
	private final String algorithm;
	private final MacPool provider;
	
	/**
	 * Rejects a null pool and keeps its algorithm name for key specs and error messages.
	 */
	private HmacProvider(MacPool provider)
	{
		super();
		if (provider == null) {
			throw new NullPointerException("HMAC provider is null");
		}
		this.provider = provider;
		this.algorithm = provider.getAlgorithm();
	}
	
	public final static HmacProvider getSha1() {
		if (sha1Instance == null) {
			sha1Instance = new HmacProvider(MacPool.hmacSha1);
		}
		return sha1Instance;
	}
	
	public final static HmacProvider getSha224() {
		if (sha224Instance == null) {
			sha224Instance = new HmacProvider(MacPool.hmacSha224);
		}
		return sha224Instance;
	}
	
	public final static HmacProvider getSha256() {
		if (sha256Instance == null) {
			sha256Instance = new HmacProvider(MacPool.hmacSha256);
		}
		return sha256Instance;
	}
	
	public final static HmacProvider getSha384() {
		if (sha384Instance == null) {
			sha384Instance = new HmacProvider(MacPool.hmacSha384);
		}
		return sha384Instance;
	}

	public final static HmacProvider getSha512() {
		if (sha512Instance == null) {
			sha512Instance = new HmacProvider(MacPool.hmacSha512);
		}
		return sha512Instance;
	}

	/**
	 * Hash id 0 of the key derivation, also the HMAC of tokens, signatures and OTPs.
	 */
	public final static HmacProvider primary() {
		// Returns the same cached object as getSha256, so both use one pool.
		return getSha256();
	}

	/**
	 * Hash ids 1 to 4 of the key derivation, in the order the pools are declared.
	 */
	public final static HmacProvider forHashId1() {
		if (whirlpoolInstance == null) {
			whirlpoolInstance = new HmacProvider(MacPool.hmacWhirlpool);
		}
		return whirlpoolInstance;
	}

	public final static HmacProvider forHashId2() {
		if (ripemd160Instance == null) {
			ripemd160Instance = new HmacProvider(MacPool.hmacRipemd160);
		}
		return ripemd160Instance;
	}

	public final static HmacProvider forHashId3() {
		// Returns the cached SHA-1 instance, so forHashId3 and getSha1 hand out the same object.
		return getSha1();
	}

	public final static HmacProvider forHashId4() {
		if (mdc2Instance == null) {
			mdc2Instance = new HmacProvider(MacPool.hmacMdc2);
		}
		return mdc2Instance;
	}

	/**
	 * One HMAC of data under key.
	 */
	public final byte[] mac(byte[] key, byte[] data)
	{
		// The borrowed MAC is released in finally, so a bad key still gives it back; SecretKeySpec
		// itself throws IllegalArgumentException for a null or empty key before init is reached.
		final KeyDerivation mac = provider.acquire();
		try {
			mac.init(new SecretKeySpec(key, algorithm));
			return mac.doFinal(data);
		} catch (InvalidKeyException e) {
			throw new IllegalStateException("Invalid key for " + algorithm, e);
		} finally {
			provider.release(mac);
		}
	}
		
	public final byte[] extractPrk(byte[] salt, byte[] keyingMaterial)
	{
		// A null or empty salt becomes a null key, which makes extract fall back to a zero-filled
		// key.
		final SecretKey key = ((salt == null) || (salt.length == 0)) ? 
				null : new SecretKeySpec(salt, provider.getAlgorithm());
		return extract(key, keyingMaterial);
	}
	
	private byte[] extract(final SecretKey key, byte[] inputKeyingMaterial)
	{
		if (inputKeyingMaterial == null) {
	        throw new NullPointerException("inputKeyingMaterial is null");
	    }
	    // Empty keying material is rejected, unlike an empty salt.
	    if (!(inputKeyingMaterial.length > 0)) {
	        throw new IllegalArgumentException("inputKeyingMaterial is empty");
	    }
		    
	    final KeyDerivation mac = provider.acquire();
	    try {
	        SecretKey macKey;
	        if (key != null) {
	            macKey = key;
	        } else {
	            // Without a salt, a zero-filled key of the MAC length is used
	            byte[] zeros = new byte[mac.getMacLength()];
	            macKey = (zeros.length == 0) ? null : new SecretKeySpec(zeros, provider.getAlgorithm());
	        }
	        mac.init(macKey);
	        return mac.doFinal(inputKeyingMaterial);
	    } catch (InvalidKeyException e) {
	        throw new IllegalStateException("Invalid key for " + algorithm, e);
	    } finally {
	    	provider.release(mac);
	    }
	}
	
	/**
	 * outLengthBytes must lie between 1 and 255 times the MAC length, for example at most 8160
	 * bytes with the 32-byte SHA-256 MAC.
	 */
	public final byte[] deriveKey(byte[] salt, byte[] keyingMaterial, byte[] info, int outLengthBytes)
	{
		final byte[] prk = extractPrk(salt, keyingMaterial);
		// A null or empty pseudorandom key reaches expand as null and fails there with
		// NullPointerException.
		final SecretKey key = ((prk == null) || (prk.length == 0)) ? 
				null : new SecretKeySpec(prk, provider.getAlgorithm());
		return expand(key, info, outLengthBytes);
	}
	
	private byte[] expand(SecretKey pseudoRandomKey, byte[] info, int outLengthBytes)
	{
        /*
         * Validate inputs
         */
        if (pseudoRandomKey == null) {
            throw new NullPointerException("pseudoRandomKey is null");
        }
        if (!(outLengthBytes > 0)) {
            throw new IllegalArgumentException("outLengthBytes is <= 0");
        }

	    final KeyDerivation mac = provider.acquire();
	    try {
            mac.init(pseudoRandomKey);
            // Rounds needed, rounded up: 40 bytes with a 32-byte MAC gives ceil(1.25) = 2.
            final int iterations = (int) Math.ceil(((double) outLengthBytes) / mac.getMacLength());
            // The round counter is fed in as the single byte i + 1, so more than 255 rounds cannot
            // be numbered.
            if (!(iterations <= 255)) {
                throw new IllegalArgumentException(
                        "outLengthBytes is > (255 * HashLength)");
            }
            final byte [] tInput = info != null ? info : new byte[0];
            byte[] result = new byte[outLengthBytes];
            int outOffset = 0;
            // Each round hashes the previous block, the info and the counter; the first round
            // starts from an empty block.
            byte[] t = new byte[0];
            for (int i = 0; i < iterations; i++) {
                mac.update(t);
                mac.update(tInput);
                mac.update((byte) (i + 1));
                // doFinal leaves the Mac keyed and reset, so the next round needs no new init.
                t = mac.doFinal();
                // outLengthBytes counts what is still missing, so the last round copies only a
                // prefix: in the 40-byte case the second round copies 8 of its 32 bytes.
                int bytesToCopy = Math.min(outLengthBytes, t.length);
                System.arraycopy(t, 0, result, outOffset, bytesToCopy);
                outOffset += bytesToCopy;
                outLengthBytes -= bytesToCopy;
            }
            return result;

        } catch (InvalidKeyException e) {
            throw new IllegalStateException("Invalid key for " + algorithm, e);
	    } finally {
	    	provider.release(mac);
	    }
	}
}
