package res;

/**
 * Backgrounds of the login fields. The values come from the resources linked by aapt2.
 */
public final class Drawables {
    /**
     * Static final copies of the R ids; a renamed resource breaks this at compile time.
     */
    public static final int login_et_error = cl.com.ixdebex.ticketjunaeb.R.drawable.login_et_error;
    public static final int login_et_normal = cl.com.ixdebex.ticketjunaeb.R.drawable.login_et_normal;
    public static final int login_et_focused = cl.com.ixdebex.ticketjunaeb.R.drawable.login_et_focused;
}
