/*
 * Add-amount PCC screen view: shows the balance and the chosen commerce, and toggles loading. It
 * reports general, balance-load, network and authorization errors separately, ejects or logs out
 * the user, and opens either the voucher or an OTP step.
 */
package cl.calbemex.beneficiarios.common.interfaces.views;

import android.content.Context;

import cl.calbemex.beneficiarios.services.dto.AuthorizeTransactionResponseDTO;
import cl.calbemex.beneficiarios.services.dto.BalanceDTO;

public interface ViewPCCAddAmount {
    void performLogOut();
    void showUnexpectedError(String message);
    void showBalance(BalanceDTO balance);
    void showUnexpectedErrorBalance(String message);
    void showMessageOnFailNetwork();
    void showMessageOnFailNetworkBalance();
    void initEjectUser();
    void showLoading();
    void hideLoading();
    Context getContext();
    void goToVoucher(AuthorizeTransactionResponseDTO authorizeTransactionResponseDTO);
    void showDataSelectCommerce(String id,String storeName,String commerceName);
    void showErrorAuthorize(String message);
    void showOTP(String idmon);

}
