/*
 * Final subclass that adds nothing; all behavior comes from JniKeyUtil.
 */
package cl.calbemex.softtoken.crypto;

public final class KeyUtil extends JniKeyUtil {
}
