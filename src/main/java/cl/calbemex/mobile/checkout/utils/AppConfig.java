/*
 * Holds one compile-time debug switch, fixed to false here.
 */
package cl.calbemex.mobile.checkout.utils;

public class AppConfig {

    public static final boolean DEBUG = false;

}
