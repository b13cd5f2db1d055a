/*
 * Final subclass that adds nothing; all behavior comes from JniOtpUtil.
 */
package cl.calbemex.softtoken.crypto;

public final class OtpUtil extends JniOtpUtil {
}
