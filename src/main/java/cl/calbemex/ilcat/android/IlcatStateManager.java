package cl.calbemex.ilcat.android;

import java.util.EnumSet;
import java.util.List;

/**
 * 
 * Esta clase es utilizada para centralizar el manejo de los diferentes estados
 * por los que pasa la librería
 *
 */
final class IlcatStateManager
{
    /**
     * Define los estados a considerar 
     */
    public enum State
    {
        /**
         * Each state takes its own bit, so the values could be combined into a mask. The shifts
         * cover 1 up to 1 << 15 (32768).
         */
        Started(1 << 0),
        LoadingPendingOtt(1 << 1),
        GettingOtp(1 << 2),
        EnablingOtp(1 << 3),
        EnrollingDevice(1 << 4),
        UnenrollingDevice(1 << 5),
        ChangingPIN(1 << 6),
        LoadingDevices(1 << 7),
        DeletingDevices(1 << 8),
        RejectingOtt(1 << 9),
        ChangingDeviceLabel(1 << 10), 
        GettingPendingOtts(1 << 11), 
        GettingClosedOtts(1 << 12), 
        RenewingKeys(1 << 13), 
        EnablingAuthenticationWithBiometrics(1 << 14), 
        Authenticating(1 << 15);

        public final int value;
        private State(int value){
            this.value = value;
        }
    }

    /**
     * Starts as null. An action whose origin state is null will match on the first changeState
     * call.
     */
    private State currentState;
    private Object lock = new Object();
    private final List<StateAction> actions ;

    /**
     * @param actions La lista de acciones que se deben ejecutar cuando se cambia de estado
     */
    public IlcatStateManager(List<StateAction> actions)
    {
        // The list is kept by reference, not copied. Changing it from another thread while
        // changeState iterates can throw ConcurrentModificationException.
        this.actions = actions;
    }
    
    /**
     * Este metodo es utilizado para cambiar de estado 
     *  
     * @param nextState El estado a cambiar
     */
    public void changeState(State nextState)
    {
        // The whole check-and-run sequence holds the lock. This means callbacks run while the lock
        // is held, and they must not call changeState from another thread and wait on it.
        synchronized (this.lock)
        {
            for (StateAction action : actions)
            {
                // An action fires only when its origin equals the current state and nextState is
                // in its target set. Actions with a null callback are skipped.
                if (currentState == StateAction.getState(action) && StateAction.getStates(action).contains(nextState) && StateAction.getCallback(action) != null)
                {
                    try 
                    {
                        // Callbacks run before currentState is updated. Inside a callback, the
                        // manager still reports the old state.
                        StateAction.getCallback(action).OnChange();
                    } catch (Exception e) {
                        // A failing callback is logged and does not stop later actions or the
                        // state change itself.
                        Log.ELog("IlcatStateManager", e.getMessage(), e);
                    }
                }
            }
            // The state is assigned even when no action matched. Any transition is allowed.
            currentState = nextState;
        }
    }

    /**
     * Acción que ejecutar 
     */
    public static final class StateAction
    {
        private State state;
        private EnumSet<State> states;

        private ChangeListener callback;

        /**
         * @param state Define el estado actual
         * @param states Define el set de estados
         * @param callback La accion asociada al cambio
         */
        public StateAction(State state, EnumSet<State> states, ChangeListener callback)
        {
            this.state = state;
            this.states = states;
            this.callback = callback;
        }

        /**
         * @param obj EL objeto
         * @return La accion a ejecutar
         */
        public static ChangeListener getCallback(StateAction obj){  return obj.callback; }
        /**
         * @param obj
         * @return El estado de origen
         */
        public static State getState(StateAction obj){  return obj.state; }
        /**
         * @param obj 
         * @return El set de estados invocados
         */
        public static EnumSet getStates(StateAction obj){  return obj.states; }
    }
}
