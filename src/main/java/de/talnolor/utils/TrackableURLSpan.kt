/*
 * A URL span that carries an optional tracking key through parceling. writeToParcel writes the
 * parent's data and then the key. The parcel constructor reads them back in that same order, so
 * the two must stay in step. CREATOR rebuilds spans from parcels.
 */
package de.talnolor.utils

import android.os.Parcel
import android.os.Parcelable
import android.text.style.URLSpan

open class TrackableURLSpan : URLSpan {

    companion object {
        /**
         * Creator for serialization
         */
        @JvmField
        var CREATOR: Parcelable.Creator<*> = object : Parcelable.Creator<Any> {
            override fun createFromParcel(source: Parcel): Any {
                return TrackableURLSpan(source)
            }

            // The creator is declared over Any, so newArray returns an untyped array filled with
            // nulls.
            override fun newArray(size: Int): Array<Any?> {
                return arrayOfNulls<Any>(size)
            }
        }
    }

    /**
     * The tracking key
     */
    val trackingKey: String?

    constructor(src: Parcel) : super(src) {
        trackingKey = src.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(trackingKey)
    }

    /**
     * Constructs a new [TrackableURLSpan]
     *
     * @param url Used as link url
     * @param trackingKey Used as the tracked value
     */
    constructor(url: String?, trackingKey: String? = null) : super(url) {
        this.trackingKey = trackingKey
    }
}
