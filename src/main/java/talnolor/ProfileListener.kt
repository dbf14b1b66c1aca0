package talnolor

/** Told when the [CloudService]'s profile changes (a login, a logout, a new token); the profile may be null. */
fun interface ProfileListener {
    fun onProfileChanged(profile: Profile?)
}
