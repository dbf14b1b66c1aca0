package talnolor

import android.os.Bundle
import de.talnolor.utils.JsonParcel
import kotlinx.serialization.serializer

/*
 * A [Bundle] built from `key talnolorTo value` entries, each value a serializable object carried as a [JsonParcel]
 * (read back with the serializer through JsonParcel.Payload).
 */

class BundleBuilder(val bundle: Bundle = Bundle()) {
    /** Puts [value] under this key as a [JsonParcel] with its serializer. */
    inline infix fun <reified T> String.talnolorTo(value: T) {
        bundle.putParcelable(this, JsonParcel(JsonParcel.Payload.FromSerializableX(value, serializer<T>())))
    }
}

/** A bundle with the entries [block] puts. */
inline fun bundle(block: BundleBuilder.() -> Unit): Bundle = BundleBuilder().apply(block).bundle
