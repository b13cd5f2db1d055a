package cl.calbemex.ilcat.android;

import android.content.Context;

import t9.c_2;

/**
 * Process-wide singleton holding key preferences and key derivation.
 */
public final class KeyManager_ extends KeyManager
{
    private static KeyManager_ instance;

    private Context context;

    private Object extra;

    private KeyManager_(Context context)
    {
        this.context = context;
    }

    public static KeyManager_ getInstance_(Context context)
    {
        // The check is not synchronized. Two threads calling at the same moment could each create
        // an instance.
        if (instance == null) 
        {
            c_2 previousScope = c_2.b;
            // Clears c_2.b while the instance is built, then restores it, so the build does not
            // inherit the caller's scope.
            c_2.b = null;
            // The application context is stored so the singleton does not hold on to an Activity.
            instance = new KeyManager_(context.getApplicationContext());
            instance.init_();
            c_2.b = previousScope;
        }
        return instance;
    }

    private void init_()
    {
        keyPreferences = new KeyPreferences_(context);
        keyDerivation = KeyDerivation_.getInstance_(context, extra);
    }

}
