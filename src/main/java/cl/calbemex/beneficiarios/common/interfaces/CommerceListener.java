package cl.calbemex.beneficiarios.common.interfaces;

/**
 * Receives the adapter position of the commerce row the user picked; it is passed as an int, not
 * as an object.
 */
public interface CommerceListener {
    void onSelectCommerce(int position);
}
