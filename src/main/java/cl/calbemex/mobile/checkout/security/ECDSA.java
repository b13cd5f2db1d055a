package cl.calbemex.mobile.checkout.security;

/**
 * Sample code for converting byte-by-byte asn.1 ECDSA signature DER format to concatenated form.
 *
 */
class ECDSA {

    /**
     * Transcode signature to concatenated representation
     *
     * @param derSignature        ECDSA signature
     * @param outputLength        Length of the output signature; each R or S part is padded to at least half of it.
     *                            0 uses the minimal required octets.
     * @return concatenated ECDSA signature
     * @throws Exception if the signature is invald
     */
    public static byte[] transcodeSignatureToConcat(byte[] derSignature, int outputLength) throws Exception {

        int offset;
        // 48 is the DER SEQUENCE tag; eight bytes is the shortest sequence holding two one-byte
        // INTEGERs.
        if (derSignature.length < 8 || derSignature[0] != 48) {
            throw new Exception("Invalid  ECDSA signature format");
        } else if (derSignature[1] > 0) {
            offset = 2;
        } else if (derSignature[1] == (byte) 0x81) {
            offset = 3;
        } else {
            throw new Exception("Invalid  ECDSA signature format");
        }

        byte rLength = derSignature[offset + 1];

        // Leading zero bytes of R are skipped; DER adds one when the top bit is set, e.g. a
        // 33-byte R with a leading 0 keeps 32 bytes.
        int i = rLength;
        while ((i > 0) && (derSignature[(offset + 2 + rLength) - i] == 0)) i--;

        byte sLength = derSignature[offset + 2 + rLength + 1];

        int j = sLength;
        while ((j > 0) && (derSignature[(offset + 2 + rLength + 2 + sLength) - j] == 0)) j--;

        // Each half is padded to at least outputLength/2; with 64, R and S each fill 32 bytes,
        // right-aligned with leading zeros.
        int rawLen = Math.max(Math.max(i, j),outputLength/2);

        // Checks the sequence length against the array and the two INTEGER tags (2) before
        // copying, so malformed input throws rather than producing a wrong signature.
        if ((derSignature[offset - 1] & 0xff) != derSignature.length - offset
                || (derSignature[offset - 1] & 0xff) != 2 + rLength + 2 + sLength
                || derSignature[offset] != 2
                || derSignature[offset + 2 + rLength] != 2) {
            throw new Exception("Invalid  ECDSA signature format");
        }

        byte[] concatenatedSignature = new byte[2 * rawLen];
        System.arraycopy(derSignature, (offset + 2 + rLength) - i, concatenatedSignature, rawLen - i, i);
        System.arraycopy(derSignature, (offset + 2 + rLength + 2 + sLength) - j, concatenatedSignature, 2 * rawLen - j, j);

        return concatenatedSignature;
    }

}
