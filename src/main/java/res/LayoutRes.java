package res;

/**
 * Layout of the login activity. The values come from the resources linked by aapt2.
 */
public final class LayoutRes {
    /**
     * Copies the R id; renaming the layout needs this line changed too.
     */
    public static final int activity_login = cl.com.ixdebex.ticketjunaeb.R.layout.activity_login;
}
