/*
 * Adapts a no-argument callback to a Boolean listener; the Boolean is ignored.
 */
package de.talnolor.map.viewmodel

class LocationSearchSecondSourceCallback(private val callback: () -> Unit) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        callback()
    }
}
