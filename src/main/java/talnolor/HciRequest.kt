package talnolor

/**
 * Settings of the library's HCI requests.
 */
class HciRequest private constructor() {
    enum class ValidationMode { NONE, CHECKSUM, MICMAC }
}
