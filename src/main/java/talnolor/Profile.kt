package talnolor

/** The profile the [CloudService] keeps for the logged-in user (or the trial), handed to its [ProfileListener]s. */
open class Profile
