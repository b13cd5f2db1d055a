/*
 * Distinguished-name attribute prefixes, '=' included, searched by getPropertyFromX500Name.
 */
package cl.calbemex.mobile.checkout.utils;

public class X500Constants {
    public static final String C = "C=";
    public static final String CN = "CN=";
    public static final String O = "O=";
}
