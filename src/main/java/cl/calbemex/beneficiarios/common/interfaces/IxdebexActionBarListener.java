package cl.calbemex.beneficiarios.common.interfaces;

/**
 * Action bar click events, one method per button position plus a separate pay button.
 */
public interface IxdebexActionBarListener {

  void onButton0Click();
  void onButton1Click();
  void onButton2Click();
  void onButton3Click();
  void onPayButtonClick();
}
