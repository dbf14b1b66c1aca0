package de.talnolor.resources

/**
 * The keys of the plural texts that Text.FromPlurals carries and that a ResourceProvider turns into strings
 * (the Android plurals resource "nxt_" plus the key's name). No plural text is asked for yet.
 */
enum class PluralStringResource
