/*
 * Builds a JsonFormat by applying the action to a builder seeded from another format.
 */
package talnolor

object DslBuilder {
    fun buildFrom(from: JsonFormat = JsonFormat.DEFAULT, builderAction: JsonFormatBuilder.()->Unit): JsonFormat {
        val builder = JsonFormatBuilder(from)
        builder.builderAction()
        return DefaultSetup(builder.buildConfiguration(), builder.getModule())
    }
}
