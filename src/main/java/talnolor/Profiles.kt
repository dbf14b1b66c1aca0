package talnolor

/**
 * The connection-option profiles' exception (ProfileStorage throws it when a profile does not serialize). Declared
 * nowhere in the first commit; written from its caller: `new Profiles.ProfileException(message, cause)`, unchecked.
 */
object Profiles {

    class ProfileException(message: String?, cause: Throwable?) : RuntimeException(message, cause)
}
