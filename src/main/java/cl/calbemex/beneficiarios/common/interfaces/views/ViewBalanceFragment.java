/*
 * Balance screen view: builds its list from balances, toggles loading, and shows or hides a
 * message flagged as error or not.
 */
package cl.calbemex.beneficiarios.common.interfaces.views;

import cl.calbemex.beneficiarios.services.dto.BalanceDTO;

import java.util.ArrayList;

public interface ViewBalanceFragment {
    void buildAdapter(ArrayList<BalanceDTO> balanceDTOS);

    void showLoading();

    void hideLoading();

    void showMessage(String message, boolean isError);

    void hideMessage();
}
