/*
 * Wraps one Android SharedPreferences file whose name is held in a static field, and offers static
 * typed helpers to save, read, delete and dump its entries. getInstance must run first, because
 * keyFile is set only by the private constructor it calls. Every other method looks the file up by
 * that name on each call through getSharedPreference. Writes go through edit() and apply(), so
 * they are committed asynchronously. Reads without a default fall back to false, "" or 0.
 */
package cl.calbemex.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;

public class Preferences {

    private static String TAG = "Preferences";
    private static  Preferences instance;
    private static String keyFile;

    private Preferences(String key) {
        keyFile = key;
    }

    /**
     * Only the first call creates the instance and sets keyFile; later calls with another key are
     * ignored, so the file name stays fixed for the process. Nothing is returned, and the instance
     * is kept only for this effect.
     */
    public static void getInstance(String key){
        if(instance==null){
            instance = new Preferences(key);
        }
    }

    /**
     * The file is opened in MODE_PRIVATE, so only this app can read it; the lookup is repeated on
     * every call rather than cached.
     */
    private static SharedPreferences getSharedPreference(final Context context){
        return context
                .getSharedPreferences(keyFile, Context.MODE_PRIVATE);
    }

    public static Map<String, ?> getAllPreferences(final Context context) {
        return getSharedPreference(context).getAll();
    }

    public static void savePreferenceBoolean(final Context context, final String key, final boolean value){
        getSharedPreference(context).edit().putBoolean(key, value).apply();
    }

    public static void savePreferenceString(final Context context, final String key, final String value){
        getSharedPreference(context).edit().putString(key, value).apply();
    }

    public static void savePreferenceInt(final Context context, final String key, final int value){
        getSharedPreference(context).edit().putInt(key, value).apply();
    }

    public static void savePreferenceLong(final Context context, final String key, final long value){
        getSharedPreference(context).edit().putLong(key, value).apply();
    }

    public static boolean getPreferenceBoolean(final Context context, final String key){
        return getSharedPreference(context).getBoolean(key, false);
    }

    public static String getPreferenceString(final Context context, final String key){
        return getSharedPreference(context).getString(key, "");
    }

    /**
     * Overloads with a third argument return that value instead of the fixed defaults when the key
     * is absent.
     */
    public static boolean getPreferenceBoolean(final Context context, final String key, final boolean value){
        return getSharedPreference(context).getBoolean(key, value);
    }

    public static String getPreferenceString(final Context context, final String key, final String value){
        return getSharedPreference(context).getString(key, value);
    }

    public static int getPreferenceInt(final Context context, final String key){
        return getSharedPreference(context).getInt(key, 0);
    }

    public static long getPreferenceLong(final Context context, final String key){
        return getSharedPreference(context).getLong(key, 0);
    }

    public static int getPreferenceInt(final Context context, final String key, final int value){
        return getSharedPreference(context).getInt(key, value);
    }

    public static long getPreferenceLong(final Context context, final String key, final Long value){
        return getSharedPreference(context).getLong(key, value);
    }

    public static void deletePreference(final Context context, final String key){
        getSharedPreference(context).edit().remove(key).apply();
    }

    public static void deleteAllPreferences(final Context context){
        getSharedPreference(context).edit().clear().apply();
    }

    /**
     * Logs one debug line per stored entry under the caller's tag, as "[key : value]"; an empty
     * file logs nothing.
     */
    public static void showAll(Context context, String tag) {
        Map<String, ?> all = getAllPreferences(context);
        for(Map.Entry<String, ?> entry : all.entrySet()){
            Log.d(tag,
                    "[" +entry.getKey()+ " : "+entry.getValue().toString() +"]");
        }
    }


}
