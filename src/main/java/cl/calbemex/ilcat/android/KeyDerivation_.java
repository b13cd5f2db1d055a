/*
 * Binds a KeyDerivation to a Context. Each constructor and rebind runs init_, which sets the
 * superclass's keyManager and context fields. Every getInstance_ call creates a new object.
 */
package cl.calbemex.ilcat.android;

import android.content.Context;

public final class KeyDerivation_ extends KeyDerivation
{
    private Context appContext;
    private Object extra;

    private KeyDerivation_(Context context)
    {
        appContext = context;
        init_();
    }

    public static KeyDerivation_ getInstance_(Context context)
    {
        return new KeyDerivation_(context);
    }

    private void init_()
    {
        // KeyManager_.getInstance_ stores its singleton before its own init_ builds a
        // KeyDerivation_, so this nested call gets that instance back instead of recursing.
        keyManager = KeyManager_.getInstance_(appContext);
        context = appContext;
    }

    public void rebind(Context context) 
    {
        appContext = context;
        init_();
    }

    public static KeyDerivation_ getInstance_(Context context, Object extra)
    {
        return new KeyDerivation_(context, extra);
    }

    private KeyDerivation_(Context context, Object extra)
    {
        appContext = context;
        this.extra = extra;
        init_();
    }

}
