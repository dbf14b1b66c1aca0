package talnolor

class PrettyJsonWriter(writer: JsonWriter, val json: JsonFormat) : JsonStreamWriter(writer) {

    var indentLevel = 0

    /**
     * Every indent must be matched by a dedent, or later lines stay indented.
     */
    override fun indent() {
        writingFirst = true
        indentLevel++
    }

    override fun writeNewline() {
        writingFirst = false
        print("\n")
        // E.g. at level 2 with a four-space indent, each newline is followed by eight spaces.
        repeat(indentLevel) {
            print(json.configuration.prettyPrintIndent)
        }
    }

    override fun writeSpace() {
        printChar(' ')
    }

    override fun dedent() {
        indentLevel--
    }
}
