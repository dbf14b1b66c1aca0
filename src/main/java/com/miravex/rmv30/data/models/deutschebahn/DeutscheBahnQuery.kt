/*
 * Holds a search request of origin, destination, time and lines, and is Parcelable so it can pass
 * between Android components. Equality and hashing use all four values.
 */
package com.miravex.rmv30.data.models.deutschebahn

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class DeutscheBahnQuery(
    val from: String,
    val to: String,
    val at: Date,
    val lines: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeutscheBahnQuery) return false

        if (from != other.from) return false
        if (to != other.to) return false
        // at compares to the millisecond, so queries for the same minute with different seconds
        // are unequal.
        if (at != other.at) return false
        if (lines != other.lines) return false

        return true
    }

    override fun hashCode(): Int {
        var result = from.hashCode()
        result = 31 * result + to.hashCode()
        result = 31 * result + at.hashCode()
        result = 31 * result + lines.hashCode()
        return result
    }

    override fun toString(): String {
        return "DeutscheBahnQuery(from=$from, to=$to, at=$at, lines=$lines)"
    }

    /**
     * The field order here must match what createFromParcel reads: string, string, serializable
     * Date, string.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(from)
        out.writeString(to)
        out.writeSerializable(at)
        out.writeString(lines)
    }

    class ParcelCreator: Parcelable.Creator<DeutscheBahnQuery> {
        override fun createFromParcel(parcel: Parcel): DeutscheBahnQuery {
            return DeutscheBahnQuery(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Date,
                parcel.readString()!!
            )
        }

        /**
         * Returns an array of nulls of size i for the platform to fill.
         */
        override fun newArray(i: Int): Array<DeutscheBahnQuery?> {
            return arrayOfNulls(i)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeutscheBahnQuery> = ParcelCreator()
    }
}
