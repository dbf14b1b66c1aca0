/*
 * A link span that opens URIs accepted by WebContentUtils inside InterappActivity, firing its
 * tracking event first. Any other URI is left to the TrackableURLSpan click handling.
 */
package de.talnolor.utils

import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import de.talnolor.tracking.Webbug
import talnolor.InterappActivity

internal class InterappURLSpan : TrackableURLSpan {

    constructor(url: String?, trackingPage: String? = null) : super(url, trackingPage)

    // constructor for use when creating Parcel
    constructor(src: Parcel) : super(src)

    override fun onClick(widget: View) {
        val uri = Uri.parse(url)
        if (WebContentUtils.isUriValid(widget.context, uri)) {
            // Tracking is skipped when the span has no tracking event.
            trackingEvent?.let { Webbug.trackEvent(it) }
            val interappIntent = Intent(widget.context, InterappActivity::class.java)
                .setData(uri)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            widget.context.startActivity(interappIntent)
        } else {
            super.onClick(widget)
        }
    }

    companion object {
        /**
         * Rebuilds spans from a Parcel through the Parcel constructor, which hands the parcel on
         * to TrackableURLSpan.
         */
        var CREATOR: Parcelable.Creator<*> = object : Parcelable.Creator<Any?> {
            override fun createFromParcel(src: Parcel): Any? {
                return InterappURLSpan(src)
            }

            override fun newArray(size: Int): Array<Any?> {
                return arrayOfNulls(size)
            }
        }
    }
}
