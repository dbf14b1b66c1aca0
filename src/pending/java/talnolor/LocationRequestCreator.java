/*
 * Rebuilds a LocationRequest from a parcel written as tagged fields inside an object header. Each
 * value starts at a default, and the loop overwrites it when the parcel carries that field id.
 * Absent fields therefore keep their defaults, and unknown ids are skipped. After the loop, the
 * position is checked against the header's end and the values are passed to the constructor in its
 * own argument order.
 */
package talnolor;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import com.google.android.gms.location.LocationRequest;

public final class LocationRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int field12 = 0;
        // Returns the offset where this object's fields end; the loop reads up to it.
        int end = ParcelUtils.validateObjectHeader(parcel);
        int field1 = 102;
        long field2 = 3600000;
        long field3 = 600000;
        long field8 = 0;
        // Fields 5, 10 and 6 stay at their type's maximum unless the parcel sets them.
        long field5 = Long.MAX_VALUE;
        long field10 = Long.MAX_VALUE;
        int field6 = Integer.MAX_VALUE;
        float field7 = 0.0f;
        boolean field9 = false;
        long field11 = -1;
        int field13 = 0;
        int unusedInt = 0;
        boolean field15 = false;
        // Defaults to a fresh WorkSource rather than null when field 16 is absent, while the
        // extras from field 17 stay null.
        WorkSource workSource = new WorkSource();
        String field14 = null;
        RequestExtras extras = null;
        // A field id that appears twice in the parcel overwrites the earlier value with the later
        // one.
        while (parcel.dataPosition() < end) {
            int header = ParcelUtils.readHeader(parcel);
            switch (ParcelUtils.getFieldId(header)) {
                case 1:
                    field1 = ParcelUtils.readInt(parcel, header);
                    break;
                case 2:
                    field2 = ParcelUtils.readLong(parcel, header);
                    break;
                case 3:
                    field3 = ParcelUtils.readLong(parcel, header);
                    break;
                // Id 4 shares the default branch, so its data is skipped like any unknown field.
                case 4:
                default:
                    ParcelUtils.skipUnknownField(parcel, header);
                    break;
                case 5:
                    field5 = ParcelUtils.readLong(parcel, header);
                    break;
                case 6:
                    field6 = ParcelUtils.readInt(parcel, header);
                    break;
                case 7:
                    field7 = ParcelUtils.readFloat(parcel, header);
                    break;
                case 8:
                    field8 = ParcelUtils.readLong(parcel, header);
                    break;
                case 9:
                    field9 = ParcelUtils.readBoolean(parcel, header);
                    break;
                case 10:
                    field10 = ParcelUtils.readLong(parcel, header);
                    break;
                case 11:
                    field11 = ParcelUtils.readLong(parcel, header);
                    break;
                case 12:
                    field12 = ParcelUtils.readInt(parcel, header);
                    break;
                case 13:
                    field13 = ParcelUtils.readInt(parcel, header);
                    break;
                case 14:
                    field14 = ParcelUtils.createString(parcel, header);
                    break;
                case 15:
                    field15 = ParcelUtils.readBoolean(parcel, header);
                    break;
                case 16:
                    workSource = (WorkSource) ParcelUtils.createParcelable(parcel, header, WorkSource.CREATOR);
                    break;
                case 17:
                    extras = (RequestExtras) ParcelUtils.createParcelable(parcel, header, RequestExtras.CREATOR);
                    break;
            }
        }
        // Checks the final read position against the end offset taken from the header.
        ParcelUtils.ensureAtEnd(parcel, end);
        // The argument order follows the constructor rather than the ids: field 8 comes fourth,
        // after field 3, and field 12 follows field 11.
        return new LocationRequest(field1, field2, field3, field8, field5, field10, field6, field7, field9, field11, field12, field13, field14, field15, workSource, extras);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns a typed LocationRequest array of size i with every slot null.
        return new LocationRequest[i];
    }
}
