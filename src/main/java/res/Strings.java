package res;

/**
 * Strings of the login screen. The values come from the resources linked by aapt2.
 */
public final class Strings {
    /**
     * Copies the R id; renaming the string needs this line changed too.
     */
    public static final int login_rut_error = cl.com.ixdebex.ticketjunaeb.R.string.login_rut_error;
}
