/*
 * Binder stub base that routes incoming transactions to the abstract handleTransaction. Codes
 * above LAST_CALL_TRANSACTION are first offered to Binder's default handling. They reach
 * handleTransaction only if that handling returns false. Every other code must carry this stub's
 * descriptor, which enforceInterface checks before dispatch. The constructor registers the stub as
 * its own local interface.
 */
package talnolor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for binder stubs that checks the interface descriptor before dispatching a transaction.
 */
public abstract class BinderStubBase extends Binder implements IInterface {

    public BinderStubBase(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }

        return handleTransaction(code, data, reply, flags);
    }

    public abstract boolean handleTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException;
}
