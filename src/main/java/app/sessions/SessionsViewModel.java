package app.sessions;

import androidx.activity.i_2;
import androidx.lifecycle.t0_2;

import collection.SparseObjectArray;

/**
 * The ViewModel keeps its entries in a SparseObjectArray. REGISTRAR acts as its factory.
 */
public final class SessionsViewModel extends t0_2 {
    /**
     * Shared factory; its b() always returns a new SessionsViewModel.
     */
    public static final SessionsRegistrar REGISTRAR = new SessionsRegistrar();
    public final SparseObjectArray map = new SparseObjectArray();

    @Override // androidx.lifecycle.t0_2
    public final void b() {
        SparseObjectArray array = this.map;
        int size = array.size;
        if (size > 0) {
            i_2.w(array.values[0]);
            throw null;
        }
        Object[] values = array.values;
        for (int i = 0; i < size; i++) {
            values[i] = null;
        }
        array.size = 0;
    }
}
