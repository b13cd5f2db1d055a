/*
 * Every method here has an empty body, so all DLog, ELog, WLog and ILog calls across the library
 * produce no output. Callers still evaluate their arguments, such as string concatenation, before
 * calling.
 */
package cl.calbemex.ilcat.android;

/**
 *	Registro de mensajes de la librería; la salida está desactivada.
 */
public class Log
{

    public Log()
    {
    }

    public static void DLog(String TAG, String message)
    {
    }

    public static void ELog(String TAG, String message)
    {
    }

    public static void WLog(String TAG, String message)
    {
    }

    public static void DLog(String TAG, String message, Throwable err)
    {
    }

    public static void ELog(String TAG, String message, Throwable err)
    {
    }

    public static void WLog(String TAG, String message, Throwable err)
    {
    }

    public static void ILog(String TAG, String message)
    {
    }
}
