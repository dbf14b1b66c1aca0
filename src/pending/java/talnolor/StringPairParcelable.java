/*
 * Writes first and second as fields 1 and 2 inside one object header; CREATOR supplies the reading
 * side.
 */
package talnolor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable that writes two strings to a parcel
 */
public final class StringPairParcelable extends ParcelableBase {
  public static final Parcelable.Creator<StringPairParcelable> CREATOR = new StringPairParcelableCreator();

  public final String first;
  public final String second;

  public StringPairParcelable(String first, String second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    int beginObjectHeader = ParcelWriter.beginObjectHeader(dest);
    ParcelWriter.writeString(dest, 1, first, false);
    ParcelWriter.writeString(dest, 2, second, false);
    // Must be paired with beginObjectHeader, passing the offset it returned, after all fields are
    // written.
    ParcelWriter.finishObjectHeader(dest, beginObjectHeader);
  }
}
