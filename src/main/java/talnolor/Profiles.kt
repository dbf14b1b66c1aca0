package talnolor

/**
 * The connection-option profiles' exception (ProfileStorage throws it when a profile does not serialize), built as
 * `new Profiles.ProfileException(message, cause)`; unchecked.
 */
object Profiles {

    class ProfileException(message: String?, cause: Throwable?) : RuntimeException(message, cause)
}
