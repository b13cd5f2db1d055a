package cl.calbemex.ilcat.android.util;

/**
 * Utilidades para convertir bytes a hexadecimal
 *
 */
public class Hex {

  private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

  /**
   * Codifica un arreglo de bytes en hexadecimal
   *
   * @return la cadena codificada en hexadecimal
   */
  public static String encode(final byte[] bytes){
    // Two characters per byte; i counts bytes already written.
    final char[] chars = new char[bytes.length << 1];
    int i = 0;
    for (final byte b : bytes){
      // Masking with 0xFF stops sign extension, so byte -1 becomes "ff".
      chars[i++ << 1] = HEX_DIGITS[(b&0xFF) >>> 4];
      chars[(i<<1)-1] = HEX_DIGITS[b&0xF];
    }
    return new String(chars);
  }

}
