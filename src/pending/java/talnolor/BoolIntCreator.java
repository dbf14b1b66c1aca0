/*
 * Rebuilds a BoolIntPair from a parcel of tagged fields, read up to the end position returned by
 * header validation. Field 2 supplies the int and field 3 the boolean. Other ids are skipped, and
 * absent fields keep their defaults of 0 and false.
 */
package talnolor;

import android.os.Parcel;
import android.os.Parcelable;

public final class BoolIntCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelUtils.validateObjectHeader(parcel);
        boolean z = false;
        int i = 0;
        // Fields may arrive in any order, and a repeated id overwrites the earlier value.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = ParcelUtils.readHeader(parcel);
            int fieldId = ParcelUtils.getFieldId(readHeader);
            if (fieldId == 2) {
                int readInt = ParcelUtils.readInt(parcel, readHeader);
                i = readInt;
            } else if (fieldId != 3) {
                ParcelUtils.skipUnknownField(parcel, readHeader);
            } else {
                boolean readBoolean = ParcelUtils.readBoolean(parcel, readHeader);
                z = readBoolean;
            }
        }
        ParcelUtils.ensureAtEnd(parcel, validateObjectHeader);
        return new BoolIntPair(i, z);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new BoolIntPair[i];
    }
}
