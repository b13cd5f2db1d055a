package cl.calbemex.ilcat.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import s9.c_2;
import s9.k_2;
import s9.l_2;
import s9.m_2;

/**
 * Typed access to the nrk, nrki and nrtm entries in the app's default SharedPreferences.
 */
public final class KeyPreferences_ extends k_2
{
    public static final class KeyPreferencesEditor_ extends c_2
    {

        public KeyPreferencesEditor_(SharedPreferences sharedpreferences)
        {
            super(sharedpreferences);
        }

        public l_2 nrk()
        {
            // Editor-side accessor for nrk. The key name must match the one used by the reader
            // below.
            return stringField("nrk");
        }

        public l_2 nrki()
        {
            return stringField("nrki");
        }

        public l_2 nrtm()
        {
            return stringField("nrtm");
        }
    }


    public KeyPreferences_(Context context)
    {
        // Uses the default shared preferences file. Other code using that file sees these keys as
        // well.
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public KeyPreferencesEditor_ edit()
    {
        return new KeyPreferencesEditor_(getSharedPreferences());
    }

    public m_2 nrk()
    {
        // Reads give "" when the key is missing.
        return stringField("nrk", "");
    }

    public m_2 nrki()
    {
        return stringField("nrki", "");
    }

    public m_2 nrtm()
    {
        return stringField("nrtm", "");
    }
}
