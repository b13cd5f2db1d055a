/*
 * Navigation hooks for opening a web view for an action, starting login and reporting a result.
 */
package cl.calbemex.beneficiarios.login.interfaces;

public interface LoginNavigationCallback {

    void goToWebView(String action);

    void performLogin();

    void notifyFinishOperation(Boolean result);
}
