/*
 * Rebuilds a StringPair from a parcel of tagged fields, reading up to the end offset returned by
 * header validation. Field 2 becomes the first string and field 3 the second. Other ids are
 * skipped, and absent fields stay null. newArray supplies typed arrays for the parcel framework.
 */
package talnolor;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringPairCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelUtils.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        // Fields may arrive in any order, and a repeated id overwrites the earlier value.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = ParcelUtils.readHeader(parcel);
            int fieldId = ParcelUtils.getFieldId(readHeader);
            if (fieldId == 2) {
                String createString = ParcelUtils.createString(parcel, readHeader);
                str = createString;
            } else if (fieldId != 3) {
                ParcelUtils.skipUnknownField(parcel, readHeader);
            } else {
                String createString2 = ParcelUtils.createString(parcel, readHeader);
                str2 = createString2;
            }
        }
        ParcelUtils.ensureAtEnd(parcel, validateObjectHeader);
        return new StringPair(str, str2);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new StringPair[i];
    }
}
