package talnolor

import java.util.Objects

open class SettableConsumer : Consumer2 {

    var listener: Consumer2? = null

    override fun accept(value: Any?) {
        // Fails fast with a NullPointerException naming the cause when no listener was set.
        Objects.requireNonNull(listener, "Listener is not set.")
        listener!!.accept(value)
    }
}
