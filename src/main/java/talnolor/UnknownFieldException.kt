package talnolor

import kotlinx.serialization.SerializationException

/**
 * Thrown by a written-out deserializer when the decoder reports an element index its class does not have.
 */
class UnknownFieldException(message: String?) : SerializationException(message) {
    constructor(index: Int) : this("An unknown field for index $index")
}
