/*
 * Computes a 16-byte MDC-2 style digest built on DES, as a MessageDigest engine. engineUpdate
 * buffers partial 8-byte blocks and passes whole ones to processBlocks, which encrypts each block
 * under both chaining halves and mixes the results back into them. engineDigest pads and processes
 * any partial block, joins the halves, then resets so the object can start a new message.
 */
package cl.calbemex.softtoken.crypto;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.ProviderException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Mdc2Digest extends MessageDigest
{
	/**
	 * Up to 7 bytes of an unfinished block carried between updates; bufferedBytes counts them.
	 */
	private final byte[] buffer;
	/**
	 * The two chaining values, used as DES keys for each block and joined into the digest.
	 */
	private final byte[] leftHalf;
	private final byte[] rightHalf;
	private final byte[] tmpLeft;
	private final byte[] tmpRight;
	private final Cipher cipher;
	private int bufferedBytes;
	
    public Mdc2Digest(Provider provider)
    {
        super("MDC2withDES");
        this.cipher = createCipher(provider);
        this.buffer = new byte[8];
        this.leftHalf = new byte[8];
        this.rightHalf = new byte[8];
        this.tmpLeft = new byte[8];
        this.tmpRight = new byte[8];
        // Must follow the allocations, since reset fills these arrays.
        this.engineReset();
    }

	private void processBlocks(byte[] bytes, int offset, int end)
	{
        try {
            // Every caller passes a range whose length is a multiple of 8; offset moves one block
            // per pass.
            while (offset < end) {
                // Clearing bits 0x60 then setting 0x40 here and 0x20 below makes the two DES keys
                // always differ in their first byte.
                leftHalf[0] = (byte) ((leftHalf[0] & 0x9F) | 0x40);
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(leftHalf, "DES"));
                cipher.doFinal(bytes, offset, 8, tmpLeft, 0);

                rightHalf[0] = (byte) ((rightHalf[0] & 0x9F) | 0x20);
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(rightHalf, "DES"));
                cipher.doFinal(bytes, offset, 8, tmpRight, 0);

                // Both encryptions are done, so the halves can be overwritten: left takes the
                // first four block bytes XOR the left result and the last four XOR the right, and
                // the right half below takes the opposite split.
                leftHalf[0] = (byte) (bytes[offset++] ^ tmpLeft[0]);
                leftHalf[1] = (byte) (bytes[offset++] ^ tmpLeft[1]);
                leftHalf[2] = (byte) (bytes[offset++] ^ tmpLeft[2]);
                leftHalf[3] = (byte) (bytes[offset++] ^ tmpLeft[3]);
                leftHalf[4] = (byte) (bytes[offset++] ^ tmpRight[4]);
                leftHalf[5] = (byte) (bytes[offset++] ^ tmpRight[5]);
                leftHalf[6] = (byte) (bytes[offset++] ^ tmpRight[6]);
                leftHalf[7] = (byte) (bytes[offset++] ^ tmpRight[7]);

                rightHalf[0] = (byte) (bytes[offset - 8] ^ tmpRight[0]);
                rightHalf[1] = (byte) (bytes[offset - 7] ^ tmpRight[1]);
                rightHalf[2] = (byte) (bytes[offset - 6] ^ tmpRight[2]);
                rightHalf[3] = (byte) (bytes[offset - 5] ^ tmpRight[3]);
                rightHalf[4] = (byte) (bytes[offset - 4] ^ tmpLeft[4]);
                rightHalf[5] = (byte) (bytes[offset - 3] ^ tmpLeft[5]);
                rightHalf[6] = (byte) (bytes[offset - 2] ^ tmpLeft[6]);
                rightHalf[7] = (byte) (bytes[offset - 1] ^ tmpLeft[7]);
            }
        } catch (GeneralSecurityException e) {
            // Checked cipher errors are rethrown unchecked.
            throw new ProviderException(e);
        }
	}

    private static Cipher createCipher(Provider provider)
	{
        Cipher cipher;
        try {
            if (provider != null) {
                cipher = Cipher.getInstance("DES/ECB/NoPadding", provider);
            } else {
                cipher = Cipher.getInstance("DES/ECB/NoPadding");
            }
        } catch (GeneralSecurityException e) {
            throw new ProviderException(e);
        }
        return cipher;
	}

	@Override
    public final byte[] engineDigest()
    {
        // A partial block is zero-filled; with nothing buffered no extra block runs, so empty
        // input yields the starting halves.
        if (bufferedBytes > 0) {
        	Arrays.fill(buffer, bufferedBytes, 8, (byte)0);
            processBlocks(buffer, 0, 8);
        }

        byte[] digest = new byte[16];
        System.arraycopy(leftHalf, 0, digest, 0, 8);
        System.arraycopy(rightHalf, 0, digest, 8, 8);

        engineReset();
        return digest;
    }

    @Override
    public final int engineGetDigestLength()
    {
        return 16;
    }

    @Override
	public final void engineReset()
    {
    	Arrays.fill(buffer, (byte)0);
    	Arrays.fill(leftHalf, (byte)0x52);
    	Arrays.fill(rightHalf, (byte)0x25);
    	Arrays.fill(tmpLeft, (byte)0);
    	Arrays.fill(tmpRight, (byte)0);
        bufferedBytes = 0;
    }
	
    @Override
    public final void engineUpdate(byte input)
    {
    	engineUpdate(new byte[] { input }, 0, 1);
    }
    
    @Override
	public final void engineUpdate(byte[] bytes, int off, int len)
    {    	
        // Tops up a partly filled buffer first; if the input cannot finish it, as with 3 buffered
        // and 4 new bytes, it just appends.
        if (bufferedBytes > 0) {
        	final int remainingBytes = 8 - bufferedBytes;
            if (len < remainingBytes) {
                System.arraycopy(bytes, off, buffer, bufferedBytes, len);
                bufferedBytes += len;
                return;
            }
            
            System.arraycopy(bytes, off, buffer, bufferedBytes, remainingBytes);
            processBlocks(buffer, 0, 8);

            off += remainingBytes;
            len -= remainingBytes;
            bufferedBytes = 0;
        }

        // Whole blocks only: a len of 21 hashes 16 bytes straight from the input and buffers the
        // other 5.
        int encryptedBytes = (len & 0xFFFFFFF8);
        if (encryptedBytes > 0) {
            int end = (off + encryptedBytes);
            processBlocks(bytes, off, end);
            off = end;
            len -= encryptedBytes;
        }

        if (len > 0) {
            System.arraycopy(bytes, off, buffer, 0, len);
            bufferedBytes = len;
        }
	}
}
