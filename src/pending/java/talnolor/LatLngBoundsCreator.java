/*
 * Recreates a LatLngBounds from a Parcel by reading tagged fields until it reaches the end
 * position given by the object header.
 */
package talnolor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class LatLngBoundsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        LatLng latLng = null;
        LatLng latLng2 = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelUtils.readHeader(parcel);
            int fieldId = ParcelUtils.getFieldId(header);
            // Field 2 fills the southwest corner and field 3 the northeast, matching the
            // LatLngBounds constructor order. Any other field is skipped, so unknown data does not
            // stop reading.
            if (fieldId != 2) {
                if (fieldId != 3) {
                    ParcelUtils.skipUnknownField(parcel, header);
                } else {
                    latLng2 = (LatLng) ParcelUtils.readParcelable(parcel, header, LatLng.CREATOR);
                }
            } else {
                latLng = (LatLng) ParcelUtils.readParcelable(parcel, header, LatLng.CREATOR);
            }
        }
        ParcelUtils.finishObjectHeader(parcel, end);
        // A corner whose field never appeared is passed as null.
        return new LatLngBounds(latLng, latLng2);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new LatLngBounds[size];
    }
}
