/*
 * Converts TicketHolder objects to and from JSON objects with five keys, using String, Date and
 * Boolean adapters fetched once from Moshi when this adapter is built. fromJson accepts the keys
 * in any order and skips unknown ones. It rejects nulls in non-null fields and missing names, and
 * records in a bit mask which of the two Boolean flags appeared. If both appeared, it calls the
 * constructor directly. Otherwise it calls the defaults-taking constructor by reflection and
 * caches that constructor for later calls.
 */
package com.miravex.rmv30.data.models

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date
import com.squareup.moshi.JsonReader

class TicketHolderJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TicketHolder>() {
    /**
     * selectName returns a name's position in this list, so the branch numbers 0 to 4 in fromJson
     * depend on this order. A name that is not listed yields -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "firstName",
            "lastName",
            "dateOfBirth",
            "isTemporary",
            "isLoggedInUser",
        )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "firstName")
    /**
     * Moshi has no built-in Date adapter, so the given Moshi must have one registered. Because the
     * lookup runs here, a missing one fails when this adapter is created, not at the first parse.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, emptySet(), "dateOfBirth")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isTemporary")

    @Volatile
    private var constructorRef: Constructor<TicketHolder>? = null

    override fun toString() = buildString(34) {
        append("GeneratedJsonAdapter(").append("TicketHolder").append(')')
    }

    override fun fromJson(reader: JsonReader): TicketHolder {
        var firstName: String? = null
        var lastName: String? = null
        var dateOfBirth: Date? = null
        // The initial false is only a placeholder. While a flag's mask bit stays set, the defaults
        // constructor uses the declared default instead of the passed value.
        var isTemporary: Boolean? = false
        var isLoggedInUser: Boolean? = false
        // Each bit cleared marks a defaulted parameter that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    firstName = stringAdapter.fromJson(reader)
                    if (firstName == null) {
                        throw Util.unexpectedNull("firstName", "firstName", reader)
                    }
                }
                1 -> {
                    lastName = stringAdapter.fromJson(reader)
                    if (lastName == null) {
                        throw Util.unexpectedNull("lastName", "lastName", reader)
                    }
                }
                2 -> {
                    dateOfBirth = nullableDateAdapter.fromJson(reader)
                }
                3 -> {
                    isTemporary = booleanAdapter.fromJson(reader)
                    if (isTemporary == null) {
                        throw Util.unexpectedNull("isTemporary", "isTemporary", reader)
                    }
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    isLoggedInUser = booleanAdapter.fromJson(reader)
                    if (isLoggedInUser == null) {
                        throw Util.unexpectedNull("isLoggedInUser", "isLoggedInUser", reader)
                    }
                    mask = mask and 0x00000010.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe7 is -1 with 0x8 and 0x10 cleared, so it matches only when both flags were
        // read. If only isTemporary arrived, mask is 0xfffffff7, the reflective branch runs, and
        // isLoggedInUser gets its default.
        if (mask == 0xffffffe7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return TicketHolder(
                firstName =
                    firstName
                        ?: throw Util.missingProperty("firstName", "firstName", reader),
                lastName =
                    lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
                dateOfBirth = dateOfBirth,
                isTemporary = isTemporary!!,
                isLoggedInUser = isLoggedInUser!!,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor =
                constructorRef
                    ?: TicketHolder::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Date::class.java,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
            // After the five fields come the mask, which picks the parameters to default, and null
            // for the marker slot that only sets this constructor apart by signature.
            return localConstructor.newInstance(
                firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
                lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
                dateOfBirth,
                isTemporary,
                isLoggedInUser,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: TicketHolder?,
    ) {
        // Callers that may hold null must wrap this adapter with nullSafe(), which handles null
        // before this method runs.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("dateOfBirth")
        nullableDateAdapter.toJson(writer, value.dateOfBirth)
        writer.name("isTemporary")
        booleanAdapter.toJson(writer, value.isTemporary)
        writer.name("isLoggedInUser")
        booleanAdapter.toJson(writer, value.isLoggedInUser)
        writer.endObject()
    }
}
