/*
 * Client-side Binder proxy that sends a parcel to the remote object and hands back the reply.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceProxy implements ServiceInterface, IInterface {
    public final IBinder remote;

    public ServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * Makes a synchronous call with flags 0, and readException rethrows any exception the remote
     * side wrote. The input parcel is recycled in every case, and a returned reply belongs to the
     * caller, who must recycle it.
     */
    public final Parcel transact(Parcel parcel, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, parcel, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
