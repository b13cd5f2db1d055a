/*
 * Contract for a callback that takes an enum action and a map of string parameters.
 */
package cl.calbemex.ilcat.android;

import java.util.Map;

public interface ActionDispatcher<ActionType extends Enum<ActionType>> {
    void onAction(ActionType action, Map<String, String> getParameters);
}
