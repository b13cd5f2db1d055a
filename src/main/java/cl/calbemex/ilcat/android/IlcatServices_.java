/*
 * Wraps the three enable-feature requests of IlcatServices so that each one runs on
 * BackgroundExecutor. Any Throwable thrown by the superclass call goes to the thread's default
 * uncaught-exception handler instead of back to the caller. Both getInstance_ factories build a
 * fresh object on every call, so callers never share an instance. rebind lets a holder swap the
 * Context later without building a new object.
 */
package cl.calbemex.ilcat.android;

import android.content.Context;

import cl.calbemex.ilcat.android.ilcat_response.EnableFeatureResult;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Subclass that runs each sendEnableFeatureWithPin overload through BackgroundExecutor instead of on the
 * caller's thread. The base-class logic is reached through super.
 */
public final class IlcatServices_ extends IlcatServices
{
    /**
     * Kept next to the superclass's context reference; rebind updates both so the two stay in
     * step.
     */
    private Context context_;
    private Object extra;

    private IlcatServices_(Context context)
    {
        super(context);
        context_ = context;
    }

    /**
     * Builds a new instance each time; nothing is cached.
     */
    public static IlcatServices_ getInstance_(Context context)
    {
        return new IlcatServices_(context);
    }

    private IlcatServices_(Context context, Object extra)
    {
        super(context);
        context_ = context;
        this.extra = extra;
    }

    public static IlcatServices_ getInstance_(Context context, Object extra)
    {
        return new IlcatServices_(context, extra);
    }

    /**
     * Replaces the local context_ field and the context the superclass reads.
     */
    public void rebind(Context context) 
    {
        contextRef = new WeakReference<>(context);
        context_ = context;
    }

    /**
     * The listener is captured as a final parameter because it runs on the worker thread after
     * this method has returned.
     */
    @Override
    public void sendEnableFeatureWithPin(final String ilcatId, final String pin, final String token, final Boolean isOneTimePin, final OnCompletionListener<Stat<EnableFeatureResult>> listener)
    {
        // The call is queued through BackgroundExecutor, so this method returns before the request runs.
        // Results arrive only through the listener.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute() 
            {
                try 
                {
                    // IlcatServices_.super reaches the base implementation; a plain call here
                    // would hit this override again and queue tasks without end.
                    IlcatServices_.super.sendEnableFeatureWithPin(ilcatId, pin, token, isOneTimePin, listener);
                } catch (Throwable e) {
                    // Catches everything, Errors included, and hands it to the default handler on
                    // the worker thread; this path does not notify the listener.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Same queuing pattern as the overload above, with an extra params map passed through
     * untouched.
     */
    @Override
    public void sendEnableFeatureWithPin(final String ilcatId, final String pin, final String token, final Boolean isOneTimePin, final Map<String, String> params, final OnCompletionListener<Stat<EnableFeatureResult>> listener)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute() 
            {
                try 
                {
                    // super is needed for the same reason: a plain call would re-enter this
                    // override.
                    IlcatServices_.super.sendEnableFeatureWithPin(ilcatId, pin, token, isOneTimePin, params, listener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The Feature overload follows the same pattern; its listener is named callback but plays the
     * same role.
     */
    @Override
    public void sendEnableFeatureWithPin(final IlcatServices.Feature feature, final String ilcatId, final String pin, final String token, final Boolean isOneTimePin, final Map<String, String> params, final OnCompletionListener<Stat<EnableFeatureResult>> callback)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute() 
            {
                try 
                {
                    IlcatServices_.super.sendEnableFeatureWithPin(feature, ilcatId, pin, token, isOneTimePin, params, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
