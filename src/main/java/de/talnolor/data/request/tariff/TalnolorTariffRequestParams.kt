/*
 * Carries a tariff request's origin, destination, date and tariff context across Android Parcels.
 * writeToParcel and the Parcel constructor must agree on one field order: origin string,
 * destination string, date as a long, then the context string. Locations travel as their
 * serialize() strings. A missing date travels as -1.
 */
package de.talnolor.data.request.tariff

import android.os.Parcel
import android.os.Parcelable
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar

data class TalnolorTariffRequestParams(
    val origin: Location?,
    val destination: Location?,
    val date: MyCalendar?,
    var tariffContext: String?
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side would
     * shift every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLocation(),
        parcel.readLocation(),
        parcel.readDate(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(origin?.serialize())
        parcel.writeString(destination?.serialize())
        // -1 stands for no date, and readDate maps any value of -1 or below back to null.
        parcel.writeLong(date?.timeMillis ?: -1L)
        parcel.writeString(tariffContext)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TalnolorTariffRequestParams> {
        override fun createFromParcel(parcel: Parcel): TalnolorTariffRequestParams {
            return TalnolorTariffRequestParams(parcel)
        }

        override fun newArray(size: Int): Array<TalnolorTariffRequestParams?> {
            return arrayOfNulls(size)
        }

        private fun Parcel.readDate(): MyCalendar? {
            val timeMillis = readLong()

            if (timeMillis <= -1L) {
                return null
            }

            return MyCalendar().apply {
                setTimeMillis(timeMillis)
            }
        }

        private fun Parcel.readLocation(): Location? = Location.deserialize(readString())
    }
}
