/*
 * Carries one purchasable product with five non-null fields and makes it Parcelable, so it can
 * pass between Android components. writeToParcel writes the fields in a fixed order, and
 * ParcelCreator reads them back in that same order. equals and hashCode compare all five fields.
 */
package com.miravex.rmv30.data.models.deutschebahn

import android.os.Parcel
import android.os.Parcelable
import talnolor.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
class DBGatewayProduct(
    val productName: String,
    val price: String,
    val travelClass: String,
    val fromDate: Date,
    val ticketToken: String
) : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DBGatewayProduct) return false

        if (productName != other.productName) return false
        if (price != other.price) return false
        if (travelClass != other.travelClass) return false
        // Date equality compares the millisecond instant, so two products on the same day at
        // different times differ.
        if (fromDate != other.fromDate) return false
        if (ticketToken != other.ticketToken) return false

        return true
    }

    override fun hashCode(): Int {
        var result = productName.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + travelClass.hashCode()
        result = 31 * result + fromDate.hashCode()
        result = 31 * result + ticketToken.hashCode()
        return result
    }

    override fun toString(): String {
        return "DBGatewayProduct(" +
                "productName=$productName, " +
                "price=$price, " +
                "travelClass=$travelClass, " +
                "fromDate=$fromDate, " +
                "ticketToken=$ticketToken)"
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(productName)
        out.writeString(price)
        out.writeString(travelClass)
        // The Date is written as a Serializable, which the creator must read back with
        // readSerializable at this same position.
        out.writeSerializable(fromDate)
        out.writeString(ticketToken)
    }

    class ParcelCreator: Parcelable.Creator<DBGatewayProduct> {
        override fun createFromParcel(parcel: Parcel): DBGatewayProduct {
            return DBGatewayProduct(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Date,
                parcel.readString()!!
            )
        }

        override fun newArray(i: Int): Array<DBGatewayProduct?> {
            return arrayOfNulls(i)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DBGatewayProduct> = ParcelCreator()
    }
}
