/*
 * Static helpers for the checkout flow: converting headers between OkHttp and the Guard request
 * type, reading request bodies, cleaning JS-delivered strings and parsing them into account lists
 * and challenge labels, formatting amounts and card numbers, checking a RUT check digit, and
 * checking a certificate pair against expected names. The certificate path runs from
 * isValidCertificate, which pulls C, CN and O out of names with getPropertyFromX500Name, through
 * verifyDataCertificate to isValidateRootData, which matches them against each root string. The
 * string cleaners also chain: getOriginAccounts calls clearStringJsonFromJS, which calls
 * removeQuote. Several parsers swallow exceptions and return a fallback value instead of throwing.
 */
package cl.calbemex.mobile.checkout.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.guard.Guard;
import cl.calbemex.guard.P2PERequest;
import cl.calbemex.mobile.checkout.modules.dto.ChallengeDataDTO;
import cl.calbemex.mobile.checkout.modules.dto.OriginAccountDTO;
import cl.calbemex.mobile.checkout.security.IlcatWrapper;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.Headers;
import okhttp3.Request;

import java.io.IOException;
import java.security.cert.X509Certificate;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okio.Buffer;

public class Utils {

    private static final String TAG = "Utils";

    /**
     * Parses a flat JSON object such as {"a":"1"} into OkHttp Headers; a nested object or array
     * makes Jackson throw, which surfaces as the declared IOException.
     */
    public static Headers guardHeaderToOkhttpHeaders(String responseHeaders) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        Map<String, String> myMap = mapper.readValue(responseHeaders, new TypeReference<HashMap<String, String>>() {});
        return Headers.of(myMap);
    }

    /**
     * Returns one '*' per character, so "abc" gives "***"; a null pass throws
     * NullPointerException.
     */
    public static String hiddenPass(String pass) {
        String passHide = "";
        for (int i = 0; i < pass.length(); i++) {
            passHide = passHide + "*";
        }
        return passHide;
    }

    /**
     * Copies every header name into a new Guard request, joining repeated values with ';', so
     * values "a" and "b" under one name become "a;b". The whole header set is written to the debug
     * log first.
     */
    public static P2PERequest okhttpHeadersToGuardHeaders(Headers headers) throws IOException {
        P2PERequest p2PERequest;
        p2PERequest = Guard.newP2PERequest();

        LogUtils.d(TAG, headers.toString());

        for (String key : headers.names()) {
            List<String> listValues = headers.values(key);
            String cadenaHeaders = "";
            for (String value : listValues) {
                cadenaHeaders = cadenaHeaders + value + ";";
            }
            // Drops the separator left after the last value.
            if (cadenaHeaders.endsWith(";")) {
                cadenaHeaders = cadenaHeaders.substring(0, cadenaHeaders.length() - 1);
            }
            p2PERequest.addHeader(key, cadenaHeaders);
        }
        return p2PERequest;
    }

    /**
     * Writes the request's body into an in-memory buffer and decodes it as UTF-8; the request must
     * have a body, since body() is dereferenced directly.
     */
    public static String okhttpRequestBodyToString(Request requestBody) throws IOException {
        final Buffer buffer = new Buffer();
        requestBody.body().writeTo(buffer);
        return buffer.readUtf8();
    }

    /**
     * Removes the stored app key, UUID, account id, token and Ilcat id, then asks the IlcatWrapper
     * singleton to clear its data.
     */
    public static void clearApp(Context context) {
        Preferences.clearAppKey(context);
        Preferences.clearUUID(context);
        Preferences.clearAccountId(context);
        Preferences.clearToken(context);
        Preferences.clearIlcatId(context);
        IlcatWrapper.getInstance().clearData();
    }

    /**
     * Strips one pair of surrounding quotes and then deletes every backslash, so a quoted
     * "[{\"label\":\"x\"}]" becomes [{"label":"x"}]; blank or null input comes back unchanged.
     */
    public static String clearStringJsonFromJS(String data) {
        try {
            if (!isBlank(data)) {
                data = removeQuote(data);
                data = data.replace("\\", "");
            }
        } catch (Exception ex) {
        }
        return data;
    }

    /**
     * Keeps the first quantity characters: ("abcdef", 3) gives "abc". Null or shorter strings come
     * back unchanged, and a negative quantity throws.
     */
    public static String cutLastCharacterString(String data, int quantity) {
        if (data != null && data.length() > quantity) {
            return data.substring(0, quantity);
        }
        return data;
    }

    /**
     * Prefixes the masked pattern only when the trimmed input has exactly four characters, so
     * "1234" becomes "**** **** **** 1234"; the untrimmed value is what gets appended, and null
     * throws.
     */
    public static String decorateLastFourDigits(String lastFourDigits) {
        if (lastFourDigits.trim().length() == 4) {
            lastFourDigits = "**** **** **** " + lastFourDigits;
        }
        return lastFourDigits;
    }

    /**
     * Uses '.' for thousands and ',' for decimals whatever the locale, so 1234567 gives
     * "1.234.567"; a long has no fraction, so no decimal part appears. Formatting failure returns
     * an empty string.
     */
    public static String formatCurrency(long monto) {
        String amount = "";
        try {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            DecimalFormat formatter = new DecimalFormat("###,###.##", symbols);
            amount = formatter.format(monto);
        } catch (Exception ex) {
        }
        return amount;
    }

    /**
     * Returns the installed versionName, or an empty string after logging when the context is null
     * or the package lookup fails.
     */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = Objects.requireNonNull(context)
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception ex) {
            Log.e(Utils.class.getSimpleName(), "Error al obtener la version", ex);
        }
        return "";
    }

    /**
     * Labels keep the list order, one per account.
     */
    public static String[] getArrayAccounts(List<OriginAccountDTO> listAccounts) {
        String[] values = new String[listAccounts.size()];
        for (int i = 0; i < listAccounts.size(); i++) {
            values[i] = listAccounts.get(i).getLabel();
        }
        return values;
    }

    /**
     * Expects exactly three dash-separated labels, optionally wrapped in quotes: "a-b-c" fills
     * labels 1 to 3. Blank input, any other part count or an exception yields null; split drops
     * trailing empties, so "a-b-" has two parts and also yields null.
     */
    public static ChallengeDataDTO getChallengeData(String challengeRequest) {
        ChallengeDataDTO dtoChallenge = null;
        try {
            if (!isBlank(challengeRequest)) {
                challengeRequest = removeQuote(challengeRequest);
                String[] arrayPassChallenge = challengeRequest.split("-");
                if (arrayPassChallenge.length == 3) {
                    String challenge1 = arrayPassChallenge[0];
                    String challenge2 = arrayPassChallenge[1];
                    String challenge3 = arrayPassChallenge[2];
                    dtoChallenge = new ChallengeDataDTO();
                    dtoChallenge.setLabelChallenge1(challenge1);
                    dtoChallenge.setLabelChallenge2(challenge2);
                    dtoChallenge.setLabelChallenge3(challenge3);
                }
            }
        } catch (Exception ex) {
        }
        return dtoChallenge;
    }

    /**
     * Cleans the JS-encoded string and deserializes it as a JSON array of OriginAccountDTO; any
     * failure, including null input, leaves the initial empty list as the result.
     */
    public static List<OriginAccountDTO> getOriginAccounts(String accounts) {
        List<OriginAccountDTO> listAccounts = new ArrayList<>();
        try {
            ObjectMapper mapper = new ObjectMapper();
            accounts = clearStringJsonFromJS(accounts);
            listAccounts = mapper.readValue(accounts,
                    new TypeReference<List<OriginAccountDTO>>() {
                    });
        } catch (Exception ex) {
        }
        return listAccounts;
    }

    /**
     * Returns the text after property up to the next comma or the end: for "CN=Root,O=Org,C=CL"
     * and "O=", start 8 plus length 2 gives 10, the next comma is at 13, so the result is "Org".
     * The search is a plain substring match, so the first occurrence wins.
     */
    public static String getPropertyFromX500Name(String nameString, String property) {
        int indexInicioCampo = nameString.indexOf(property);
        int indexFinalCampo = nameString.indexOf(",", indexInicioCampo);
        indexFinalCampo = indexFinalCampo != -1 ? indexFinalCampo : nameString.length();
        int inicioFinalDivide = (indexInicioCampo + property.length());
        return nameString.substring(inicioFinalDivide, indexFinalCampo);
    }

    /**
     * Null and whitespace-only strings both count as blank.
     */
    public static boolean isBlank(String data) {
        return data == null || "".equals(data.trim());
    }

    /**
     * False when the connectivity service is unavailable or there is no connected active network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (cm != null) {
            networkInfo = cm.getActiveNetworkInfo();
        }
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Takes C, CN and O from the issuer principal of issuerCert, the name that signed it rather
     * than its own subject, and the subject of subjectCert; all four must be non-blank before
     * verifyDataCertificate compares them with expectedSubjectName and listRoots. A null
     * certificate gives false.
     */
    public static boolean isValidCertificate(X509Certificate issuerCert, X509Certificate subjectCert, String expectedSubjectName, List<String> listRoots) {
        boolean isValidCertificate = false;
        if (issuerCert != null && subjectCert != null) {
            String __issuerString = issuerCert.getIssuerX500Principal().getName();

            String country = getPropertyFromX500Name(__issuerString, X500Constants.C);
            String commonName = getPropertyFromX500Name(__issuerString, X500Constants.CN);
            String organization = getPropertyFromX500Name(__issuerString, X500Constants.O);

            String __subjectString = subjectCert.getSubjectDN().getName();
            Log.d(TAG, "subject      : " + __subjectString);
            Log.d(TAG, "organization : " + organization);
            Log.d(TAG, "commonName   : " + commonName);
            Log.d(TAG, "country      : " + country);

            if (!isBlank(__subjectString) && !isBlank(organization) && !isBlank(commonName) && !isBlank(country)) {

                isValidCertificate = verifyDataCertificate(__subjectString, expectedSubjectName, listRoots,
                        organization, commonName, country);
            }
        }
        return isValidCertificate;
    }

    /**
     * Dots, the dash and a lowercase k are normalized first. Any parse failure, such as
     * non-digits, an empty string, null, or a body too large for an int, returns false.
     */
    public static boolean isValidRut(String rut) {
        boolean validacion = false;
        try {
            rut = rut.toUpperCase();
            rut = rut.replace(".", "");
            rut = rut.replace("-", "");
            int rutAux = Integer.parseInt(rut.substring(0, rut.length() - 1));

            char dv = rut.charAt(rut.length() - 1);

            // Modulo 11 check digit, compared against the trailing character ('K' when the remainder is 0)
            int m = 0, s = 1;
            // Weights cycle from 9 down to 4 starting at the rightmost body digit, and s starts at
            // 1. For "1-9": body 1 with weight 9 gives s = (1 + 9) % 11 = 10.
            for (; rutAux != 0; rutAux /= 10) {
                s = (s + rutAux % 10 * (9 - m++ % 6)) % 11;
            }

            // Values of s from 1 to 10 map to '0' to '9' through s + 47; in the example 10 + 47 =
            // 57, which is '9', so "1-9" is valid.
            if (dv == (char) (s != 0 ? s + 47 : 75)) {
                validacion = true;
            }

        } catch (java.lang.Exception e) {
        }
        return validacion;
    }

    /**
     * Returns true at the first root string whose C, CN and O all equal the issuer values ignoring
     * case; an empty list gives false. Each root string is parsed the same way as the certificate
     * name.
     */
    private static boolean isValidateRootData(List<String> rootList, String organization, String commonName, String country) {
        boolean isValidateRootData = false;
        Iterator<String> iterator = rootList.iterator();
        while (iterator.hasNext()) {
            String listRootItem = iterator.next();
            String countryListItem = getPropertyFromX500Name(listRootItem, X500Constants.C);
            String commonNameListItem = getPropertyFromX500Name(listRootItem, X500Constants.CN);
            String organizationListItem = getPropertyFromX500Name(listRootItem, X500Constants.O);


            if ((countryListItem.equalsIgnoreCase(country)) &&
                    (commonNameListItem.equalsIgnoreCase(commonName)) &&
                    (organizationListItem.equalsIgnoreCase(organization))) {
                return true;

            }

        }
        return isValidateRootData;
    }

    /**
     * Strips one pair of double quotes only when both ends are quotes. A lone "\"" has a quote at
     * both ends but substring(1, 0) throws, so it is returned as is.
     */
    public static String removeQuote(String data) {
        try {
            if (!isBlank(data)) {

                char charInicioString = data.charAt(0);
                char charFinalString = data.charAt(data.length() - 1);

                if ('"' == charInicioString && '"' == charFinalString) {
                    data = data.substring(1, data.length() - 1);
                }
            }
        } catch (Exception ex) {
        }
        return data;
    }

    public static void showMessage(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * The subject is lowercased but expectedSubjectName is not, so the expected name must be given
     * in lowercase to match; only a matching subject goes on to the root check.
     */
    public static boolean verifyDataCertificate(String __subjectString, String expectedSubjectName,
                                                List<String> listRoots, String organization, String commonName,
                                                String country) {
        //Validar subject
        if (__subjectString.toLowerCase().contains(expectedSubjectName)) {

            //validar emisor
           return isValidateRootData(listRoots, organization, commonName, country);

        }
        return false;
    }

}
