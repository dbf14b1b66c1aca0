/*
 * Holds five strings and two endpoints for a share link, and writes them to a parcel as tagged
 * fields 1 to 7 inside an object header. Reading goes through CREATOR, whose field ids have to
 * match the ones written here.
 */
package talnolor;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShareLinkData extends ParcelableBase {

    public static final Parcelable.Creator<ShareLinkData> CREATOR = new ShareLinkDataCreator();

    public final String address;
    public final String phone;
    public final String website;
    public final String subtitle;
    public final String title;
    public final ShareLinkEndpoint origin;
    public final ShareLinkEndpoint destination;

    /**
     * The constructor takes title and subtitle first, in the order of field ids 1 and 2 rather
     * than the field declaration order.
     */
    public ShareLinkData(String title, String subtitle, String address, String phone, String website, ShareLinkEndpoint origin, ShareLinkEndpoint destination) {
        this.title = title;
        this.subtitle = subtitle;
        this.address = address;
        this.phone = phone;
        this.website = website;
        this.origin = origin;
        this.destination = destination;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned start position is needed to close the header after all fields are written.
        int headerStart = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeString(parcel, 1, this.title, false);
        ParcelWriter.writeString(parcel, 2, this.subtitle, false);
        ParcelWriter.writeString(parcel, 3, this.address, false);
        ParcelWriter.writeString(parcel, 4, this.phone, false);
        ParcelWriter.writeString(parcel, 5, this.website, false);
        // The flags argument i is handed on to both endpoint parcelables.
        ParcelWriter.writeParcelable(parcel, 6, this.origin, i, false);
        ParcelWriter.writeParcelable(parcel, 7, this.destination, i, false);
        // Must follow every field write, since it is given the start position returned above.
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
