package talnolor

import android.os.Parcel
import android.os.Parcelable

/**
 * Which tabs a stop's overview shows, in order, and which of them is selected first; handed to the overview in its
 * arguments. Without [tabs] given, the overview shows all of them.
 */
class StopEventBuilder(tabs: Array<MessageLevel>?, val selectedTab: MessageLevel) : Parcelable {

    val tabs: Array<MessageLevel> = tabs ?: MessageLevel.entries.toTypedArray()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringArray(tabs.map { it.name }.toTypedArray())
        dest.writeString(selectedTab.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StopEventBuilder> {
        override fun createFromParcel(source: Parcel): StopEventBuilder {
            val tabs = source.createStringArray()?.map { MessageLevel.valueOf(it) }?.toTypedArray()
            return StopEventBuilder(tabs, MessageLevel.valueOf(source.readString()!!))
        }

        override fun newArray(size: Int): Array<StopEventBuilder?> = arrayOfNulls(size)
    }
}
