/*
 * Each constant copies the matching R.id value, so a view found through Ids is the same one the
 * login tests find through R.id.
 */
package res;

/**
 * Views of the login screen. The values come from the resources linked by aapt2.
 */
public final class Ids {
    public static final int login_btn = cl.com.ixdebex.ticketjunaeb.R.id.login_btn;
    /**
     * The RUT field shows the typed number in dotted groups, such as 12.345.678-5.
     */
    public static final int login_rutEt = cl.com.ixdebex.ticketjunaeb.R.id.login_rutEt;
    public static final int login_passEt = cl.com.ixdebex.ticketjunaeb.R.id.login_passEt;
    public static final int login_passRecoveryBtn = cl.com.ixdebex.ticketjunaeb.R.id.login_passRecoveryBtn;
    public static final int login_signInBtn = cl.com.ixdebex.ticketjunaeb.R.id.login_signInBtn;
    /**
     * Shows both the RUT check-digit error and the messages of a failed login.
     */
    public static final int login_errorTv = cl.com.ixdebex.ticketjunaeb.R.id.login_errorTv;
    public static final int login_errorConstaintLayout = cl.com.ixdebex.ticketjunaeb.R.id.login_errorConstaintLayout;
    public static final int login_rutLayout = cl.com.ixdebex.ticketjunaeb.R.id.login_rutLayout;
    public static final int login_passLayout = cl.com.ixdebex.ticketjunaeb.R.id.login_passLayout;
    public static final int tvVersionApp = cl.com.ixdebex.ticketjunaeb.R.id.tvVersionApp;
}
