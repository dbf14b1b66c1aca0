package de.talnolor.utils

/** A list row (view holder) that shows the item it is handed; adapters bind through it whatever the row's type. */
interface Bindable {
    fun bind(data: Any?)
}
