/*
 * Reads and writes JSON literal elements under the descriptor name
 * kotlinx.serialization.json.JsonLiteral. Decoding returns the element only when it is an e03 and
 * otherwise throws with the element's class and text.
 */
package talnolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object JsonLiteralSerializer : KSerializer<e03> {

    override val descriptor: SerialDescriptor = yk5.a(
        "kotlinx.serialization.json.JsonLiteral", qt4.i
    )

    override fun deserialize(decoder: Decoder): e03 {
        val input = qz2.d(decoder)
        when (val p = input.p()) {
            is e03 -> return p
            else -> throw wz2.f(-1, "Unexpected JSON element, expected JsonLiteral, had " + p::class, p.toString())
        }
    }

    // Writes the literal as the first primitive type its content parses to.
    override fun serialize(encoder: Encoder, value: e03) {
        qz2.c(encoder)
        if (value.d()) {
            encoder.G(value.b())
            return
        }
        val format = value.f()
        if (format != null) {
            encoder.F(format).G(value.b())
            return
        }
        // Parse order matters: "42" is written as a long before the double check, while "1.5"
        // fails the long and unsigned parses and reaches it.
        val long = value.b().toLongOrNull()
        if (long != null) {
            encoder.A(long)
            return
        }
        // Reached only for non-negative values above Long.MAX_VALUE; toLong keeps the bits, so
        // 18446744073709551615 is passed as -1.
        value.b().toULongOrNull()?.let { unsigned ->
            encoder.F(fy.y(ULong).descriptor).A(
                unsigned.toLong()
            )
            return
        }
        val double = value.b().toDoubleOrNull()
        if (double != null) {
            encoder.g(double)
            return
        }
        // Strict parsing accepts only "true" and "false", so "True" or "yes" fall through to the
        // last write.
        val boolean = value.b().toBooleanStrictOrNull()
        if (boolean != null) {
            encoder.l(boolean)
            return
        }
        encoder.G(value.b())
    }
}
