/*
 * Adds balance transfer navigation steps to HomeCallback: source, destination, amount, confirm,
 * preview data and voucher.
 */
package cl.calbemex.beneficiarios.common.interfaces;

public interface HomeTRTCallback extends HomeCallback {
    void performBalanceTransferFrom();
    void performBalanceTransferTo();
    void performBalanceTransferAmount();
    void performBalanceTransferConfirm();
    void performBalanceTransferPreviewData();
    void performBalanceTransferVoucher();

}
