package res;

/**
 * Views of the login activity. The values come from the resources linked by aapt2.
 */
public final class IdRes {
    /**
     * Copies the R id; renaming the view needs this line changed too.
     */
    public static final int login_viewHolder = cl.com.ixdebex.ticketjunaeb.R.id.login_viewHolder;
}
