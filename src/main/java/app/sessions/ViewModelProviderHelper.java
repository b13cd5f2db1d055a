/*
 * Builds a LoaderManagerImpl from a lifecycle owner and its ViewModelStore. The owner must also
 * implement ViewModelStoreOwner, or the cast throws ClassCastException.
 */
package app.sessions;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.LifecycleOwner;
import androidx.loader.app.LoaderManagerImpl;

public abstract class ViewModelProviderHelper {
    public static LoaderManagerImpl createProvider(LifecycleOwner owner) {
        return new LoaderManagerImpl(owner, ((ViewModelStoreOwner) owner).getViewModelStore());
    }
}
