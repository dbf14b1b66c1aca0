/*
 * Builds a shared JSON format and registers it for a content type, which defaults to application
 * JSON.
 */
package talnolor

val defaultJson = DslBuilder.build {
    e(true)
    g(true)
    c(true)
    d(true)
    h(false)
    i(false)
}

fun ContentConverterConfig.registerJsonContent(
    json: JsonFormat = defaultJson,
    contentType: ContentType = ContentType.Application.Json
) {
    ContentConverters.register(this, contentType, json)
}
