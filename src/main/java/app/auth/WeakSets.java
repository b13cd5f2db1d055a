/*
 * Abstract class with no members; loading it only builds a WeakHashMap-backed set.
 */
package app.auth;

import java.util.Collections;
import java.util.WeakHashMap;

public abstract class WeakSets {
    static {
        Collections.newSetFromMap(new WeakHashMap<>());
    }
}
