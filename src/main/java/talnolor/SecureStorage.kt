package talnolor

import com.google.crypto.tink.KeysetHandle

/**
 * The library's encryption keyset (Tink, kept in the "haf_keyset" preferences under an Android Keystore master key),
 * set at start by TalnolorApplication; initialized tells whether the keyset could be created or loaded.
 */
object SecureStorage {
    @JvmStatic
    var keysetHandle: KeysetHandle? = null

    @JvmStatic
    var initialized: Boolean = false
}
