/*
 * Collects string helpers: RUT check-digit validation and display formatting, OTP and numeric
 * checks, parsing '&'-separated token responses into a header map, currency formatting with dots
 * as thousands separators, and masking secrets for logs. getTokenHeaders relies on sanitizeToken
 * and hiddenPass. Some helpers return a default on null or blank input, while others throw.
 */
package cl.calbemex.android.utils;

import android.util.Log;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GenericUtils {

    public static String TAG = GenericUtils.class.getSimpleName();

    /**
     * Points a base URL at the server named by the Java system property "ixdebex.server" (for
     * example http://127.0.0.1:8089): its scheme and host are replaced and its path is kept. With
     * the property unset the URL is returned as it is.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("ixdebex.server");
        if (isNullOrEmpty(server) || url == null) return url;
        // Trailing slashes on the server are stripped and the url's path is appended, so a url
        // with path "/api/v1" becomes the server plus "/api/v1"; a url with no "://" or no path
        // after the host gets the server plus "/".
        int start = url.indexOf("://");
        int path = start < 0 ? -1 : url.indexOf('/', start + 3);
        return server.replaceAll("/+$", "") + (path < 0 ? "/" : url.substring(path));
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean isValidRut(String COUNTER) {
        try {
            int M = 0, S = 1, RUT;
            char DV;
            if (isNullOrEmpty(COUNTER)) return false;
            // The last character is the check digit and the rest is the number; a single character
            // or a number too large for int makes parseInt throw, which gives false.
            String cleaned = COUNTER.toUpperCase().replace(".", "").replace("-", "");
            RUT = Integer.parseInt(cleaned.substring(0, cleaned.length() - 1));
            DV = cleaned.charAt(cleaned.length() - 1);
            // Weights 9,8,7,6,5,4 repeat from the rightmost digit into a mod-11 sum seeded with 1;
            // S+47 maps 1..10 to '0'..'9' and 0 maps to 'K' (75). For "12-4": S=(1+2*9)%11=8, then
            // (8+1*8)%11=5, so the expected digit is '4' and the RUT is valid.
            for (; RUT != 0; RUT /= 10) {
                S = (S + RUT % 10 * (9 - M++ % 6)) % 11;
            }
            return DV == (S != 0 ? S + 47 : 75);
        } catch (Exception exception) {
            Log.e(TAG, "Hubo un error en la verificación del rut: " + exception.getMessage());
            return false;
        }
    }

    public static boolean isValidOtpCode(String otp) {
        try {
            // Length is checked before spaces are removed, so the limit is five characters
            // counting spaces; "1 234" passes and "12a" fails.
            if(isNullOrEmpty(otp))return false;
            else if (otp.length() > 5) return false;

            otp = otp.replaceAll("\\s+", "");
            Integer.parseInt(otp);
            return true;
        } catch (Exception npe) {
            return false;
        }
    }

    public static String cleanRut(String counter) {
        if(isNullOrEmpty(counter)) return "";
        // \W already strips dots, hyphens and spaces, so "12.345.678-K" becomes "12345678k".
        return counter.toLowerCase().replaceAll("\\W", "").replace("-","").replaceAll("\\.", "");
    }

    public static String formatPrettyRut(String counter) {
        String cleaned = counter.replace(".","").replace("-","");

        // anexa los puntos
        String prettyCounter = "-" + cleaned.substring(cleaned.length() - 1);
        int cont = 0;
        for (int i = cleaned.length() - 2; i >= 0; i--) {
            String f = cleaned.substring(i, i + 1);
            prettyCounter = f + prettyCounter;
            cont++;
            if (cont == 3 && i != 0) {
                prettyCounter = "." + prettyCounter;
                cont = 0;
            }
        }

        return prettyCounter.toLowerCase();
    }

    public static String obfuscatedRut(String rut){
        if(isNullOrEmpty(rut))return "";
        // "12345678-9" becomes "1234567***"; non-empty input shorter than three characters throws.
        return rut.substring(0,rut.length()-3)+"***";
    }


    public static boolean isNumeric(String str) {
        if(str==null) return false;
        try {
            // Any form parseDouble accepts passes, including "1e3" and "NaN".
            Double.parseDouble(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static String sanitizeToken(String token){
        // Only the lowercase escapes are decoded; "%2B" stays as it is.
        return  token.replace("%2b","+").replace("%3d","=").replace("%2f","/");
    }

    public static String getSanitizedUrl(String uri){
        return !uri.split("&")[0].isEmpty()? uri.split("&")[0] : uri ;
    }

    public static Map<String, String> getTokenHeaders(String token){
        try {
            String[] temp = token.split("&");
            Map<String, String> myMap = new HashMap<>();
            for (String s : temp) {
                // Values are split at '=' before sanitizeToken decodes %3d, and only the text up
                // to a second '=' is kept. A pair without '=' throws, which makes the method
                // return null, and a repeated key keeps its last value.
                String key = s.split("=")[0];
                String value = s.split("=")[1];
                if(key.equalsIgnoreCase("wrap_access_token")){
                    value = sanitizeToken(value);
                }
                myMap.put(key, value);
                Log.d(TAG, "key "+ key + " value " + hiddenPass(value));
            }
            Log.d(TAG,"### Obteniendo headers...");
            Log.d(TAG,"### wrap_deflated "+myMap.get("wrap_deflated"));
            Log.d(TAG,"### wrap_access_token "+hiddenPass(myMap.get("wrap_access_token")));
            Log.d(TAG,"### wrap_access_token_expires_in "+myMap.get("wrap_access_token_expires_in"));
            return myMap;
        }catch (Exception exe){
            Log.d(TAG,"Error: "+exe.getMessage());
            return null;
        }
    }

    public static String formatDate(Date date, String format){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return  simpleDateFormat.format(date);
    }

    public static String formatAmount(String amount) {
        if(!amount.isEmpty()){
            DecimalFormat formatter = new DecimalFormat("$#,###");
            // "1234567" becomes "$1.234.567"; non-digit input makes parseLong throw.
            return formatter.format(Long.parseLong(amount)).replace(",", ".");
        } else
            return "$0";
    }

    public static String formatAmount(int value) {
        DecimalFormat formatter = new DecimalFormat("$#,###");
        return formatter.format(value).replace(",", ".");
    }

    public static String cleanFormatAmount(String amount){
        if(isNullOrEmpty(amount))return "";
        return amount.toLowerCase().replaceAll("\\$","").replaceAll("\\.","");
    }

    public static String hiddenPass(String password) {
        StringBuilder pass = new StringBuilder();

        // Null or whitespace-only input gives an empty string; otherwise there is one '*' per
        // character, so only the length shows.
        if (!isBlank(password)&&!password.isEmpty()) {
            for (int i = 0; i < password.length(); i++) {
                pass.append("*");
            }
        }

        return pass.toString();
    }

}
