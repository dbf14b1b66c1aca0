/*
 * Carries request params through a Parcel as their serialized string. A null params value is
 * written as a null string and read back as null, so both directions stay symmetric.
 */
package de.talnolor.utils

import android.os.Parcel
import android.os.Parcelable

import de.talnolor.data.request.TalnolorRequestParams

class RequestParamParcel(val params: TalnolorRequestParams?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    @Suppress("DEPRECATION")
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Exactly one string is written in both branches, which createFromParcel relies on when it
        // reads one string back.
        params?.let {
            dest.writeString(params.serialize())
        } ?: dest.writeString(null)
    }

    /**
     * Android finds the creator through the static field named CREATOR, which this companion name
     * provides.
     */
    companion object CREATOR : Parcelable.Creator<RequestParamParcel> {
        override fun createFromParcel(parcel: Parcel): RequestParamParcel {
            val params = parcel.readString()?.let { string ->
                TalnolorRequestParams.deserialize(
                    string
                )
            }
            return RequestParamParcel(params)
        }

        override fun newArray(size: Int): Array<RequestParamParcel?> {
            return arrayOfNulls(size)
        }
    }
}
