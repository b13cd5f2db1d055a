/*
 * Commerce selection view: toggles loading, shows a failure message, and receives the chosen
 * Branch.
 */
package cl.calbemex.beneficiarios.common.interfaces.views;

import cl.calbemex.beneficiarios.services.dto.Branch;

public interface ViewPCCSelectCommerce {
    public void showLoading();
    public void hideLoading();
    public void showFailCode(String message);
    public void setSelectedCommerce(Branch selectedCommerce);
}
