package cl.calbemex.ilcat.android;

/**
 * Interface utilizado para realizar una acción en caso de llegar a todos los valores asociados a un estado específico.
 *
 * @param <StateType> el objeto asociado
 */
@Deprecated
public interface OnCompletationCallback<StateType extends Stat>
{
    /**
     * Kept for compatibility. OnCompletionListener is the replacement, with the same single
     * callback.
     */
    void onCompletation(StateType state);
}
