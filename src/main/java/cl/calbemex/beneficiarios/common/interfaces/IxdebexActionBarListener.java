package cl.calbemex.beneficiarios.common.interfaces;

/**
 * Action bar click events, one method per button: commerces, balance, health benefits, menu and
 * pay.
 */
public interface IxdebexActionBarListener {

  void onCommercesClick();
  void onBalanceClick();
  void onHealthClick();
  void onMenuClick();
  void onPayButtonClick();
}
