package de.talnolor.utils

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import de.talnolor.data.json.getJson
import kotlinx.serialization.KSerializer

/**
 * Helper for transporting JSON data through Parcels.
 * @see Parcel.writeString
 * @see Parcelable
 */
class JsonParcel(val content: Payload) : Parcelable {

    /**
     * Every payload is written as one string, so after a parcel round trip any payload comes back
     * as FromBundle.
     */
    sealed class Payload {

        /**
         * Hold a JSON-Serializable object which was not yet parceled
         */
        class FromGsonable(val data: Any?, val serializer: Gson) : Payload()

        /**
         * Hold a serializable object of type [T] which was not yet parceled
         */
        class FromSerializableX<T>(val data: T, val serializer: KSerializer<T>) : Payload() {
            /**
             * Null data yields a null string. It is parceled as null and read back as
             * FromBundle(null).
             */
            fun toJson(): String? = data?.let { getJson().encodeToString(serializer, it) }
        }

        /**
         * Hold a String which was parceled or can be read directly from some JSON
         */
        class FromBundle(val json: String?) : Payload()
    }

    /**
     * Deserialize the wrapped object again
     */
    inline fun <reified T : Any> unwrap(gson: Gson): T? {
        // Before parceling, the held object is cast directly without JSON. Only FromBundle is
        // parsed through Gson.
        return when (content) {
            is Payload.FromGsonable -> content.data as T?
            is Payload.FromSerializableX<*> -> content.data as T?
            is Payload.FromBundle -> gson.fromJson(content.json, T::class.java)
        }
    }

    /**
     * Deserialize the wrapped object again
     */
    inline fun <reified T> unwrap(deserializer: KSerializer<T>): T? {
        // A null JSON string returns null without calling the decoder.
        return when (content) {
            is Payload.FromGsonable -> content.data as T?
            is Payload.FromSerializableX<*> -> content.data as T?
            is Payload.FromBundle -> if (content.json == null) null else getJson().decodeFromString(deserializer, content.json)
        }
    }

    /**
     * Returns 0 because only a string is written and no file descriptors are held.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        when (content) {
            is Payload.FromGsonable -> dest.writeString(content.serializer.toJson(content.data))
            is Payload.FromSerializableX<*> -> dest.writeString(content.toJson())
            is Payload.FromBundle -> dest.writeString(content.json)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JsonParcel> = object : Parcelable.Creator<JsonParcel> {
            override fun createFromParcel(source: Parcel): JsonParcel {
                // the actual data is only ever created lazily when the JSON is accessed
                return JsonParcel(Payload.FromBundle(source.readString()))
            }

            override fun newArray(size: Int): Array<JsonParcel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
