package cl.calbemex.ilcat.android.util;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import cl.calbemex.ilcat.android.Log;
import cl.calbemex.ilcat.android.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Útiles
 */
public class IlcatUtils {

  /**
   * Tipos de letra que se utilizaran en la aplicación.
   *
   */
  public static Typeface TF_BOLD;
  public static Typeface TF_BLACK;
  public static Typeface TF_BOLD_ITALIC;
  public static Typeface TF_ITALIC;
  public static Typeface TF_LIGHT;
  public static Typeface TF_REGULAR;

  /**
   * Llaves para acceder a los tipos de letra configurados.
   */
  private static String boldFontKey = "ilcatFontBold";
  private static String blackFontKey = "ilcatFontBlack";
  private static String boldItalicFontKey = "ilcatFontBoldItalic";
  private static String italicFontKey = "ilcatFontItalic";
  private static String lightFontKey = "ilcatFontLight";
  private static String regularFontKey = "ilcatFontRegular";

  /**
   * ETIQUETA para traceo en consola
   */
  private static final String ETIQUETA = "IlcatUtils";

  /**
   * Permite obtener un UUID que identifica al equipo.
   * Se utiliza la fuente de datos Android ID. Si entrega el valor conocido "9774d56d682e549c"
   * se utiliza el identificador de TelephonyManager, y si éste no existe se genera un número
   * aleatorio UUID.
   *
   * @param context Contexto de la aplicación.
   * @return String
   */
  public static String DeviceUuidFactory(Context context) {
    UUID uuid;
    String androidId = Settings.Secure.getString(context.getContentResolver(),
        Settings.Secure.ANDROID_ID);

    try {
      // This Android ID value is treated as unusable and triggers the fallback; a null Android ID
      // throws here.
      if (!"9774d56d682e549c".equals(androidId)) {
        uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
      } else {
        // getDeviceId needs phone-state permission; with no telephony ID a random UUID is used,
        // which changes on every call.
        final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
            .getDeviceId();
        uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId
            .getBytes("utf8")) : UUID.randomUUID();
      }
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }

    return uuid.toString();
  }

  /**
   * Obtiene la fuente configurada a partir de una llave que hará el enlace entre el tipo de letra
   * y la fuente específica.
   *
   * @param context interfaz para obtener y utilizar las fuentes
   * @param resProperty identificador del recurso de texto con la llave
   * @return Tipo de letra seleccionado
   */
  public static Typeface getFontByKey(Context context, int resProperty) {

    String font = context.getString(resProperty);
    Typeface typeface = null;

    // An unknown or empty key returns null; the fonts must already have been loaded by loadFonts.
    if (font != null && !"".equals(font)) {

      if (boldFontKey.equals(font)) {
        typeface = TF_BOLD;
      } else if (blackFontKey.equals(font)) {
        typeface = TF_BLACK;
      } else if (boldItalicFontKey.equals(font)) {
        typeface = TF_BOLD_ITALIC;
      } else if (italicFontKey.equals(font)) {
        typeface = TF_ITALIC;
      } else if (lightFontKey.equals(font)) {
        typeface = TF_LIGHT;
      } else if (regularFontKey.equals(font)) {
        typeface = TF_REGULAR;
      }

    }

    return typeface;
  }

  /**
   * Codifica los bytes mostrandolos como String hexadecimales informativos
   *
   * @param bytes bytes
   * @return String Hex del contenido de los bytes
   */
  public static String getHexString(byte[] bytes) {
    String s = "";
    for (int i = 0; i < bytes.length; i++) {
      // Adding 0x100 forces three hex digits, so substring(1) keeps a leading zero, e.g. 0x0A
      // gives "0a".
      s = s + Integer.toString((bytes[i] & 0xFF) + 0x100, 16).substring(1);
    }
    return s;
  }

  /**
   * Cargar fuente desde un archivo ubicado en assets
   *
   * @param context Contexto de la aplicación.
   * @param fontPath Ruta del archivo de fuente
   * @return Fuente cargable
   */
  public static Typeface loadFont(Context context, String fontPath) {
    Typeface font = null;
    try {
      // A missing asset makes createFromAsset throw; it is logged and the font stays null.
      font = Typeface.createFromAsset(context.getAssets(),
          fontPath);
      Log.DLog(ETIQUETA, "Fuente [" + fontPath + "] cargada con éxito");
    } catch (RuntimeException e) {
      Log.ELog(ETIQUETA, "Error al cargar fuente", e);
    }
    return font;
  }

  /**
   * Carga todas las fuentes necesarias
   *
   * @param context Contexto de la aplicación.
   */
  public static void loadFonts(Context context) {

    TF_BOLD = loadFont(context, context.getString(R.string.ilcatFontBold));
    TF_BLACK = loadFont(context, context.getString(R.string.ilcatFontBlack));
    TF_BOLD_ITALIC = loadFont(context, context.getString(R.string.ilcatFontBoldItalic));
    TF_ITALIC = loadFont(context, context.getString(R.string.ilcatFontItalic));
    TF_LIGHT = loadFont(context, context.getString(R.string.ilcatFontLight));
    TF_REGULAR = loadFont(context, context.getString(R.string.ilcatFontRegular));
  }

  /**
   * Reemplaza cada carácter de la cadena por la imagen indicada
   *
   * @param ctx Contexto de la aplicación.
   * @param strTexto Texto a cambiar
   * @param intIdImagen Identificador de imagen
   * @return Texto con imagen
   */
  public static SpannableString setImageAsText(Context ctx, String strTexto,
      int intIdImagen) {
    SpannableString ss = new SpannableString(strTexto);
    int intPos = 0;
    // Each character gets its own image span, masking the text while keeping its length.
    while (intPos < strTexto.length()) {
      // A new Drawable per character so spans do not share bounds state.
      Drawable d = ctx.getResources().getDrawable(intIdImagen);
      d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
      ImageSpan span = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BOTTOM);
      ss.setSpan(span, intPos, intPos + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      intPos++;
    }
    return ss;
  }

  /**
   * Permite dividir un arreglo de bytes en una lista de arreglos de bytes menores según el tamaño
   * requerido.
   *
   * @param data bytes a dividir
   * @param byteLen numero de bytes a dividir
   * @return Lista de arreglos de bytes menores
   */
  public static List<byte[]> splitByteArray(byte[] data, int byteLen) {
    // Null or empty input gives an empty list; the last chunk may be shorter, e.g. 10 bytes with
    // byteLen 4 gives 4, 4, 2.
    List<byte[]> rst = new ArrayList();
    int start = 0;
    int end = 0;
    int pos = 0;

    if (data != null && data.length != 0) {
      while (pos < data.length) {
        start = end;
        // A byteLen of zero or less never advances pos, so the loop never ends.
        end = start + Math.min(byteLen, data.length - end);
        byte[] aux = Arrays.copyOfRange(data, start, end);
        rst.add(aux);
        pos += aux.length;
      }
    }
    return rst;

  }
}
