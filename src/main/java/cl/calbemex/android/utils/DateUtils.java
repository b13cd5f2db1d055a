/*
 * Offers small date helpers: shifting a Date by seconds through a Calendar, rendering a second
 * count as zero-padded hours and minutes, and comparing two timestamps given in epoch seconds.
 */
package cl.calbemex.android.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static String TAG = DateUtils.class.getSimpleName();

    public static Date addSecondsToDate(Date date, long seg){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.SECOND, (int) seg);
        return cal.getTime();
    }

    /**
     * Leftover seconds are dropped and hours never wrap: 3725 gives hours 1 and minutes 2, so
     * "01:02", while 360000 gives "100:00".
     */
    public static String getDurationString(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        return twoDigitString(hours) + ':' + twoDigitString(minutes);
    }

    private static String twoDigitString(int number) {
        if (number == 0) {
            return "00";
        }
        if (number / 10 == 0) {
            return "0"+number+"";
        }
        return String.valueOf(number);
    }

    public static boolean isBeforeDate(long timestampSimplePass, long timestampCurrentTime){
        boolean flag = false;
        try{
            // A zero or negative timestamp counts as unset and gives false; otherwise seconds are
            // scaled to milliseconds and the test is strict, so equal times also give false.
            boolean safeTime = (timestampSimplePass <= 0 || timestampCurrentTime <= 0);
            if(safeTime)return false;
            flag = isBeforeDate(
                    new Date(timestampSimplePass*1000L),
                    new Date(timestampCurrentTime*1000L)
                    );
        }catch (Exception btpe){
           return flag;
        }
        return flag;
    }

    private static boolean isBeforeDate(Date date1, Date date2){
        return date1.before(date2);
    }

}
