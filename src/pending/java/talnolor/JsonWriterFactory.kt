/*
 * Returns a pretty-printing writer when the format enables prettyPrint, otherwise a plain
 * JsonStreamWriter on the same builder.
 */
package talnolor

abstract class JsonWriterFactory {
    companion object {
        @JvmStatic
        fun createWriter(sb: JsonTextBuilder, json: JsonFormat) : JsonStreamWriter = if (json.configuration.prettyPrint) {
            PrettyJsonWriter(sb, json)
        } else {
            JsonStreamWriter(sb)
        }
    }
}
