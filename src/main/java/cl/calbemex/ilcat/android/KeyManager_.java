package cl.calbemex.ilcat.android;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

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
            OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(null);
            // Clears the notifier while the instance is built, then restores it, so the build does not
            // inherit the caller's scope.
            // The application context is stored so the singleton does not hold on to an Activity.
            instance = new KeyManager_(context.getApplicationContext());
            instance.init_();
            OnViewChangedNotifier.replaceNotifier(previousScope);
        }
        return instance;
    }

    private void init_()
    {
        keyPreferences = new KeyPreferences_(context);
        keyDerivation = KeyDerivation_.getInstance_(context, extra);
    }

}
