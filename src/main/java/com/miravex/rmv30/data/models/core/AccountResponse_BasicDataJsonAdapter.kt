/*
 * Converts the nested BasicData record to and from a JSON object with nine keys, using one shared
 * adapter each for ints, strings and dates from the given Moshi instance. Reading matches keys by
 * index, skips unknown ones, rejects explicit nulls at once and reports absent keys only after the
 * whole object has been consumed. Every field is required, so there is no default handling or
 * reflective constructor path. Writing emits the nine keys in the same order as the options list.
 */
package com.miravex.rmv30.data.models.core

import talnolor.JsonAdapter
import talnolor.JsonWriter
import talnolor.Moshi
import talnolor.Util
import java.util.Date
import com.squareup.moshi.JsonReader

@Suppress("unused")
    class AccountResponse_BasicDataJsonAdapter(
    moshi: Moshi
    ) : JsonAdapter<AccountResponse.BasicData>() {
    /**
     * Each key's position in this list is the index its when branch checks in fromJson, so adding
     * or reordering a key means updating both places.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sex",
        "firstname",
        "lastname",
        "dob",
        "street",
        "postalcode",
        "city",
        "email",
        "mobile")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "sex")

    /**
     * A single string adapter serves all seven string fields, so changing it changes how every one
     * of them is read and written.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "firstname")

    /**
     * The conversion of Date depends entirely on whatever adapter the moshi instance supplies for
     * that type, and this class adds no date format of its own.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "dob")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("AccountResponse.BasicData").append(')')
    }

    /**
     * The order of keys in the input does not matter, a repeated key overwrites the earlier value,
     * and a key present with a null value throws unexpectedNull immediately. For example, an
     * object whose mobile value is null fails at that key even if every other field is valid,
     * while an object that simply lacks mobile fails only after endObject, with missingProperty.
     */
    override fun fromJson(reader: JsonReader): AccountResponse.BasicData {
        var sex: Int? = null
        var firstname: String? = null
        var lastname: String? = null
        var dob: Date? = null
        var street: String? = null
        var postalcode: String? = null
        var city: String? = null
        var email: String? = null
        var mobile: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sex", "sex", reader)
                1 -> firstname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstname", "firstname", reader)
                2 -> lastname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastname", "lastname", reader)
                3 -> dob = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dob", "dob", reader)
                4 -> street = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("street", "street", reader)
                5 -> postalcode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postalcode", "postalcode", reader)
                6 -> city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city", reader)
                7 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                8 -> mobile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobile", "mobile", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in parameter order, so when several keys are absent the error names the
        // first missing one in the order of sex, firstname and onward.
        return AccountResponse.BasicData(
            sex = sex ?: throw Util.missingProperty("sex", "sex", reader),
            firstname = firstname ?: throw Util.missingProperty("firstname", "firstname", reader),
            lastname = lastname ?: throw Util.missingProperty("lastname", "lastname", reader),
            dob = dob ?: throw Util.missingProperty("dob", "dob", reader),
            street = street ?: throw Util.missingProperty("street", "street", reader),
            postalcode = postalcode ?: throw Util.missingProperty("postalcode", "postalcode",
                reader),
            city = city ?: throw Util.missingProperty("city", "city", reader),
            email = email ?: throw Util.missingProperty("email", "email", reader),
            mobile = mobile ?: throw Util.missingProperty("mobile", "mobile", reader)
        )
    }

    /**
     * Writing a null value throws instead of emitting JSON null, and the fields are written in
     * declaration order.
     */
    override fun toJson(writer: JsonWriter, value: AccountResponse.BasicData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sex")
        intAdapter.toJson(writer, value.sex)
        writer.name("firstname")
        stringAdapter.toJson(writer, value.firstname)
        writer.name("lastname")
        stringAdapter.toJson(writer, value.lastname)
        writer.name("dob")
        dateAdapter.toJson(writer, value.dob)
        writer.name("street")
        stringAdapter.toJson(writer, value.street)
        writer.name("postalcode")
        stringAdapter.toJson(writer, value.postalcode)
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("mobile")
        stringAdapter.toJson(writer, value.mobile)
        writer.endObject()
    }
}
