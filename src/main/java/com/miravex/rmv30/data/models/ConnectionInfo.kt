/*
 * Makes a connection query of start, optional via, destination and date passable through Android
 * Parcels, with ParcelCreator reading the fields back in exactly the order writeToParcel writes
 * them.
 */
package com.miravex.rmv30.data.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class ConnectionInfo(
    val startId: Int,
    val viaId: Int?,
    val destinationId: Int,
    val date: Date,
) : Parcelable {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ConnectionInfo> = ParcelCreator()
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(startId)
    // Presence flag followed by the value
    if (viaId == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(viaId)
    }
    out.writeInt(destinationId)
    out.writeSerializable(date)
  }

  class ParcelCreator : Parcelable.Creator<ConnectionInfo> {
    override fun createFromParcel(parcel: Parcel): ConnectionInfo = ConnectionInfo(
        startId = parcel.readInt(),
        viaId = if (parcel.readInt() == 0) null else parcel.readInt(),
        destinationId = parcel.readInt(),
        date = parcel.readSerializable() as Date
    )

    override fun newArray(size: Int): Array<ConnectionInfo?> = arrayOfNulls(size)
  }
}
