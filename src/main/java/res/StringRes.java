package res;

/**
 * Messages of a failed login. The values come from the resources linked by aapt2.
 */
public final class StringRes {
    /**
     * Static final copies of the R ids; a renamed string breaks this at compile time.
     */
    public static final int login_fail = cl.com.ixdebex.ticketjunaeb.R.string.login_fail;
    public static final int login_fail_invalid_response = cl.com.ixdebex.ticketjunaeb.R.string.login_fail_invalid_response;
    public static final int login_fail_security = cl.com.ixdebex.ticketjunaeb.R.string.login_fail_security;
    public static final int login_fail_security_crypto = cl.com.ixdebex.ticketjunaeb.R.string.login_fail_security_crypto;
}
