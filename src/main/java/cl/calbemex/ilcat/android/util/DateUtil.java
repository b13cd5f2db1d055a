package cl.calbemex.ilcat.android.util;

import cl.calbemex.ilcat.android.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Utilidades para manejar fechas
 */
public class DateUtil {

  /**
   * Calcula los minutos entre dos fechas
   *
   * @param oldDate fecha anterior
   * @param newDate fecha posterior o más actual
   * @return minutos entre ambas fechas
   */
  public static int minutesBetween(Date oldDate, Date newDate) {
    // Order of the dates does not matter because of abs; partial minutes are truncated, e.g.
    // 119999 ms gives 1.
    int minutes = (int) Math.abs(
        (newDate.getTime() - oldDate.getTime())/(1000*60)
    );
    return minutes;
  }

  /**
   * Obtiene un objecto fecha a partir de una cadena según el formato entregado
   *
   * @param date fecha con formato y valores correctos
   * @param format formato de la fecha con formato SimpleDateFormat
   * @return objeto fecha según el formato entregado
   */
  public static Date parseFrom(String date, String format){
    Date parsedDate = null;
    try {
      // Locale.US keeps month and day names parsed in English whatever the device locale is.
      parsedDate = new SimpleDateFormat(
          format, Locale.US
      ).parse(date);
    } catch (ParseException e) {
      // A parse failure is logged and null is returned, so callers must handle null.
      Log.ELog("DateUtil", String.format("Couldn't parse date: '%s', format: '%s'", date, format), e);
    }
    return parsedDate;
  }

  /**
   * Calcula los segundos entre dos fechas
   *
   * @param oldDate fecha anterior
   * @param newDate fecha posterior o más actual
   * @return segundos entre ambas fechas
   */
  public static int secondsBetween(Date oldDate, Date newDate) {
    // Order does not matter; differences above about 68 years overflow the int cast.
    int seconds = (int) Math.abs(
        (newDate.getTime() - oldDate.getTime())/(1000)
    );
    return seconds;
  }

}
