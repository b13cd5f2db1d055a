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
     * Opens a web view with a screen title, a type string and the url to load.
     */
    void performWebView(String title, String type, String url);
    void performGetPaymentMethods();
    void showBalance();
}
