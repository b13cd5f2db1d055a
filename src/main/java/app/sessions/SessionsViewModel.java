package app.sessions;

import androidx.activity.i_2;
import androidx.lifecycle.ViewModel;

import androidx.collection.SparseArrayCompat;

/**
 * The ViewModel keeps its entries in a SparseArrayCompat. REGISTRAR acts as its factory.
 */
public final class SessionsViewModel extends ViewModel {
    /**
     * Shared factory; its create() always returns a new SessionsViewModel.
     */
    public static final SessionsRegistrar REGISTRAR = new SessionsRegistrar();
    public final SparseArrayCompat map = new SparseArrayCompat();

    @Override // androidx.lifecycle.ViewModel
    public final void onCleared() {
        SparseArrayCompat array = this.map;
        int size = array.mSize;
        if (size > 0) {
            i_2.w(array.mValues[0]);
            throw null;
        }
        Object[] values = array.mValues;
        for (int i = 0; i < size; i++) {
            values[i] = null;
        }
        array.mSize = 0;
    }
}
