/*
 * Parses each received string with parseContentStyle and stores the result as the captured
 * builder's content style.
 */
package de.talnolor.data

private class ContentStyleSetter(private val `$location`: Location.Builder) : (String) -> Unit {
    override fun invoke(it: String) {
        `$location`.setContentStyle(LocationContentStyle.parseContentStyle(it))
    }
}
