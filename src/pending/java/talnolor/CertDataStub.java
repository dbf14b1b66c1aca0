/*
 * Binder stub that answers two transaction codes for the cert data interface. Code 1 writes the
 * wrapper object and code 2 writes the size as an int, each after a no-exception marker; any other
 * code returns false as unhandled.
 */
package talnolor;

import android.os.Parcel;

public abstract class CertDataStub extends BinderStub implements CertData {
    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final boolean dispatchTransact(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i == 1) {
            ObjectWrapper wrapper = getWrapper();
            parcel2.writeNoException();
            ParcelUtils.writeWrapper(parcel2, wrapper);
        } else if (i != 2) {
            return false;
        } else {
            int size = getSize();
            parcel2.writeNoException();
            parcel2.writeInt(size);
        }
        return true;
    }
}
