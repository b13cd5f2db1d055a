package cl.calbemex.beneficiarios.common.interfaces;

import androidx.fragment.app.Fragment;

/**
 * Navigation actions that home screen fragments ask their host to perform.
 */
public interface HomeCallback {

    void performPCCQRScan();
    void performPCCSelectCommerce();
    void performPCCAddAmount();
    void performPCCShowVoucher();
    void redirectToMenu();
    void performChangeMobilePaymentPassword();
    void performRemoveChangePassFragment(Fragment fragment);
    void performMyData();
    void performChangePINPass();
    void performLogOut();
    /**
     * Opens a web view with the url to load, a screen title and the login token.
     */
    void performWebView(String url, String title, String token);
    void performGetPaymentMethods();
    void showBalance();
}
