/*
 * Wraps an Int index as a Parcelable key whose equality, hash and string form depend only on that
 * index, so a key read back from a Parcel equals the one written.
 */
package talnolor

import android.os.Parcel
import android.os.Parcelable

internal class DefaultLazyKey(private val index: Int) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultLazyKey) return false

        if (index != other.index) return false

        return true
    }

    override fun hashCode(): Int {
        return index.hashCode()
    }

    override fun toString(): String {
        return "DefaultLazyKey(index=$index)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the index is written, and createFromParcel reads it back with readInt in the same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
    }

    /**
     * Named CREATOR as a companion so that the platform finds the creator field it looks up by
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<DefaultLazyKey> {
        override fun createFromParcel(parcel: Parcel): DefaultLazyKey {
            return DefaultLazyKey(parcel.readInt())
        }

        override fun newArray(size: Int): Array<DefaultLazyKey?> {
            return arrayOfNulls(size)
        }
    }
}
