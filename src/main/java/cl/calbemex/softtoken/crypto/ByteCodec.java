package cl.calbemex.softtoken.crypto;

import java.util.Arrays;

/**
 * Base64 encoder and decoder using the standard alphabet and '=' padding.
 */
public final class ByteCodec
{
    /**
     * The byte values used to encode 6-bit segments.
     */
    private static final byte[] STANDARD_ALPHABET = new byte[]{
        'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
        'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f',
        'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
        'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/'
    };
    
    /**
     * The _URL_SAFE version allows '-' and '_' in place of '+' and '/'.
     */
    private static final byte[] URL_SAFE_ALPHABET = new byte[]{
        'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
        'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f',
        'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
        'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-', '_'
    };

    /**
     * Maps from byte value to the 6-bit segment it represents . -1 is used
     * for unexpected values which are to be rejected. Base64 has one special
     * value, '=', which indicates that the previous code point is the last in
     * the byte array. This is crucial information that cannot be inferred from
     * the location of the padding alone, such as '?Zy=' and '?Zy=x'. Therefore
     * the value -2 is used to indicate that the padding character was
     * encountered.
     */
    private static final byte[] STANDARD_DECODE;
    private static final byte[] URL_SAFE_DECODE;

    private static final byte MASK_BYTE = 0b00111111; // (63)

    /**
     * Base64 symbol that indicates the end of the byte array.
     */
    private static final byte SYMBOL_PADDING = '=';

    static {
        // 128 entries cover ASCII; decode treats any char at or above 128 as illegal.
        STANDARD_DECODE = new byte[128];
        Arrays.fill(STANDARD_DECODE, (byte) -1);
        for (int j = 0; j < 64; j++) {
            STANDARD_DECODE[STANDARD_ALPHABET[j]] = (byte) j;
        }
        STANDARD_DECODE[SYMBOL_PADDING] = -2;

        URL_SAFE_DECODE = new byte[128];
        Arrays.fill(URL_SAFE_DECODE, (byte) -1);
        for (int j = 0; j < 64; j++) {
            URL_SAFE_DECODE[URL_SAFE_ALPHABET[j]] = (byte) j;
        }
        URL_SAFE_DECODE[SYMBOL_PADDING] = -2;
    }

    public static String encode(byte[] bytes)
    {
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }

        final int offset = 0;
        final int length = bytes.length;

        if (length < 0) {
            throw new IllegalArgumentException("Invalid length: " + length);
        }
        if ((offset + length) > bytes.length) {
            throw new IndexOutOfBoundsException("offset + length is out-of-range");
        }

        final int remainder = (length % 3);
        final int greaterMultipleOf3 = (length - remainder);
        // Four output chars per started 3-byte group. For example, 5 bytes give (7 / 3) * 4 = 8
        // chars.
        final byte[] encoded = new byte[(2 + length) / 3 * 4];

        // The encoding is split up into two parts: the encoding of
        // multiple of 3 bytes, and the encoding of the trailing 1 or 2
        // element remaining, if necessary. This is to avoid checking for
        // the trailing elements in the middle of the vector.
        int idx = offset;
        int encIdx = 0;
        while (idx < greaterMultipleOf3) {
            int buffer = (bytes[idx++] & 0xFF) << 16;
            buffer |= (bytes[idx++] & 0xFF) << 8;
            buffer |= (bytes[idx++] & 0xFF);

            encoded[encIdx++] = STANDARD_ALPHABET[(buffer >>> 18) & MASK_BYTE];
            encoded[encIdx++] = STANDARD_ALPHABET[(buffer >>> 12) & MASK_BYTE];
            encoded[encIdx++] = STANDARD_ALPHABET[(buffer >>> 6) & MASK_BYTE];
            encoded[encIdx++] = STANDARD_ALPHABET[buffer & MASK_BYTE];
        }

        // One trailing byte gives 8 bits: two chars, the second carrying 4 zero bits, plus "==".
        // For example, 0x4D encodes as "TQ==".
        if (remainder == 1) {
            int buffer = (bytes[idx++] & 0xFF) << 16;

            encoded[encIdx++] = STANDARD_ALPHABET[(buffer >>> 18) & MASK_BYTE];
            encoded[encIdx++] = STANDARD_ALPHABET[(buffer >>> 12) & MASK_BYTE];
            encoded[encIdx++] = SYMBOL_PADDING;
            encoded[encIdx++] = SYMBOL_PADDING;
        } else if (remainder == 2) {
            // Two trailing bytes give 16 bits: three chars plus one '='.
            int buffer = (bytes[idx++] & 0xFF) << 16;
            buffer |= (bytes[idx++] & 0xFF) << 8;

            encoded[encIdx++] = STANDARD_ALPHABET[(buffer >>> 18) & MASK_BYTE];
            encoded[encIdx++] = STANDARD_ALPHABET[(buffer >>> 12) & MASK_BYTE];
            encoded[encIdx++] = STANDARD_ALPHABET[(buffer >>> 6) & MASK_BYTE];
            encoded[encIdx++] = SYMBOL_PADDING;
        }

        return new String(encoded, Charsets.latin1);
    }

    public static byte[] decode(String str)
    {
        if (str == null) {
            throw new NullPointerException("str is null");
        }
        
        char[] chars = str.toCharArray();
        if (chars == null) {
            throw new NullPointerException("chars is null");
        }
        
        final int chLength = chars.length;
        if (chLength < 0) {
            throw new IllegalArgumentException("Invalid length: " + chLength);
        }
        if (chLength > chars.length) {
            throw new IndexOutOfBoundsException("offset + length is out-of-range");
        }
        
        //*******************************************************
        // Se calcula la longitud que tendrá el decoded[]
        //*******************************************************
        int decodedLength = 0;
        int paddingCount = 0;
        if (chLength > 0) {
        	// Explicit padding is counted from the last two chars.
        	if (chars[chLength - 1] == SYMBOL_PADDING) {
                paddingCount = 1;
                if (chars[chLength - 2] == SYMBOL_PADDING) {
                    paddingCount = 2;
                }
            }
        	
        	// Unpadded input is also accepted, with the missing '=' count inferred from length mod
        	// 4. For example, "TQ" gives 2, so (5 / 4) * 3 - 2 = 1 byte.
        	if (paddingCount == 0) {
                int remainder = chLength & 0x03;
                if (remainder != 0) {
                    paddingCount = 4 - remainder;
                }
            }
        	
        	// For example, "TQ==" gives 4 / 4 * 3 - 2 = 1, and 8 chars with no padding give 6.
        	decodedLength = ((chLength + 3) / 4 * 3) - paddingCount;
        }

        byte[] decoded = new byte[decodedLength];

        // bits is the shift for the next 6-bit value: 18, 12, 6, then 0. Once it drops below 0,
        // three full bytes are ready.
        int bits = 18;          // Position of next part of the encoded stream.
        int buffer = 0;

        // Only the standard alphabet is used here, so '-', '_', whitespace and line breaks are all
        // rejected as illegal characters.
        byte[] alphabet = STANDARD_DECODE;
        int idx = 0;        // Traversal index for the input chars.
        int decIdx = 0;     // Index for where to place the bytes in the byte array.

        while (idx < chLength) {
            char ch = chars[idx++];
            // Chars outside the table are illegal.
            int i = (ch < alphabet.length) ? alphabet[ch] : -1;

            if (i >= 0) {
                buffer |= i << bits;
                bits -= 6;

                // We have read 3 bytes or parts of bytes when the buffer is
                // full. Convert it to the 3 bytes it represents and reset
                // the buffer.
                if (bits < 0) {
                    decoded[decIdx++] = (byte) (buffer >> 16);
                    decoded[decIdx++] = (byte) (buffer >> 8);
                    decoded[decIdx++] = (byte) (buffer);
                    buffer = 0;
                    bits = 18;
                }
            } else if (i == -2) {
                // The PADDING character is invalid at this stage or if it
                // was previously encountered. No padding characters were
                // expected and if any occur then the caller is doing
                // something bad. Alternatively there are bit(s) left in the
                // buffer.
                if (bits == 18) {
                    throw new IllegalArgumentException("Unnecessary '=' padding");
                } else if (bits == 6 && (idx == chars.length || chars[idx] != SYMBOL_PADDING)) {
                    // bits 6 means only two chars of the group were read, so the group needs "="
                    // twice; a single '=' is rejected.
                    throw new IllegalArgumentException("Missing last '=' padding");
                } else {
                    // Decoding stops at the first accepted padding, and later chars are not
                    // examined.
                    break;
                }
            } else {
                throw new IllegalArgumentException("Illegal base64 character [" + ch + "]");
            }
        }

        // Low bits left over in the last char are dropped without a check. For example, "TR=="
        // decodes like "TQ==".
        if (bits == 6) {
            // 1 byte remains to be decoded.
            decoded[decIdx] = (byte) (buffer >> 16);
        } else if (bits == 0) {
            // 2 bytes remain to be decoded.
            decoded[decIdx++] = (byte) (buffer >> 16);
            decoded[decIdx] = (byte) (buffer >> 8);
        } else if (bits == 12) {
            // One leftover char holds only 6 bits, too few for a byte. This happens, for example,
            // with a 5-char input and no padding.
            throw new IllegalArgumentException("Illegal base64 sequence");
        }

        return decoded;
    }
}
