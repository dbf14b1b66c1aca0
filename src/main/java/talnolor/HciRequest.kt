package talnolor

/**
 * Settings of the library's HCI requests. Declared nowhere in the first commit; written from its caller
 * (HciConfig reads the setting HCI_VALIDATION as a [ValidationMode]: NONE, or CHECKSUM/MICMAC, which sign each
 * request with HCI_CHECKSUM).
 */
class HciRequest private constructor() {
    enum class ValidationMode { NONE, CHECKSUM, MICMAC }
}
