/*
 * Gives typed access to three string entries, nrk, nrki and nrtm, in the app's default
 * SharedPreferences. Readers return StringPrefField handles that yield an empty string when a key
 * is absent. Writes go through edit(), whose field methods return the editor so several changes
 * can be chained before it is applied.
 */
package cl.calbemex.ilcat.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class KeyPreferences_ extends SharedPreferencesHelper
{
    public static final class KeyPreferencesEditor_ extends EditorHelper<KeyPreferencesEditor_>
    {

        public KeyPreferencesEditor_(SharedPreferences sharedpreferences)
        {
            super(sharedpreferences);
        }

        public StringPrefEditorField<KeyPreferencesEditor_> nrk()
        {
            return stringField("nrk");
        }

        public StringPrefEditorField<KeyPreferencesEditor_> nrki()
        {
            return stringField("nrki");
        }

        public StringPrefEditorField<KeyPreferencesEditor_> nrtm()
        {
            return stringField("nrtm");
        }
    }


    public KeyPreferences_(Context context)
    {
        // The default preferences file is shared with any other code using it, so these key names
        // must not clash with keys written elsewhere.
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public KeyPreferencesEditor_ edit()
    {
        // Each call wraps a new editor; nothing is persisted until that editor is applied.
        return new KeyPreferencesEditor_(getSharedPreferences());
    }

    public StringPrefField nrk()
    {
        return stringField("nrk", "");
    }

    public StringPrefField nrki()
    {
        return stringField("nrki", "");
    }

    public StringPrefField nrtm()
    {
        return stringField("nrtm", "");
    }
}
