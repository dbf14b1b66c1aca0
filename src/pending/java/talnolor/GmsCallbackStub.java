/*
 * Receives binder transactions under the IGmsCallbacks interface descriptor and turns codes 1, 2
 * and 3 into calls to abstract callbacks that subclasses implement. Each code reads its arguments
 * from the parcel in a fixed order, which has to match the order in which the sender wrote them. A
 * reply with no exception is written only after the callback returns.
 */
package talnolor;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public abstract class GmsCallbackStub extends BinderStub implements GmsCallbacks {
    public GmsCallbackStub() {
        super("com.google.android.gms.common.internal.IGmsCallbacks");
    }

    @Override // talnolor.BinderStub
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            // Code 1 reads a status int, a strong binder and a Bundle, in that order.
            int statusCode = data.readInt();
            IBinder binder = data.readStrongBinder();
            Bundle bundle = (Bundle) ParcelHelper.createParcelable(data, Bundle.CREATOR);
            ParcelHelper.enforceNoDataAvail(data);
            onInitComplete(statusCode, binder, bundle);
        } else if (code == 2) {
            // Code 2 has no binder: it reads a status int and then a Bundle.
            int statusCode = data.readInt();
            Bundle bundle = (Bundle) ParcelHelper.createParcelable(data, Bundle.CREATOR);
            ParcelHelper.enforceNoDataAvail(data);
            onAccountValidated(statusCode, bundle);
        } else if (code != 3) {
            return false;
        } else {
            // Code 3 matches code 1 except that it reads ConnectionDetails in place of a Bundle.
            int statusCode = data.readInt();
            IBinder binder = data.readStrongBinder();
            ConnectionDetails details = (ConnectionDetails) ParcelHelper.createParcelable(data, ConnectionDetails.CREATOR);
            ParcelHelper.enforceNoDataAvail(data);
            onInitCompleteWithDetails(statusCode, binder, details);
        }
        reply.writeNoException();
        return true;
    }
}
