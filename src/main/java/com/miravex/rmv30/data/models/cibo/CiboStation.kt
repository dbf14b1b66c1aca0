/*
 * Station with an id, a name and an Android Location, made Parcelable by hand. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order: id, name, location.
 */
package com.miravex.rmv30.data.models.cibo

import android.location.Location
import android.os.Parcel
import android.os.Parcelable

data class CiboStation(
    val id: String,
    val name: String,
    val location: Location
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeParcelable(location, flags)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<CiboStation> {
        /**
         * The !! calls throw NullPointerException if the parcel lacks a value; writeToParcel
         * always writes all three.
         */
        override fun createFromParcel(parcel: Parcel): CiboStation = CiboStation(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readParcelable<Location>(CiboStation::class.java.classLoader)!!
        )

        override fun newArray(size: Int): Array<CiboStation?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CiboStation> = Creator()

        /**
         * Placeholder for no selected station: empty id and name and a Location built with a null
         * provider.
         */
        val NO_SELECTED_STATION = CiboStation("", "", Location(null as String?))
    }
}
