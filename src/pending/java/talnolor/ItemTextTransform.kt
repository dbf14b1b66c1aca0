package talnolor

/**
 * Writes a word the camera read in one form whatever case it came in ("HAUPTWACHE", "hauptwache" and "Hauptwache"
 * all become "Hauptwache"), so repeated sightings of a text count as the same result.
 */
object ItemTextTransform : (String) -> CharSequence {
    override fun invoke(word: String): CharSequence =
        word.lowercase().replaceFirstChar { it.titlecase() }
}
