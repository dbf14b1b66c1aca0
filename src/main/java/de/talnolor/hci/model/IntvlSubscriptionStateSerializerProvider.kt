/*
 * Supplies the enum serializer for HCIIntvlSubscriptionState through a zero-argument function
 * object.
 */
package de.talnolor.hci.model

import kotlin.jvm.internal.Lambda
import talnolor.createAnnotatedEnumSerializer

/**
 * Creates the enum serializer for [HCIIntvlSubscriptionState].
 */
public class IntvlSubscriptionStateSerializerProvider : Lambda<Any>(0), Function0<Any> {
    public companion object {
        @JvmField
        public val INSTANCE: IntvlSubscriptionStateSerializerProvider = IntvlSubscriptionStateSerializerProvider()
    }

    /**
     * Passes the serial name, values(), wire names paired with those values by position, and no
     * annotations to createAnnotatedEnumSerializer.
     */
    override fun invoke(): Any = createAnnotatedEnumSerializer(
        "de.talnolor.hci.model.HCIIntvlSubscriptionState",
        HCIIntvlSubscriptionState.values(),
        arrayOf("F", "N", "P", "U"),
        arrayOf<Array<Annotation>?>(null, null, null, null),
        null)
}
