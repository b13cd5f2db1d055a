package res;

/**
 * Layouts of the login screen. The values come from the resources linked by aapt2.
 */
public final class Layouts {
    /**
     * Copies the R id; renaming the layout needs this line changed too.
     */
    public static final int fragment_login = cl.com.ixdebex.ticketjunaeb.R.layout.fragment_login;
}
