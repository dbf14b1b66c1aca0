/*
 * Holds one explanation page's drawable, title and text resource IDs plus a flag for the FAQ
 * action, and makes it Parcelable. writeToParcel emits four ints and CREATOR reads them back in
 * the same order, so changing one side without the other would scramble the fields.
 */
package com.miravex.rmv30.ui.cibo.explanation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class PageContent(
    @param:DrawableRes val image: Int,
    @param:StringRes val title: Int,
    @param:StringRes val description: Int,
    val showSubDescription: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(image)
        dest.writeInt(title)
        dest.writeInt(description)
        // The Boolean is stored as 1 or 0, and any nonzero int reads back as true.
        dest.writeInt(if (showSubDescription) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PageContent> {

            override fun createFromParcel(source: Parcel): PageContent {
                return PageContent(
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PageContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
