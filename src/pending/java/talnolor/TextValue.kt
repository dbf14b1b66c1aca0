/*
 * Abstract base for values whose string form is text(), with isValid left to subclasses. Any
 * subtype is serialized through TextValueSerializer, which the companion's serializer() also
 * returns.
 */
package talnolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Значение со строковым представлением [text], которое возвращает [toString].
 */
@Serializable(with = TextValueSerializer::class)
public abstract class TextValue : JsonBase() {
  public abstract fun text(): String

  public abstract fun isValid(): Boolean

  override fun toString(): String = text()

  public companion object {
    public fun serializer(): KSerializer<TextValue> = TextValueSerializer
  }
}
