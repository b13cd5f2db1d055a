package cl.calbemex.ilcat.android;

/**
 * Interface utilizado para realizar una acción en caso de llegar a todos los valores asociados a un estado específico.
 *
 * @param <StateType> el objeto asociado
 */
public interface OnCompletionListener<StateType extends Stat>
{
    /**
     * Called once with the Stat result of an operation. For IlcatServices_ it is invoked from
     * BackgroundExecutor's execution context.
     */
    void onCompletion(StateType state);
}
