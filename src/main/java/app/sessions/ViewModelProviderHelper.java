package app.sessions;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.t_2;

public abstract class ViewModelProviderHelper {
    public static OwnerViewModelManager createProvider(t_2 owner) {
        // The cast throws ClassCastException unless owner is also a ViewModelStoreOwner.
        return new OwnerViewModelManager(owner, ((ViewModelStoreOwner) owner).getViewModelStore());
    }
}
