package go;

/**
 * Stand-in for the gomobile runtime (go.Seq), which no registry serves. The bindings call touch()
 * before their natives and tell it of each Go reference they hold; with no Go library behind the
 * natives here (they are answered by Robolectric shadows in stubs/server), there is no Go heap
 * whose references would need counting, so these calls have nothing to do.
 */
public class Seq {

    /** A Java object standing for a Go value, known by its reference number. */
    public interface GoObject {
        int incRefnum();
    }

    /** A Java proxy of a Go object. */
    public interface Proxy extends GoObject {
    }

    /** Makes sure the runtime is loaded before a binding's natives run. */
    public static void touch() {
    }

    /** Tracks a Java proxy of the Go value refnum. */
    public static void trackGoRef(int refnum, GoObject obj) {
    }

    /** Counts one more Java use of the Go value refnum. */
    public static void incGoRef(int refnum, GoObject obj) {
    }
}
