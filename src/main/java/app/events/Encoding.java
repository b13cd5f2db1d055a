/*
 * Immutable value naming an encoding; two instances are equal exactly when their names are equal.
 */
package app.events;

import androidx.activity.i_2;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        // Null is rejected here so that equals and hashCode can dereference name without checks.
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Encoding)) {
            return false;
        }
        return this.name.equals(((Encoding) o).name);
    }

    @Override
    public final int hashCode() {
        // Equal names give equal hashes, which keeps this consistent with equals.
        return name.hashCode() ^ 0xf4243;
    }

    @Override
    public final String toString() {
        return i_2.m(new StringBuilder("Encoding{name=\""), name, "\"}");
    }
}
