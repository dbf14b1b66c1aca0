/*
 * Rebuilds a RouteInfo from a parcel of tagged fields inside an object header: a title parcelable,
 * two strings, three typed arrays and a string array. Fields missing from the parcel stay null,
 * unknown ids are skipped and a repeated id overwrites its earlier value. Reading stops at the
 * header's end, which is checked before the constructor runs.
 */
package talnolor;

import android.os.Parcel;
import android.os.Parcelable;

public final class RouteInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the offset where this object's fields end, which bounds the loop below.
        int end = ParcelUtils.validateObjectHeader(parcel);
        RouteInfoTitle title = null;
        String firstText = null;
        String secondText = null;
        RouteInfoSegment[] segments = null;
        RouteInfoNote[] notes = null;
        String[] texts = null;
        RouteInfoPlace[] places = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelUtils.readHeader(parcel);
            switch (ParcelUtils.getFieldId(header)) {
                case 1:
                    title = (RouteInfoTitle) ParcelUtils.createParcelable(parcel, header, RouteInfoTitle.CREATOR);
                    break;
                case 2:
                    firstText = ParcelUtils.createString(parcel, header);
                    break;
                case 3:
                    secondText = ParcelUtils.createString(parcel, header);
                    break;
                case 4:
                    // Each typed array is built with its element type's CREATOR.
                    segments = (RouteInfoSegment[]) ParcelUtils.createTypedArray(parcel, header, RouteInfoSegment.CREATOR);
                    break;
                case 5:
                    notes = (RouteInfoNote[]) ParcelUtils.createTypedArray(parcel, header, RouteInfoNote.CREATOR);
                    break;
                case 6:
                    texts = ParcelUtils.createStringArray(parcel, header);
                    break;
                case 7:
                    places = (RouteInfoPlace[]) ParcelUtils.createTypedArray(parcel, header, RouteInfoPlace.CREATOR);
                    break;
                default:
                    ParcelUtils.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks the final read position against the end offset taken from the header.
        ParcelUtils.ensureAtEnd(parcel, end);
        return new RouteInfo(title, firstText, secondText, segments, notes, texts, places);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns a RouteInfo array of size i with every slot null.
        return new RouteInfo[i];
    }
}
