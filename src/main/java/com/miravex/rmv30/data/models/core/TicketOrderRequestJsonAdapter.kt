/*
 * Converts JSON objects to and from TicketOrderRequest with Moshi, reading fields by name in any
 * order and writing them back in a fixed order. Its delegate adapters are fetched from Moshi once,
 * at construction, and each is shared among the fields of its kind. fromJson collects every field
 * into a local and records in a bitmask which of the ten optional fields appeared. It then calls
 * either the primary constructor or a cached reflective defaults constructor that fills in the
 * absent fields. Five fields are required and raise a Moshi data error when they are null or
 * absent.
 */
package com.miravex.rmv30.data.models.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for TicketOrderRequest whose only entry points are fromJson and toJson. Between
 * calls it keeps no state apart from the cached constructor.
 */
@Suppress("DEPRECATION")
class TicketOrderRequestJsonAdapter(moshi: Moshi) : JsonAdapter<TicketOrderRequest?>() {
    /**
     * Reflective handle to the defaults constructor, looked up on the first read that misses an
     * optional field and reused afterwards. If two threads race, each looks it up and either
     * result works, so Volatile only makes the stored handle visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<TicketOrderRequest>? = null

    /**
     * The position of each name here is the number matched in fromJson's when branches, so
     * reordering or inserting a name means renumbering those branches and the mask bits of the
     * optional fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "mandantId",
        "channelId",
        "clientId",
        "clientTrxId",
        "offerRef",
        "accountId",
        "sync",
        "orderInvoiceMethod",
        "redirectPaymentMethod",
        "pat",
        "paymentMethodNonce",
        "deviceData",
        "ticketUser",
        "additionalTicketUser",
        "couponCode"
    )
    /**
     * Shared by mandantId and channelId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "mandantId")
    /**
     * Shared by the two required strings, clientId and offerRef.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "clientId")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "clientTrxId")
    /**
     * Shared by the five nullable strings: accountId, pat, paymentMethodNonce, deviceData and
     * couponCode.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "accountId")
    /**
     * Boxed Boolean type, so sync can hold null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "sync")
    private val invoiceMethodAdapter: JsonAdapter<TicketOrderInvoiveMethod?> = moshi.adapter(TicketOrderInvoiveMethod::class.java, emptySet(), "orderInvoiceMethod")
    private val redirectPaymentMethodAdapter: JsonAdapter<TicketOrderRedirectPaymentMethod?> = moshi.adapter(TicketOrderRedirectPaymentMethod::class.java, emptySet(), "redirectPaymentMethod")
    private val ticketUserAdapter: JsonAdapter<TicketOrderTicketUser?> = moshi.adapter(TicketOrderTicketUser::class.java, emptySet(), "ticketUser")
    /**
     * Builds the List<String> type at runtime, so the delegate reads additionalTicketUser as a
     * JSON array of strings.
     */
    private val additionalTicketUsersAdapter: JsonAdapter<List<String>?> = moshi.adapter<List<String>>(
        Types.newParameterizedType(MutableList::class.java, String::class.java),
        emptySet(),
        "additionalTicketUser"
    )

    /**
     * Reads one JSON object, matching each key against options and storing its value in a local;
     * if a key appears twice, its last value wins. The locals go to a constructor only after the
     * object is closed.
     */
    override fun fromJson(reader: JsonReader): TicketOrderRequest? {
        reader.beginObject()
        // Required fields start as null, so an absent key can be told apart from a value that was
        // read.
        var mandantId: Int? = null
        var channelId: Int? = null
        var clientId: String? = null
        var clientTrxId: Long? = null
        var offerRef: String? = null
        var accountId: String? = null
        var sync: Boolean? = null
        var orderInvoiceMethod: TicketOrderInvoiveMethod? = null
        var redirectPaymentMethod: TicketOrderRedirectPaymentMethod? = null
        var pat: String? = null
        var paymentMethodNonce: String? = null
        var deviceData: String? = null
        var ticketUser: TicketOrderTicketUser? = null
        var additionalTicketUser: List<String>? = null
        var couponCode: String? = null
        // Each optional property that is read clears its bit; set bits mean "use the default value"
        var mask0 = -1
        // Bit n of mask0 stands for constructor parameter n; only bits 5 to 14, those of the
        // optional fields, are ever cleared.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Keys not in options are skipped together with their values, so extra fields
                    // in the payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                // Util.unexpectedNull builds a data exception naming the field and the reader
                // path.
                0 -> {
                    mandantId = intAdapter.fromJson(reader)
                    if (mandantId == null) {
                        throw Util.unexpectedNull("mandantId", "mandantId", reader)
                    }
                }

                1 -> {
                    channelId = intAdapter.fromJson(reader)
                    if (channelId == null) {
                        throw Util.unexpectedNull("channelId", "channelId", reader)
                    }
                }

                // A null for clientId is rejected here, where the reader path still points at the
                // offending value.
                2 -> {
                    clientId = stringAdapter.fromJson(reader)
                    if (clientId == null) {
                        throw Util.unexpectedNull("clientId", "clientId", reader)
                    }
                }

                3 -> {
                    clientTrxId = longAdapter.fromJson(reader)
                    if (clientTrxId == null) {
                        throw Util.unexpectedNull("clientTrxId", "clientTrxId", reader)
                    }
                }

                4 -> {
                    offerRef = stringAdapter.fromJson(reader)
                    if (offerRef == null) {
                        throw Util.unexpectedNull("offerRef", "offerRef", reader)
                    }
                }

                // Optional fields accept null and still clear their bit, so an explicit null
                // replaces the default. The bit is 1 shl n for option index n; for example,
                // accountId at index 5 clears 32.
                5 -> {
                    accountId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }

                6 -> {
                    sync = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }

                7 -> {
                    orderInvoiceMethod = invoiceMethodAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }

                8 -> {
                    redirectPaymentMethod = redirectPaymentMethodAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }

                9 -> {
                    pat = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }

                10 -> {
                    paymentMethodNonce = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }

                11 -> {
                    deviceData = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }

                12 -> {
                    ticketUser = ticketUserAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }

                13 -> {
                    additionalTicketUser = additionalTicketUsersAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }

                14 -> {
                    couponCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16384.inv()
                }
            }
        }
        // The ten optional bits sum to 32 + 64 + … + 16384 = 32736. With all of them cleared, -1
        // becomes -32737, the value the next branch tests.
        reader.endObject()
        // All optional properties were present, so no default values are needed
        if (mask0 == -32737) {
            // Even with every optional field present, a required one may still be missing, because
            // required fields never touch the mask.
            if (mandantId == null) {
                throw Util.missingProperty("mandantId", "mandantId", reader)
            }
            if (channelId == null) {
                throw Util.missingProperty("channelId", "channelId", reader)
            }
            if (clientId == null) {
                throw Util.missingProperty("clientId", "clientId", reader)
            }
            if (clientTrxId == null) {
                throw Util.missingProperty("clientTrxId", "clientTrxId", reader)
            }
            if (offerRef == null) {
                throw Util.missingProperty("offerRef", "offerRef", reader)
            }
            // Direct call without reflection, since every optional value came from the JSON,
            // possibly as null.
            return TicketOrderRequest(
                mandantId, channelId, clientId, clientTrxId, offerRef, accountId, sync, orderInvoiceMethod, redirectPaymentMethod, pat, paymentMethodNonce, deviceData,
                ticketUser, additionalTicketUser, couponCode
            )
        }
        // Use the synthetic defaults constructor so that missing optional properties get their default values
        val localConstructor: Constructor<TicketOrderRequest> = this.constructorRef
            ?: TicketOrderRequest::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                TicketOrderInvoiveMethod::class.java,
                TicketOrderRedirectPaymentMethod::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                TicketOrderTicketUser::class.java,
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing Int is the mask telling the synthetic constructor which parameters to
        // replace with their defaults, and the marker slot gets null. For example, if only
        // accountId was absent, bit 5 stays set and accountId takes its default. The parameter
        // types listed above must match this constructor exactly, or getDeclaredConstructor throws
        // NoSuchMethodException. Exceptions thrown inside the constructor arrive wrapped in
        // InvocationTargetException.
        @Suppress("UNCHECKED_CAST")
        return localConstructor.newInstance(
            mandantId ?: throw Util.missingProperty("mandantId", "mandantId", reader),
            channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
            clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
            clientTrxId ?: throw Util.missingProperty("clientTrxId", "clientTrxId", reader),
            offerRef ?: throw Util.missingProperty("offerRef", "offerRef", reader),
            accountId, sync, orderInvoiceMethod, redirectPaymentMethod, pat, paymentMethodNonce, deviceData,
            ticketUser, additionalTicketUser, couponCode,
            mask0,
            null
        )
    }

    /**
     * Writes all fifteen properties in options order, required ones first, through the same
     * delegates that fromJson uses; null values are handed to the nullable delegates as they are.
     */
    override fun toJson(writer: JsonWriter, value_: TicketOrderRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mandantId")
        intAdapter.toJson(writer, value_.mandantId)
        writer.name("channelId")
        intAdapter.toJson(writer, value_.channelId)
        writer.name("clientId")
        stringAdapter.toJson(writer, value_.clientId)
        writer.name("clientTrxId")
        longAdapter.toJson(writer, value_.clientTrxId)
        writer.name("offerRef")
        stringAdapter.toJson(writer, value_.offerRef)
        writer.name("accountId")
        nullableStringAdapter.toJson(writer, value_.accountId)
        writer.name("sync")
        booleanAdapter.toJson(writer, value_.sync)
        writer.name("orderInvoiceMethod")
        invoiceMethodAdapter.toJson(writer, value_.orderInvoiceMethod)
        writer.name("redirectPaymentMethod")
        redirectPaymentMethodAdapter.toJson(writer, value_.redirectPaymentMethod)
        writer.name("pat")
        nullableStringAdapter.toJson(writer, value_.pat)
        writer.name("paymentMethodNonce")
        nullableStringAdapter.toJson(writer, value_.paymentMethodNonce)
        writer.name("deviceData")
        nullableStringAdapter.toJson(writer, value_.deviceData)
        writer.name("ticketUser")
        ticketUserAdapter.toJson(writer, value_.ticketUser)
        writer.name("additionalTicketUser")
        additionalTicketUsersAdapter.toJson(writer, value_.additionalTicketUser)
        writer.name("couponCode")
        nullableStringAdapter.toJson(writer, value_.couponCode)
        writer.endObject()
    }

    /**
     * Names the model this adapter handles when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "TicketOrderRequest" + ')'
    }
}
