/*
 * Abstract Binder base for the service side, exposing a constant flags value of 0.
 */
package app.ipc;

import android.os.Binder;
import android.os.IInterface;

public abstract class ServiceStub extends Binder implements ServiceInterface, IInterface {
    public static final int defaultFlags;

    static {
        defaultFlags = 0;
    }
}
