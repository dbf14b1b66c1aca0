/*
 * Makes a double-holding Value parcelable. writeToParcel writes only the double, and CREATOR reads
 * it back into a new DoubleValue, so nothing else survives the round trip.
 */
package talnolor

import android.os.Parcel
import android.os.Parcelable

class DoubleValue : Value, Parcelable {
    constructor(v:Double): super(v)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(value)
    }

    companion object CREATOR : Parcelable.Creator<DoubleValue> {
        override fun createFromParcel(parcel: Parcel) = DoubleValue(parcel.readDouble())
        override fun newArray(size: Int) = arrayOfNulls<DoubleValue>(size)
    }
}
