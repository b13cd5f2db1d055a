package cl.calbemex.ilcat.android;

/**
 * Callback que se notifica al finalizar la sincronización del estado.
 *
 */

public interface INotificableSynchronizeState {
    /**
     * Called once state synchronisation has completed.
     */
    public void finalizeSynchronizeState();
}
