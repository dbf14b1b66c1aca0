/*
 * Describes one explanation page and parcels it by hand: two booleans written as ints, then the
 * PageContent.
 */
package com.miravex.rmv30.ui.cibo.explanation

import android.os.Parcel
import android.os.Parcelable

data class Page(
  val leftButtonIsEnabled: Boolean,
  val rightButtonIsEnabled: Boolean,
  val content: PageContent
) : Parcelable {

  /**
   * Returns 0, so no special objects such as file descriptors are flagged.
   */
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeInt(if (leftButtonIsEnabled) 1 else 0)
    writeInt(if (rightButtonIsEnabled) 1 else 0)
    content.writeToParcel(dest, flags)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Page> = object : Parcelable.Creator<Page> {
      // Reads the fields in the order writeToParcel writes them, and any nonzero int becomes true.
      override fun createFromParcel(source: Parcel): Page = Page(
          leftButtonIsEnabled = source.readInt() != 0,
          rightButtonIsEnabled = source.readInt() != 0,
          content = PageContent.CREATOR.createFromParcel(source)
      )

      override fun newArray(size: Int): Array<Page?> = arrayOfNulls(size)
    }
  }
}
