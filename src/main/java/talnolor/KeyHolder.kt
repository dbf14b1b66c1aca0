package talnolor

import com.google.crypto.tink.KeysetHandle

/**
 * The key material behind one encrypted storage: the app's keyset that TalnolorApplication creates
 * (or loads) at start and keeps in SecureStorage.
 */
class KeyHolder(val storageName: String) {

    /** The app's keyset, or null while it is not (or could not be) initialised. */
    fun getPredefinedKeyset(): KeysetHandle? =
        if (SecureStorage.initialized) SecureStorage.keysetHandle else null
}
