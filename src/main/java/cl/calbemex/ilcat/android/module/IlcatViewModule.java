/*
 * Contract for a view that is given a state object and an action dispatcher and is then asked to
 * display.
 */
package cl.calbemex.ilcat.android.module;

import cl.calbemex.ilcat.android.ActionDispatcher;

public interface IlcatViewModule<StateType,ActionSetEnum extends Enum<ActionSetEnum>> {

    void display();

    void setDispatcher(ActionDispatcher<ActionSetEnum> dispatcher);

    void setState(StateType state);
}
