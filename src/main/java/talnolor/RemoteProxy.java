/*
 * Base for Binder client proxies that hold the remote binder and its interface descriptor. A
 * subclass gets a request parcel already stamped with the descriptor, writes its arguments, then
 * calls transactVoid or transactAndRead. Both recycle the request parcel. transactVoid also
 * recycles the reply, while transactAndRead hands the reply back to the caller, who must recycle
 * it.
 */
package talnolor;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxy implements IInterface {
    public final String descriptor;
    public final IBinder remote;

    public RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    public final Parcel obtainRequestParcel() {
        Parcel request = Parcel.obtain();
        // The remote side checks this token with enforceInterface before reading the arguments.
        request.writeInterfaceToken(this.descriptor);
        return request;
    }

    public final void transactVoid(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, data, reply, 0);
            // Rethrows any exception that the remote side wrote into the reply.
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    public final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException failure) {
            // The reply is recycled here only on a RuntimeException; on success the caller owns
            // it.
            reply.recycle();
            throw failure;
        } finally {
            data.recycle();
        }
    }
}
