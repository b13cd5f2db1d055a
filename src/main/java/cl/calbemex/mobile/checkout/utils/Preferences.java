/*
 * Persists session values (uuid, token, app key, ilcat id, account id) and the payment method JSON
 * in one private SharedPreferences file. Each setter and clearer also updates a matching public
 * static cache field, while every getter reads from storage and returns an empty string when the
 * key is absent. Most writes use commit, which blocks until written; the ilcat id uses apply,
 * which writes in the background.
 */
package cl.calbemex.mobile.checkout.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    private static final String MY_PREF_MOBILE_CHECKOUT = "my_pref_mobile_checkout";

    /**
     * Cache fields start empty and change only through the setters and clearers below; getters
     * never read them, so assigning one directly does not change what the getters return.
     */
    public static String uuidCache = "";
    public static String tokenCache = "";
    public static String appKeyCache = "";
    public static String ilcatIdCache = "";
    public static String accountIdCache = "";

    private static final String PREF_UUID        = "my_pref_uuid";
    private static final String PREF_TOKEN       = "my_pref_app_token";
    private static final String PREF_APP_KEY     = "my_pref_app_key";
    private static final String PREF_ILCAT_ID    = "my_pref_ilcat_id";
    private static final String PREF_ACCOUNT_ID  = "my_pref_account_id";
    private static final String PREF_PAYMENT_METHODS = "my_pref_payment_methods";

    /**
     * The cache is updated after commit returns, whatever its boolean result.
     */
    public static void setToken(Context context, String token){
        getPrefs(context).edit().putString(PREF_TOKEN, token).commit();
        tokenCache = token;
    }

    public static String getToken(Context context){
        return getPrefs(context).getString(PREF_TOKEN, "");
    }

    public static void clearToken(Context context){
        getPrefs(context).edit().remove(PREF_TOKEN).commit();
        tokenCache = "";
    }

    public static void setUUID(Context context, String UUID){
        getPrefs(context).edit().putString(PREF_UUID, UUID).commit();
        uuidCache = UUID;
    }

    public static String getUUID(Context context){
        return getPrefs(context).getString(PREF_UUID, "");
    }

    public static void clearUUID(Context context){
        getPrefs(context).edit().remove(PREF_UUID).commit();
        uuidCache = "";
    }

    public static void setAppKey(Context context, String appKey){
        getPrefs(context).edit().putString(PREF_APP_KEY, appKey).commit();
        appKeyCache = appKey;
    }

    public static String getAppKey(Context context){
        return getPrefs(context).getString(PREF_APP_KEY, "");
    }

    public static void clearAppKey(Context context){
        getPrefs(context).edit().remove(PREF_APP_KEY).commit();
        appKeyCache = "";
    }

    /**
     * apply returns at once, but the in-memory SharedPreferences copy is updated immediately, so a
     * following getIlcatId in the same process already sees the value.
     */
    public static void setIlcatId(Context context, String ilcatId){
        getPrefs(context).edit().putString(PREF_ILCAT_ID, ilcatId).apply();
        ilcatIdCache = ilcatId;
    }

    public static String getIlcatId(Context context){
         return getPrefs(context).getString(PREF_ILCAT_ID, "");
    }

    public static void clearIlcatId(Context context){
        getPrefs(context).edit().remove(PREF_ILCAT_ID).apply();
        ilcatIdCache = "";
    }

    public static void setAccountId(Context context, String accountId){
        getPrefs(context).edit().putString(PREF_ACCOUNT_ID, accountId).commit();
        accountIdCache = accountId;
    }

    public static String getAccountId(Context context){
        return getPrefs(context).getString(PREF_ACCOUNT_ID, "");
    }

    public static void clearAccountId(Context context){
        getPrefs(context).edit().remove(PREF_ACCOUNT_ID).commit();
        accountIdCache = "";
    }

    /**
     * Stores the JSON list built in GenericMethods.setGetPaymentMethods.
     */
    public static void setListPaymentMethods(Context context, String listPaymentMethods){
        getPrefs(context).edit().putString(PREF_PAYMENT_METHODS, listPaymentMethods).commit();
    }

    /**
     * Returns an empty string, not "[]", when no list has been saved, so callers parsing it must
     * handle that case.
     */
    public static String getListPaymentMethods(Context context){
        return getPrefs(context).getString(PREF_PAYMENT_METHODS, "");
    }

    /**
     * Every method goes through this one file name with MODE_PRIVATE, so all keys share a single
     * store visible only to this app.
     */
    private static SharedPreferences getPrefs(Context context){
        return context.getSharedPreferences(MY_PREF_MOBILE_CHECKOUT, Context.MODE_PRIVATE);
    }

}
