/*
 * Holds a mutable long timestamp that can travel in a Parcel. writeToParcel writes the value as
 * one long, and CREATOR rebuilds the object from that one long, so the two must stay in the same
 * order and format.
 */
package talnolor

import android.os.Parcel
import android.os.Parcelable

internal class ParcelableTimestamp(timestamp: Long) : MutableLongStateHolder(timestamp), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(value)
    }

    override fun describeContents(): Int {
        // 0 declares that the parcel carries no file descriptors.
        return 0
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ParcelableTimestamp> {
            override fun createFromParcel(parcel: Parcel): ParcelableTimestamp {
                return ParcelableTimestamp(parcel.readLong())
            }

            override fun newArray(size: Int): Array<ParcelableTimestamp?> = arrayOfNulls(size)
        }
    }

}
