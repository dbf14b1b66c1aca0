/*
 * Reads a CameraPosition from a parcel of tagged fields, stopping at the end position returned by
 * header validation. Field 2 is the target LatLng, built through LatLng.CREATOR. Fields 3, 4 and 5
 * are floats passed in that order, which CameraPosition takes as zoom, tilt and bearing. Unknown
 * ids are skipped, and absent fields leave a null target or zero floats.
 */
package talnolor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraPositionCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelUtils.validateObjectHeader(parcel);
        float f = 0.0f;
        LatLng latLng = null;
        float f2 = 0.0f;
        float f3 = 0.0f;
        // Fields may arrive in any order, and a repeated id overwrites the earlier value.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = ParcelUtils.readHeader(parcel);
            int fieldId = ParcelUtils.getFieldId(readHeader);
            if (fieldId == 2) {
                LatLng latLng2 = (LatLng) ParcelUtils.createParcelable(parcel, readHeader, LatLng.CREATOR);
                latLng = latLng2;
            } else if (fieldId == 3) {
                f = ParcelUtils.parseFloat(parcel, readHeader);
            } else if (fieldId == 4) {
                f2 = ParcelUtils.parseFloat(parcel, readHeader);
            } else if (fieldId != 5) {
                ParcelUtils.skipUnknownField(parcel, readHeader);
            } else {
                f3 = ParcelUtils.parseFloat(parcel, readHeader);
            }
        }
        ParcelUtils.ensureAtEnd(parcel, validateObjectHeader);
        return new CameraPosition(latLng, f, f2, f3);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new CameraPosition[i];
    }
}
