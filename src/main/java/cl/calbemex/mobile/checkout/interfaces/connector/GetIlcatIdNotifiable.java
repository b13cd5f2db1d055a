package cl.calbemex.mobile.checkout.interfaces.connector;

/**
 * Interfaz para notificar la obtención del identificador Ilcat.
 *
 */

public interface GetIlcatIdNotifiable {

    /**
     * Receives the identifier as a plain string.
     */
    void onSuccess(String ilcatId);

    /**
     * Failure carries no details; only the fact of failure is reported.
     */
    void onFail();
}
