/*
 * Produces, on each invocation, a serializer for SubscrChannelType from its serial name, values()
 * and fourteen wire names, together with a parallel array of fourteen nulls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import talnolor.createAnnotatedEnumSerializer

// Builds the enum serializer for SubscrChannelType
object SubscrChannelTypeSupplier : () -> Any {
    override fun invoke() = createAnnotatedEnumSerializer("de.talnolor.hci.model.HCISubscrChannelType", SubscrChannelType.values(), arrayOf("ANDROID", "EMAIL", "FBBOT", "INCOMP", "IPHONE", "JSON", "NOTIFY", "SMS", "UNDEF", "VTT", "WEBPUSH", "WHATSAPP", "WINDOWS", "XML"), arrayOf(null, null, null, null, null, null, null, null, null, null, null, null, null, null), null)
}
