package cl.calbemex.beneficiarios.common.interfaces;

/**
 * Receives the id of the commerce the user picked; the id is passed as an int, not as an object.
 */
public interface CommerceListener {
    void onSelectCommerce(int idCommerce);
}
